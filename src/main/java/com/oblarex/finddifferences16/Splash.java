/*
 * Splash screen that starts loading an interstitial ad and, after a 5000 ms delay, opens
 * HomeActivity and shows the ad if it has loaded by then. onDestroy removes the pending callback,
 * so leaving the screen early does not start HomeActivity later.
 */
package com.oblarex.finddifferences16;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Splash extends Activity {
	private InterstitialAd mInterstitial;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		// create interstitial
		mInterstitial = new InterstitialAd(this);
		mInterstitial.setAdUnitId(getResources().getString(R.string.admob_interstitials));
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitial.loadAd(adRequest);
		handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// after 5 second, we will go to next screen (Home Activity)

				Intent startNewActivity = new Intent(Splash.this, HomeActivity.class);
				startActivity(startNewActivity);
				finish();

				// If the ad has not loaded within the delay, no ad is shown.
				if (mInterstitial.isLoaded()) {
					mInterstitial.show();
				}
				finish();
			}
		}, 5000);
	}

	@Override
	protected void onDestroy() {
		// A null token removes every pending callback and message on this handler.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
