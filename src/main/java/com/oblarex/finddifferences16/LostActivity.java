/*
 * Loss screen whose play-again button returns to HomeActivity, showing an interstitial ad first
 * when one has loaded. The listener set in onCreate opens HomeActivity when the ad is closed. For
 * any one tap, home is therefore started either by the listener or by the button's else branch,
 * never both.
 */
package com.oblarex.finddifferences16;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class LostActivity extends Activity {
	private InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lost);
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice("YOUR_TEST_DEVICE_ID")
		.build();
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitials));
		// The request that is actually loaded is this plain one, which replaces the one built
		// above.
		adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
		    public void onAdClosed() {
		      Intent j = new Intent(LostActivity.this, HomeActivity.class);
		      startActivity(j);
		    }
	});
		Button play_again = findViewById(R.id.btnPlayAgain);
		play_again.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 // If no ad has finished loading yet, the tap goes straight home.
				 if (mInterstitialAd.isLoaded()) {
					    mInterstitialAd.show();
					} else {
						Intent j = new Intent(LostActivity.this, HomeActivity.class);
						startActivity(j);
					}
			}
		});
	}

}
