/*
 * Resolves the package's launcher intent through the package manager, then opens the start screen
 * with it and checks the labels of its three buttons.
 */
package com.brarelia.bloodgroupscanner;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as the launcher does: its launcher intent opens GetStarted. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherOpensGetStarted() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.brarelia.bloodgroupscanner");
		// The launcher intent names GetStarted as its component, so the manifest must mark that
		// activity as the launcher entry.
		assertEquals(GetStarted.class.getName(), launch.getComponent().getClassName());

		Activity start = Robolectric.buildActivity(GetStarted.class, launch).setup().get();
		// The buttons are TextViews, so each label is read back as plain text.
		assertEquals("Start", ((TextView) start.findViewById(R.id.iv_start)).getText().toString());
		assertEquals("Rate", ((TextView) start.findViewById(R.id.iv_rate)).getText().toString());
		assertEquals("More", ((TextView) start.findViewById(R.id.iv_more)).getText().toString());
	}
}
