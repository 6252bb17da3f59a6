/*
 * Runs a scan animation while the thumb image is held. The result group is drawn at random in
 * onCreate and does not depend on the touch. ACTION_DOWN starts a looping sound, a pulsing thumb,
 * a sweeping line and a PathView trace that restarts every 2 s, and schedules an end task after
 * 5000 ms. ACTION_UP or ACTION_CANCEL compares the hold time with 5000 ms. A long enough hold
 * disables the thumb and, 700 ms later, shows the interstitial or opens HeartCalculateDisplay. A
 * shorter hold resets the views and shows a toast. The handlers, runnables and firstTime set on
 * DOWN are read on release.
 */
package com.brarelia.bloodgroupscanner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.brarelia.bloodgroupscanner.utilis.Utils;

import java.util.Random;

@SuppressLint("ClickableViewAccessibility")
public class MainActivity extends Activity implements View.OnTouchListener,
		View.OnClickListener {

	/**
	 * Created anew on each ACTION_DOWN along with mUpdateTimeTask, and cleared of it on release.
	 */
	Handler delayhandler;

	Handler handler;
	Runnable scanEndTask;

	ImageView ivscan, ivline;

	private InterstitialAd interstitial;

	long firstTime = 0;
	long secondTime = 0;
	Animation animationup;
	long firstAnimationTime = 0;

	RelativeLayout rel1;
	MediaPlayer mp,mpend;

	double systolic, diastolic;
	/**
	 * Set to 5000 on DOWN and read only when scanEndTask is posted. Resetting it to 0 on release
	 * has no later reader.
	 */
	private int updateInterval;
	int next, next1;
	Button btnhowtouse;
	LinearLayout llpath;
	Animation mAnimation;
	ImageView ivframe;
	Runnable mUpdateTimeTask;
	int counter = 0;
	AlphaAnimation animation;
	String group;
	PathView path_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		bindview();
		addListener();
		loadAd();

		// Both players are released in onDestroy.
		mp = MediaPlayer.create(this, R.raw.bpscaning);
		mpend = MediaPlayer.create(this, R.raw.bpend);
		// nextInt(n) returns 0 to n−1, so every index is valid; an empty groups array would make
		// nextInt throw.
		group = Utils.groups[new Random().nextInt(Utils.groups.length)];

		// path_view is created once and added to llpath on each press; it is removed only on a short
		// press, so a second press after a full scan adds it again.
		path_view = new PathView(this);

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
				loadCalResult();
			}
		});
		
	}
	

	private void addListener() {
		ivscan.setOnTouchListener(this);

	}

	private void bindview() {
		ivscan = findViewById(R.id.imgYourThumb);
		ivline = findViewById(R.id.ivLine);
		rel1 = findViewById(R.id.rlAnimation);
		llpath = findViewById(R.id.ll1);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		final int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			updateInterval = 5000;
			mp.setLooping(true);
			mp.start();

			llpath.addView(path_view);
			path_view.init();

			delayhandler = new Handler();
			// The task reposts itself every 2000 ms and calls init, restarting the trace, until
			// release removes it.
			mUpdateTimeTask = new Runnable() {
				public void run() {
					delayhandler.postDelayed(this, 2000);
					path_view.init();
				}
			};
			delayhandler.postDelayed(mUpdateTimeTask, 2000);

			animation = new AlphaAnimation(0.0f, 1.0f);
			animation.setDuration(1000);

			// Alpha 0 to 1 over 1000 ms, reversing without end, makes the thumb pulse.
			animation.setRepeatCount(Animation.INFINITE);
			animation.setRepeatMode(Animation.REVERSE);
			ivscan.startAnimation(animation);

			secondTime = System.currentTimeMillis();
			// firstTime marks the start of the press; the release branch measures the hold against
			// it.
			firstTime = System.currentTimeMillis();
			Log.i("firstTime", "" + firstTime);
			Log.i("secoundtime", "" + secondTime);

			ivline.setVisibility(View.VISIBLE);
			// X stays fixed while Y moves from the top to the full parent height over 2000 ms,
			// reversing, so the line sweeps down and up.
			mAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE,
					0f, TranslateAnimation.ABSOLUTE, 0f,
					TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
					TranslateAnimation.RELATIVE_TO_PARENT, 1.0f);
			mAnimation.setDuration(2000);
			mAnimation.setRepeatCount(Animation.INFINITE);
			mAnimation.setRepeatMode(Animation.REVERSE);
			ivline.startAnimation(mAnimation);
			ivscan.setImageResource(R.drawable.finger_selector);
			ivscan.setScaleType(ImageView.ScaleType.FIT_XY);

			handler = new Handler();
			// After 5000 ms of holding, this stops the scan sound, plays the end sound and stops
			// the line and thumb animations. It reposts itself every 5000 ms, so it runs again
			// while the press continues, until release removes it.
			scanEndTask = new Runnable() {
				public void run() {
					handler.postDelayed(this, 5000);

					mp.stop();
					mpend.start();

					mAnimation.cancel();
					ivline.clearAnimation();
					ivscan.clearAnimation();
					ivline.setVisibility(View.GONE);

				}
			};
			handler.postDelayed(scanEndTask, updateInterval);
			

		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// Cancels the pending end-of-scan task; UP or CANCEL assumes a DOWN came first, or
			// handler and delayhandler are null.
			handler.removeCallbacks(scanEndTask);
			updateInterval = 0;
			mp.pause();

			delayhandler.removeCallbacks(mUpdateTimeTask);

			secondTime = System.currentTimeMillis();
			Log.i("secondTime1", "" + secondTime);

			// Example: pressed at 1000 ms and released at 6200 ms gives 5200, which takes this
			// branch. Released at 4000 ms gives 3000, which takes the short-press branch.
			if (secondTime - firstTime >= 5000) {
				ivscan.clearAnimation();
				ivline.clearAnimation();
				ivline.setVisibility(View.GONE);
				ivscan.setImageResource(R.drawable.finger);
				ivscan.setScaleType(ImageView.ScaleType.FIT_XY);

				// Waits 700 ms before the ad or the next screen. The isFinishing check drops the
				// step if the activity is already closing.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						if (isFinishing()) return;

						if (interstitial != null && interstitial.isLoaded()) {
							interstitial.show();
						} else {
							loadCalResult();
						}
					}
				}, 700);
				// A disabled view does not pass touches to its OnTouchListener, so no second scan
				// can start during the delay.
				ivscan.setEnabled(false);

			} else {
				handler.removeCallbacks(scanEndTask);
				updateInterval = 0;
				mp.pause();
				mAnimation.cancel();
				ivscan.setImageResource(R.drawable.finger);
				ivscan.setScaleType(ImageView.ScaleType.FIT_XY);
				ivscan.clearAnimation();
				ivline.clearAnimation();
				ivline.setVisibility(View.GONE);
				final Toast toast = Toast.makeText(this.getApplicationContext(),
						"Scan Required upto 5 seconds", Toast.LENGTH_SHORT);
				toast.show();

				Handler toastHandler = new Handler();
				// Cancels the toast after 900 ms, sooner than LENGTH_SHORT would.
				toastHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						toast.cancel();
					}
				}, 900);
				delayhandler.removeCallbacks(mUpdateTimeTask,0);
				llpath.removeView(path_view);

			}
		}
		// Returning true consumes ACTION_DOWN, which keeps the UP or CANCEL for the same gesture
		// coming to this listener.
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees both players created in onCreate.
		mp.release();
		mpend.release();
	}

	private void loadCalResult() {
		Intent intent= new Intent(getApplicationContext(), HeartCalculateDisplay.class);
		intent.putExtra("group", group);
		startActivity(intent);
		// finish keeps the scan screen off the back stack.
		finish();
	}

}
