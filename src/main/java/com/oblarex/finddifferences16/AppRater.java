/*
 * Counts app launches in a private preferences file and shows a dialog asking the user to rate the
 * app once both a launch count and a time since the first launch are reached. app_launched reads
 * and updates the stored counters through one editor. It passes that same editor to
 * showRateDialog, so the decline button can write the opt-out flag into it. Once that flag is
 * committed as true, app_launched returns before touching any counter.
 */
package com.oblarex.finddifferences16;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AppRater {
	private final static String APP_TITLE = "this app";
	private final static String APP_PNAME = "com.oblarex.finddifferences16";

	/**
	 * Together with LAUNCHES_UNTIL_PROMPT, the dialog appears on the third or later launch,
	 * provided at least one day (1 * 24 * 60 * 60 * 1000 = 86,400,000 ms) has passed since the
	 * first recorded launch.
	 */
	private final static int DAYS_UNTIL_PROMPT = 1;
	private final static int LAUNCHES_UNTIL_PROMPT = 3;

	public static void app_launched(Context mContext) {
		Log.i("launch_count", "co vao day");
		SharedPreferences prefs = mContext.getSharedPreferences("apprater_findme", Context.MODE_PRIVATE);
		// Users who opted out skip everything, so their launch count stops growing.
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}

		SharedPreferences.Editor editor = prefs.edit();

		// Increment launch counter
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);
		Log.i("launch_count", "number" + launch_count);
		long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
		// Zero means no first-launch time is stored yet, so the first call records the current
		// time; on that launch the one-day check cannot pass.
		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
		}

		// Example: on the third launch, with the first launch two days ago, 3 >= 3 and now >=
		// first + 86,400,000, so the dialog is shown. It can then show on every later launch until
		// the user declines.
		if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
			if (System.currentTimeMillis() >= date_firstLaunch + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
				showRateDialog(mContext, editor);
			}
		}

		// Commits the counter and first-launch time. This runs right after showRateDialog returns,
		// because Dialog.show does not wait for a button tap.
		editor.commit();
	}

	public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
		final Dialog dialog = new Dialog(mContext);
		dialog.setTitle("Rate this app");

		LinearLayout ll = new LinearLayout(mContext);
		ll.setOrientation(LinearLayout.VERTICAL);

		TextView tv = new TextView(mContext);
		tv.setText("If you enjoy using this app, please take a moment to rate it. Thanks for your support!");
		tv.setWidth(240);
		tv.setPadding(4, 0, 4, 10);
		ll.addView(tv);

		Button b1 = new Button(mContext);
		b1.setText("Rate this app");
		b1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Opens the store listing by package name. No other handler is set up for the
				// market scheme, so without a store app nothing opens.
				try {
					mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PNAME)));
				} catch (ActivityNotFoundException e) {
				}
				dialog.dismiss();
			}
		});
		ll.addView(b1);

		Button b2 = new Button(mContext);
		b2.setText("Remind me later");
		b2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		ll.addView(b2);

		Button b3 = new Button(mContext);
		b3.setText("No, thanks");
		b3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// With a null editor, declining only closes the dialog and nothing is stored.
				if (editor != null) {
					editor.putBoolean("dontshowagain", true);
					editor.commit();
				}
				dialog.dismiss();
			}
		});
		ll.addView(b3);

		dialog.setContentView(ll);
		dialog.show();
	}
}
