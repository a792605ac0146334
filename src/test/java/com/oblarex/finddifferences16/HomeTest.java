/*
 * Robolectric tests of the entry screens: the splash delay, the home menu's three buttons and
 * more-apps list, when the rate prompt appears, and the multi challenge intro. Each test drives
 * the main looper or clicks views, then reads the started intents and shown dialogs from
 * Robolectric's shadows.
 */
package com.oblarex.finddifferences16;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.oblarex.finddifferences16.utility.Prefs;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	static String next(Activity a) {
		// getNextStartedActivity removes the intent it returns, so each call checks the next
		// screen started after the previous check.
		return shadowOf(a).getNextStartedActivity().getComponent().getShortClassName();
	}

	/** Clicks a button of the rate dialog: 1 Rate, 2 Remind me later, 3 No, thanks. */
	static void clickRateButton(int index) {
		// Walks from the dialog's content view to its first child and clicks that child's child at
		// index, so the tests depend on the dialog layout keeping this button order.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(index).performClick();
	}

	@Test
	public void splashOpensHomeAfterFiveSeconds() {
		Splash splash = Robolectric.setupActivity(Splash.class);
		// After four seconds the splash is still open; one more second, five in all, finishes it
		// and starts the home screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertFalse(splash.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(splash.isFinishing());
		assertEquals(".HomeActivity", shadowOf(splash.getApplication()).getNextStartedActivity().getComponent().getShortClassName());
	}

	@Test
	public void homeMenuReachesEachScreen() {
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		home.findViewById(R.id.btnPlay).performClick();
		assertEquals(".LevelActivity", next(home));
		home.findViewById(R.id.btnMulti).performClick();
		assertEquals(".MultiIntroActivity", next(home));
		home.findViewById(R.id.btnRate).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		clickRateButton(1);
		// The Rate button opens the store page for the app's package.
		assertEquals("market://details?id=com.oblarex.finddifferences16", shadowOf(home).getNextStartedActivity().getDataString());
		ListView list = home.findViewById(R.id.listMoreApps);
		assertEquals(2, list.getAdapter().getCount());
		TextView label = list.getAdapter().getView(1, null, list).findViewById(R.id.label);
		assertEquals("Picture puzzles", label.getText().toString());
	}

	@Test
	public void ratePromptFromThirdLaunchAfterADayUntilOptOut() {
		for (int launch = 1; launch <= 3; launch++) {
			Robolectric.setupActivity(HomeActivity.class);
			assertNull(ShadowDialog.getLatestDialog());
		}
		// A day passes since the first launch.
		SharedPreferences rater = RuntimeEnvironment.getApplication().getSharedPreferences("apprater_findme", 0);
		// Moves the first-launch time back by 86,400,000 ms (24 × 60 × 60 × 1000, one day), so the
		// next launch meets the time condition.
		rater.edit().putLong("date_firstlaunch", rater.getLong("date_firstlaunch", 0) - 86400000L).commit();
		Robolectric.setupActivity(HomeActivity.class);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		clickRateButton(3);
		// Clears the latest dialog so the null check below only sees a dialog shown by the next
		// launch.
		ShadowDialog.reset();
		Robolectric.setupActivity(HomeActivity.class);
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void multiIntroShowsChallengesAndStartsInRange() {
		MultiIntroActivity intro = Robolectric.setupActivity(MultiIntroActivity.class);
		assertTrue(((TextView) intro.findViewById(R.id.textView1)).getText().toString().contains(" 3 "));
		intro.findViewById(R.id.btnStart).performClick();
		assertEquals(".PlayMultiActivity", next(intro));
		int start = Prefs.getStageMultiPref(intro);
		// The intro stores a start level of 1 or 2 before it starts multi play.
		assertTrue(start >= 1 && start <= 2);
		intro.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(".HomeActivity", next(intro));
		assertTrue(intro.isFinishing());
	}
}
