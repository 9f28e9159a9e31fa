package com.garbevan.million;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

/** Helpers shared by the tests. */
final class TestSupport {
	private TestSupport() {
	}

	/** Lets InitActivity's database task finish and returns the activity that it started. */
	static Intent awaitStarted(Activity activity) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent started = shadowOf(activity).getNextStartedActivity();
			if (started != null)
				return started;
			Thread.sleep(10);
		}
		throw new AssertionError("nothing was started");
	}
}
