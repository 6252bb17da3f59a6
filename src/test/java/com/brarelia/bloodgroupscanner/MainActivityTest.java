/*
 * Drives the scan screen through touch events on the thumb image, with a paused choreographer and
 * a main looper advanced by hand. press() checks what an ACTION_DOWN must start: the scanning
 * sound, the pressed finger image, the visible scan line and a PathView in the trace layout. A
 * hold of five seconds or more ends in the heart screen carrying one of Utils.groups. A shorter
 * hold is refused and reset, so a new press works again.
 */
package com.brarelia.bloodgroupscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brarelia.bloodgroupscanner.utilis.Utils;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity scan;
	private ImageView thumb;
	private LinearLayout trace;

	@Before
	public void setUp() {
		// Stops frame callbacks from running on their own, so they run only as a test advances the
		// main looper.
		ShadowChoreographer.setPaused(true);
		// ShadowMediaPlayer rejects data sources it has no info for, so both raw clips are
		// registered under URIs built from their resource ids. Each is 60000 ms long with no
		// preparation delay.
		for (int clip : new int[] { R.raw.bpscaning, R.raw.bpend }) {
			ShadowMediaPlayer.addMediaInfo(
					DataSource.toDataSource("android.resource://com.brarelia.bloodgroupscanner/" + clip),
					new ShadowMediaPlayer.MediaInfo(60000, 0));
		}
		scan = Robolectric.setupActivity(MainActivity.class);
		thumb = (ImageView) scan.findViewById(R.id.imgYourThumb);
		trace = (LinearLayout) scan.findViewById(R.id.ll1);
	}

	private void touch(int action) {
		thumb.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	private void press() {
		touch(MotionEvent.ACTION_DOWN);
		assertTrue(scan.mp.isPlaying());
		assertEquals(R.drawable.finger_selector, shadowOf(thumb.getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, scan.findViewById(R.id.ivLine).getVisibility());
		assertTrue(trace.getChildAt(0) instanceof PathView);
	}

	@Test
	public void fullScanOpensHeartScreenWithGroup() throws Exception {
		press();
		// Moves the wall clock by 5.1 s and the looper clock by 5 s, so the hold passes the
		// five-second minimum whichever clock is read.
		Thread.sleep(5100);
		ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
		assertFalse(scan.mp.isPlaying());
		assertTrue(scan.mpend.isPlaying());

		touch(MotionEvent.ACTION_UP);
		assertEquals(R.drawable.finger, shadowOf(thumb.getDrawable()).getCreatedFromResId());
		assertFalse(thumb.isEnabled());
		// Release itself starts nothing; the heart screen follows only after the 700 ms idled
		// next.
		assertNull(shadowOf(scan).getNextStartedActivity());

		ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(scan).getNextStartedActivity();
		assertEquals(HeartCalculateDisplay.class.getName(), next.getComponent().getClassName());
		assertTrue(Arrays.asList(Utils.groups).contains(next.getStringExtra("group")));
		assertTrue(scan.isFinishing());
	}

	@Test
	public void shortPressIsRefused() {
		press();
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		touch(MotionEvent.ACTION_UP);
		assertEquals("Scan Required upto 5 seconds", ShadowToast.getTextOfLatestToast());
		assertFalse(scan.mp.isPlaying());
		assertEquals(0, trace.getChildCount());
		assertEquals(View.GONE, scan.findViewById(R.id.ivLine).getVisibility());

		// Idling past a full scan length shows that the refused scan left no pending start of the
		// heart screen.
		ShadowLooper.idleMainLooper(6000, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(scan).getNextStartedActivity());
		assertFalse(scan.isFinishing());
		press();
	}
}
