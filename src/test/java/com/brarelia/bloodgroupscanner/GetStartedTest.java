/*
 * Checks the start screen's three buttons under Robolectric by reading each click back as the next
 * activity the screen started. The store buttons are clicked a second time with activity
 * resolution turned on, which reaches the no-store branch and its toast.
 */
package com.brarelia.bloodgroupscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GetStartedTest {

	/**
	 * JUnit makes a new test instance for each test method, so each test gets a freshly created
	 * start screen.
	 */
	private final GetStarted start = Robolectric.setupActivity(GetStarted.class);

	/**
	 * Returns null when the click started nothing, which the no-store checks rely on.
	 */
	private Intent click(int id) {
		start.findViewById(id).performClick();
		return shadowOf(start).getNextStartedActivity();
	}

	@Test
	public void startOpensScanScreenAndStays() {
		assertEquals(MainActivity.class.getName(), click(R.id.iv_start).getComponent().getClassName());
		assertFalse(start.isFinishing());
	}

	@Test
	public void rateOpensStorePageOrToastsWithoutStore() {
		Intent rate = click(R.id.iv_rate);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.brarelia.bloodgroupscanner", rate.getDataString());

		// From here startActivity throws when no installed activity handles the intent, as on a
		// device without a store app.
		shadowOf(start.getApplication()).checkActivities(true);
		assertNull(click(R.id.iv_rate));
		assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
		assertFalse(start.isFinishing());
	}

	@Test
	public void moreOpensPublisherSearchOrToastsWithoutStore() {
		Intent more = click(R.id.iv_more);
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals("market://search?q=pub:Brarelia", more.getDataString());

		shadowOf(start.getApplication()).checkActivities(true);
		assertNull(click(R.id.iv_more));
		assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
	}
}
