/*
 * Start screen with three buttons: start, rate and more. Start shows the interstitial if it has
 * loaded, and MainActivity opens either when the ad closes or at once when no ad is ready. Rate
 * and more open market: links for this package and for a publisher search. A missing store app is
 * caught and reported with a toast.
 */
package com.brarelia.bloodgroupscanner;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.brarelia.bloodgroupscanner.utilis.Utils;

public class GetStarted extends Activity implements View.OnClickListener {

	private InterstitialAd interstitial;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.getstarted);

		bindview();
		addListener();

		loadAd();

	}

	private void addListener() {
		findViewById(R.id.iv_start).setOnClickListener(this);
		findViewById(R.id.iv_rate).setOnClickListener(this);
		findViewById(R.id.iv_more).setOnClickListener(this);

	}

	/**
	 * Binds nothing; addListener looks the buttons up directly.
	 */
	private void bindview() {

	}

	private void loadAd() {

		AdView ad = findViewById(R.id.adView);
		AdRequest request = new AdRequest.Builder().build();
		ad.loadAd(request);
		
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.admob_inter));
		AdRequest adRequest1 = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest1);
		interstitial.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
				loadMainAct();
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_start:
			// Checking isLoaded keeps the user from waiting on an ad that has not arrived. The
			// fallback goes straight to MainActivity.
			if (interstitial != null && interstitial.isLoaded()) {
				interstitial.show();
			} else {
				loadMainAct();
			}
			break;

		case R.id.iv_more:
			Intent intentM = new Intent(Intent.ACTION_VIEW);
			intentM.setData(Uri.parse("market://search?q=pub:" + Utils.DEV_ACC_NAME));
			try {
				startActivity(intentM);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, " unable to find market app",
						Toast.LENGTH_LONG).show();
			}
			break;

		case R.id.iv_rate:
			// getPackageName builds the store details link for this app.
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(myAppLinkToMarket);

			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, " unable to find market app",
						Toast.LENGTH_LONG).show();
			}
			break;
		}
	}

	/**
	 * Unlike the other screens, this does not call finish, so GetStarted stays on the back stack
	 * beneath MainActivity.
	 */
	private void loadMainAct() {
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);

		startActivity(intent);
	}
}
