package com.garbevan.million;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Helpers shared by the tests. */
final class TestSupport {
	private TestSupport() {
	}

	/** Lets InitActivity's database task finish and returns the activity that it started. */
	static Intent awaitStarted(Activity activity) throws InterruptedException {
		for (int i = 0; i < 2000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent started = shadowOf(activity).getNextStartedActivity();
			if (started != null)
				return started;
			Thread.sleep(10);
		}
		throw new AssertionError("nothing was started");
	}

	/** Starts GameActivity for a step as the app does: category -1 begins a new game. */
	static GameActivity game(int category) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
				.putExtra("category", category).putExtra("time", 0);
		return Robolectric.buildActivity(GameActivity.class, intent).setup().get();
	}

	/** Lets posted work and animations run for the given time. */
	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The started activity's class name and its "category" extra. */
	static String started(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent.getComponent().getShortClassName() + " " + intent.getIntExtra("category", -99);
	}
}
