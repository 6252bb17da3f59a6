/*
 * Opens the heart and result screens directly with a "group" extra and checks where each one
 * forwards. The heart screen passes the group to the result screen after five seconds. The result
 * screen shows the group, restarts at the start screen, shares a JPEG snapshot through a chooser,
 * or opens the publisher search. assertOpened consumes the next started activity, so a test that
 * also reads a later start calls it first.
 */
package com.brarelia.bloodgroupscanner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {

	private static <T extends Activity> T open(Class<T> screen, String group) {
		// setup() runs the activity through create, start and resume, so its layout and click
		// handlers exist before any click.
		return Robolectric.buildActivity(screen, new Intent().putExtra("group", group)).setup().get();
	}

	private static void assertOpened(Activity from, Class<?> to) {
		assertEquals(to.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
		assertTrue(from.isFinishing());
	}

	@Test
	public void heartScreenForwardsGroupAfterFiveSeconds() {
		ShadowChoreographer.setPaused(true);
		HeartCalculateDisplay heart = open(HeartCalculateDisplay.class, "AB-");
		// At 4900 ms of looper time nothing has started; the further 100 ms reaches exactly 5000
		// ms.
		ShadowLooper.idleMainLooper(4900, TimeUnit.MILLISECONDS);
		// peek leaves the intent queued so assertOpened can still take it after the group check.
		assertNull(shadowOf(heart).peekNextStartedActivity());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(heart).peekNextStartedActivity();
		assertEquals("AB-", next.getStringExtra("group"));
		assertOpened(heart, DisplayScanResult.class);
	}

	@Test
	public void resultShowsGroupAndAgainRestarts() {
		DisplayScanResult result = open(DisplayScanResult.class, "O+");
		assertEquals("O+", ((TextView) result.findViewById(R.id.tvgroup)).getText().toString());
		result.findViewById(R.id.iv_again).performClick();
		assertOpened(result, GetStarted.class);
	}

	@Test
	public void shareSendsJpegSnapshot() throws Exception {
		DisplayScanResult result = open(DisplayScanResult.class, "B+");
		result.findViewById(R.id.iv_share).performClick();

		Intent chooser = shadowOf(result).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share Image", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());

		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The stream Uri is a file path whose parent directory is named images. Its first two
		// bytes must be 0xFF 0xD8, the JPEG start-of-image marker.
		File file = new File(stream.getPath());
		assertEquals("images", file.getParentFile().getName());
		byte[] head = new byte[2];
		try (FileInputStream in = new FileInputStream(file)) {
			assertEquals(2, in.read(head));
		}
		assertArrayEquals(new byte[] { (byte) 0xFF, (byte) 0xD8 }, head);
	}

	@Test
	public void moreOpensPublisherSearchThenStartScreen() {
		DisplayScanResult result = open(DisplayScanResult.class, "A-");
		result.findViewById(R.id.iv_more).performClick();
		assertOpened(result, GetStarted.class);
		// The start screen is started before the store search, so the search is the second intent
		// in the queue.
		assertEquals("market://search?q=pub:Brarelia",
				shadowOf(result).getNextStartedActivity().getDataString());
	}

	@Test
	public void moreWithoutStoreStillOpensStartScreen() {
		DisplayScanResult result = open(DisplayScanResult.class, "A-");
		// Even when the store intent cannot be resolved, the start screen still opens and the
		// result screen finishes.
		shadowOf(result.getApplication()).checkActivities(true);
		result.findViewById(R.id.iv_more).performClick();
		assertOpened(result, GetStarted.class);
	}
}
