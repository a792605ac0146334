/*
 * Shows the home menu and routes each of its three buttons to a screen: play to the level grid,
 * multi to the challenge intro, rate to the rating dialog. On create it also reports the launch to
 * AppRater and fills the more-apps list from a string array paired by position with the logo
 * table.
 */
package com.oblarex.finddifferences16;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

/**
 * Home menu: single play, the multi challenge, the rate prompt and a list of more apps.
 */
public class HomeActivity extends Activity implements View.OnClickListener {
	private static final int[] APP_LOGOS = { R.drawable.logo1, R.drawable.logo2 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		AppRater.app_launched(this);
		findViewById(R.id.btnPlay).setOnClickListener(this);
		findViewById(R.id.btnMulti).setOnClickListener(this);
		findViewById(R.id.btnRate).setOnClickListener(this);
		ListView moreApps = findViewById(R.id.listMoreApps);
		moreApps.setAdapter(new MobileArrayAdapter(this, getResources().getStringArray(R.array.more_apps), APP_LOGOS));
	}

	public void onClick(View v) {
		if (v.getId() == R.id.btnPlay) {
			startActivity(new Intent(this, LevelActivity.class));
		} else if (v.getId() == R.id.btnMulti) {
			startActivity(new Intent(this, MultiIntroActivity.class));
		} else {
			AppRater.showRateDialog(this, null);
		}
	}
}
