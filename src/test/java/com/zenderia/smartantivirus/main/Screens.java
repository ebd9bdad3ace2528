/*
 * Test helper that starts a screen through a launcher-style intent, after checking that the
 * package manager resolves that intent, and drains the main looper so queued work runs. It also
 * reads TextView text by id and polls until a scan's status view reads "Done".
 */
package com.zenderia.smartantivirus.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts screens the way the launcher does and waits for their scans.
 */
class Screens {

	static <T extends Activity> T launch(Class<T> screen) {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), screen.getName());
		// Fails early if the screen cannot be resolved for this intent, instead of building an
		// activity the launcher could not start.
		assertNotNull(RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(intent, 0));
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Scans run off the main thread and post their results to it. */
	static void waitUntilDone(Activity activity) throws InterruptedException {
		// Gives up after 60 seconds, so the assert below fails on the last status text instead of
		// hanging.
		long deadline = System.currentTimeMillis() + 60000;
		while (!"Done".equals(text(activity, R.id.textViewScaning))
				&& System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertEquals("Done", text(activity, R.id.textViewScaning));
	}
}
