/*
 * Robolectric tests of the level grid, single play and multi play, which share the lock database
 * and stage preferences the app writes. Helpers read the grid as a string of O and L cells, send
 * taps in percent of a picture's size, and start PlayActivity from the intent the grid sends, so
 * grid and play are checked together. The tests expect five levels, only the first open at start,
 * and three differences in level 1.
 */
package com.oblarex.finddifferences16;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.oblarex.finddifferences16.db.LockInfoDB;
import com.oblarex.finddifferences16.utility.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelPlayTest {
	/** One letter a grid cell: O open, L locked, from the drawable it shows. */
	static String cells(LevelActivity level) {
		GridView grid = level.findViewById(R.id.gridViewLevel);
		String cells = "";
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View cell = grid.getAdapter().getView(i, null, grid).findViewById(R.id.txtLevel);
			// A cell counts as open only when its background was created from level_unlock.
			cells += shadowOf(cell.getBackground()).getCreatedFromResId() == R.drawable.level_unlock ? "O" : "L";
		}
		return cells;
	}

	static void tap(View picture, float xPercent, float yPercent) {
		// Converts percent to pixels, the inverse of PlayActivity's conversion: 50 on a 200-pixel
		// picture taps at 100.
		picture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
				picture.getWidth() * xPercent / 100, picture.getHeight() * yPercent / 100, 0));
	}

	static void tapDifference(PlayActivity play, int index) {
		float[] diff = play.m_Level.m_Differences.get(index);
		// Even differences are tapped on the first picture and odd ones on the second, so both
		// pictures are covered.
		tap(play.findViewById(index % 2 == 0 ? R.id.imgPicture1 : R.id.imgPicture2), diff[0], diff[1]);
	}

	static String found(PlayActivity play) {
		return ((TextView) play.findViewById(R.id.txtFound)).getText().toString();
	}

	/** Taps a grid cell and returns the PlayActivity that the grid starts for it. */
	static PlayActivity playFromGrid(LevelActivity level, int position) {
		GridView grid = level.findViewById(R.id.gridViewLevel);
		grid.performItemClick(null, position, position);
		// Reads the intent the grid started for a result and builds a PlayActivity from it.
		Intent play = shadowOf(level).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(PlayActivity.class, play).setup().get();
	}

	static void unlock(Activity context, int nLevel) {
		LockInfoDB lockDB = new LockInfoDB(context);
		lockDB.open();
		// Makes the same update as PlayActivity.onLevelWon after a win on level nLevel - 1: the
		// row for nLevel gets locked 0 and _id nLevel - 1.
		lockDB.updateLockInfo(nLevel - 1, nLevel, 0);
		lockDB.close();
	}

	@Test
	public void gridShowsFirstLevelOpenAndDatabaseUnlocks() {
		LevelActivity level = Robolectric.setupActivity(LevelActivity.class);
		assertEquals("OLLLL", cells(level));
		((GridView) level.findViewById(R.id.gridViewLevel)).performItemClick(null, 1, 1);
		// Cell 1, which is level 2, is locked, so the click starts nothing and the stage stays 1.
		assertNull(shadowOf(level).getNextStartedActivityForResult());
		assertEquals(1, Prefs.getStagePref(level));
		level.onActivityResult(0, Activity.RESULT_CANCELED, null);
		assertEquals("OLLLL", cells(level));
		// After this database change, onActivityResult brings the grid up to date: OLOLL.
		unlock(level, 3);
		level.onActivityResult(0, Activity.RESULT_CANCELED, null);
		assertEquals("OLOLL", cells(level));
	}

	@Test
	public void resetLocksAllButFirstAndClearsStage() {
		LevelActivity level = Robolectric.setupActivity(LevelActivity.class);
		unlock(level, 2);
		unlock(level, 4);
		Prefs.setStagePref(level, 4);
		level.findViewById(R.id.btnReset).performClick();
		assertEquals("OLLLL", cells(level));
		// A new LevelActivity reads the same locks, so the reset was written to the database.
		assertEquals("OLLLL", cells(Robolectric.setupActivity(LevelActivity.class)));
		assertEquals(1, Prefs.getStagePref(level));
	}

	@Test
	public void winningLevelOpensNextInGrid() {
		LevelActivity level = Robolectric.setupActivity(LevelActivity.class);
		PlayActivity play = playFromGrid(level, 0);
		assertEquals(1, play.m_Level.nLevel);
		tapDifference(play, 0);
		// The second tap on the found difference hits no unfound one, so it counts as one miss,
		// not a find.
		tapDifference(play, 0);
		assertEquals("Found 1 of 3", found(play));
		tapDifference(play, 1);
		assertFalse(play.isFinishing());
		tapDifference(play, 2);
		// The third find wins before a second miss, so play finishes and level 2 opens.
		assertTrue(play.isFinishing());
		level.onActivityResult(0, Activity.RESULT_CANCELED, null);
		assertEquals("OOLLL", cells(level));
	}

	@Test
	public void thirdMissLosesAndPlayAgainGoesHome() {
		PlayActivity play = playFromGrid(Robolectric.setupActivity(LevelActivity.class), 0);
		tap(play.findViewById(R.id.imgPicture1), 1, 1);
		// Misses on either picture add to one count.
		tap(play.findViewById(R.id.imgPicture2), 1, 1);
		assertFalse(play.isFinishing());
		tap(play.findViewById(R.id.imgPicture1), 1, 1);
		assertTrue(play.isFinishing());
		Intent lost = shadowOf(play).getNextStartedActivity();
		assertEquals(".LostActivity", lost.getComponent().getShortClassName());
		LostActivity lostActivity = Robolectric.buildActivity(LostActivity.class, lost).setup().get();
		lostActivity.findViewById(R.id.btnPlayAgain).performClick();
		assertEquals(".HomeActivity", shadowOf(lostActivity).getNextStartedActivity().getComponent().getShortClassName());
	}

	@Test
	public void multiPlayWinsChallengesInARowThenGoesHome() {
		MultiIntroActivity intro = Robolectric.setupActivity(MultiIntroActivity.class);
		intro.findViewById(R.id.btnStart).performClick();
		int start = Prefs.getStageMultiPref(intro);
		PlayMultiActivity play = Robolectric.buildActivity(PlayMultiActivity.class, shadowOf(intro).getNextStartedActivity()).setup().get();
		for (int challenge = 0; challenge < 3; challenge++) {
			// Each win loads the next numbered level, so challenge c plays level start + c.
			assertEquals(start + challenge, play.m_Level.nLevel);
			assertNull(shadowOf(play).getNextStartedActivity());
			for (int i = 0; i < 3; i++) {
				tapDifference(play, i);
			}
		}
		assertEquals(".HomeActivity", shadowOf(play).getNextStartedActivity().getComponent().getShortClassName());
		assertTrue(play.isFinishing());
	}
}
