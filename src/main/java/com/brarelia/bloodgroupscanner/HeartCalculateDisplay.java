/*
 * Interstitial screen between the scan and the result. It zooms the heart layout for 200 ms and,
 * after 5000 ms, shows the interstitial ad if loaded, or else opens DisplayScanResult. Both paths
 * reach loadDispResult, which forwards the "group" extra unchanged.
 */
package com.brarelia.bloodgroupscanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class HeartCalculateDisplay extends Activity {
	LinearLayout layout_heart;

	double systolic, diastolic;
	String result_diastolic;
	String result_systolic, group;
	Animation animation;
	int next;
	long firstTime= 0;

	private InterstitialAd interstitial;
	
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.display_heart);
		group = getIntent().getStringExtra("group");

		firstTime = System.currentTimeMillis();

		bindview();
		animation= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scalezoom);
		animation.setDuration(200);
		layout_heart.startAnimation(animation);
		
		// Posted before loadAd runs. loadAd assigns interstitial synchronously within onCreate, so
		// the field is set by the time this fires 5000 ms later.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// If the user has left, for example with Back, nothing opens afterwards.
				if (isFinishing()) return;
				if (interstitial != null && interstitial.isLoaded()) {
					interstitial.show();
				} else {
					loadDispResult();
				}				
			}
		}, 5000);

		loadAd();

	}

	private void bindview() {
		layout_heart = findViewById(R.id.layout_heart);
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
				// Closing the ad is the only route to the result when an ad was shown.
				loadDispResult();
			}
		});
		
	}

	private void loadDispResult() {
		
		Intent i = new Intent(getApplicationContext(), DisplayScanResult.class);
		i.putExtra("group", group);
		startActivity(i);
		// finish keeps this screen off the back stack, so Back from the result skips it.
		finish();
	}

}
