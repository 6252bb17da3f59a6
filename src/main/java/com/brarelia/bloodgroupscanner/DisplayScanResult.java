/*
 * Shows the blood group passed in the "group" extra and offers three actions under it. onCreate
 * binds the views, wires the three buttons, starts the row animations, loads the banner and an
 * interstitial ad, then animates the group text. "Again" shows the interstitial if it has loaded;
 * closing the ad opens GetStarted, and without a loaded ad GetStarted opens at once. "More" opens
 * a store search and then takes the same path. "Share" saves a JPEG snapshot of llSub to external
 * storage and sends it through a chooser.
 */
package com.brarelia.bloodgroupscanner;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.brarelia.bloodgroupscanner.utilis.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class DisplayScanResult extends Activity implements View.OnClickListener {
	LinearLayout layout_heart;
	Bitmap bitmap;
	long firstTime = 0;

	Animation slide = null, animation;
	Uri bmpuri = null;

	double systolic, diastolic;
	String result_diastolic;
	String result_systolic, group;
	int next;
	TextView tvgroup, tvresult, tvcalculate;
	private LinearLayout llagain;
	private LinearLayout llshare;
	private LinearLayout lllike;

	private LinearLayout lltext;

	long firsttime = 0;
	long secondtime = 0;

	RelativeLayout llSub;

	private Animation fadin_translate_bottom_1, fadin_translate_bottom_2,
			fadin_translate_bottom_3;

	/**
	 * Assigned and loaded in loadAd; its close listener calls loadGetStarted, so leaving through
	 * the ad and leaving without it both end at GetStarted.
	 */
	private InterstitialAd interstitial;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scan_result);

		bindview();
		addlistener();
		listAnim();
		loadAd();

		// Set by HeartCalculateDisplay. If the extra is absent, group is null and the log prints
		// "null" through the string concatenation.
		group = getIntent().getStringExtra("group");
		Log.i("group", "" + group);
		firstTime = System.currentTimeMillis();
		tvgroup.setText(group);


		
		  // Measuring with UNSPECIFIED specs gives llSub its content size, and layout places it at
		  // that size, before the share case reads its drawing cache.
		  llSub.setDrawingCacheEnabled(true); llSub.measure(
		  View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
		  View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		  llSub.layout(0, 0, llSub.getMeasuredWidth(),
		  llSub.getMeasuredHeight()); firsttime = System.currentTimeMillis();
		  secondtime = System.currentTimeMillis();
		 

		// The one animation field is reused: scalezoom at 200 ms runs on the group text, then
		// newzoom at 800 ms runs on lltext. Each view keeps the animation it was started with.
		animation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.scalezoom);
		animation.setDuration(200);
		tvgroup.startAnimation(animation);

		animation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.newzoom);
		animation.setDuration(800);
		lltext.startAnimation(animation);

	}

	private void loadAd() {

		AdView ad = findViewById(R.id.adView);
		AdRequest request = new AdRequest.Builder().build();
		ad.loadAd(request);

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.admob_inter));
		AdRequest adRequest1 = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest1);
		// The listener is attached right after loadAd, before the ad can be shown from onClick.
		interstitial.setAdListener(new AdListener() {
			
			@Override
			public void onAdClosed() {
				loadGetStarted();
			}
		});
		
	}

	private void listAnim() {

		fadin_translate_bottom_1 = AnimationUtils.loadAnimation(this,
				R.anim.fadin_translate_bottom_1);
		fadin_translate_bottom_2 = AnimationUtils.loadAnimation(this,
				R.anim.fadin_translate_bottom_2);
		fadin_translate_bottom_3 = AnimationUtils.loadAnimation(this,
				R.anim.fadin_translate_bottom_3);
		// Each row is made visible before its own entry animation starts.
		llagain.setVisibility(View.VISIBLE);
		llagain.startAnimation(fadin_translate_bottom_1);

		llshare.setVisibility(View.VISIBLE);
		llshare.startAnimation(fadin_translate_bottom_2);

		lllike.setVisibility(View.VISIBLE);
		lllike.startAnimation(fadin_translate_bottom_3);
	}

	private void addlistener() {
		findViewById(R.id.iv_again).setOnClickListener(this);
		findViewById(R.id.iv_share).setOnClickListener(this);
		findViewById(R.id.iv_more).setOnClickListener(this);

	}

	private void bindview() {

		llSub = findViewById(R.id.llSub);
		tvgroup = findViewById(R.id.tvgroup);
		llagain = findViewById(R.id.llagain);
		llshare = findViewById(R.id.llShare);
		lllike = findViewById(R.id.llLike);
		lltext = findViewById(R.id.lltext);

	}

	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// With no break, More first starts the store intent and then runs the again case, so this
		// screen also moves on to the ad or GetStarted.
		case R.id.iv_more:
			
			
			loadGetMore();
			// falls through to show the ad / restart as for "again"
		case R.id.iv_again:

			// Without a loaded ad, skip it and open GetStarted directly. Otherwise GetStarted
			// opens from onAdClosed.
			if (interstitial != null && interstitial.isLoaded()) {
				interstitial.show();
			} else {
				loadGetStarted();
			}
			break;
			case R.id.iv_share:
			llSub.buildDrawingCache(true);

			bitmap = Bitmap.createBitmap(llSub.getDrawingCache());

			llSub.setDrawingCacheEnabled(true);

			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// Compresses to JPEG at quality 100 in memory. The bytes are written to the file
			// below.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

			// save the snapshot as a timestamped jpg in the "images" folder on external storage
			File f = new File(Environment.getExternalStorageDirectory()
					.getPath() + "/images", String.valueOf(System.currentTimeMillis()) + ".jpg");

			/* Uri of the file */
			bmpuri = Uri.fromFile(f);

			// On a write failure bmpuri is cleared, so no share sheet opens for a missing file.
			try {
				// mkdirs creates the images folder when it is missing. Any exception here, such as
				// a failed write, reaches the catch.
				f.getParentFile().mkdirs();
				f.createNewFile();

				// write the bytes in file
				FileOutputStream fo = new FileOutputStream(f);
				fo.write(bytes.toByteArray());
				fo.close();

			} catch (Exception e) {
				bmpuri = null;
			}
			if (bmpuri != null) {
				Intent shareIntent = new Intent();
				shareIntent.setAction(Intent.ACTION_SEND);
				shareIntent.putExtra(Intent.EXTRA_STREAM, bmpuri);
				shareIntent.setType("image/*");
				startActivity(Intent.createChooser(shareIntent, "Share Image"));
			}
			break;
		}
	}
	
	private void loadGetStarted() {
		Intent i = new Intent(getApplicationContext(), GetStarted.class);
		startActivity(i);
		// finish removes the result screen, so Back from GetStarted does not return to it.
		finish();

	}
	
	private void loadGetMore() {

		Intent intentM = new Intent(Intent.ACTION_VIEW);
		// A market: scheme publisher search. If no app handles it, ActivityNotFoundException is
		// caught and a toast is shown instead.
		intentM.setData(Uri.parse("market://search?q=pub:" + Utils.DEV_ACC_NAME));
		try {
			startActivity(intentM);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, " unable to find market app",
					Toast.LENGTH_LONG).show();
		}

	}

}
