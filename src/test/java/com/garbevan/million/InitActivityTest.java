/*
 * Starts InitActivity and checks its effects: four reminders scheduled 1, 3, 7 and 15 days ahead,
 * a progress dialog during setup, a database the helper can open, and then the start screen. The
 * second test recreates the activity while its background work is held back, to check that the
 * start screen opens exactly once.
 */
package com.garbevan.million;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class InitActivityTest {
	@Test
	public void startSchedulesRemindersCopiesDatabaseAndOpensStartScreen() throws Exception {
		long now = System.currentTimeMillis();
		InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();

		AlarmManager alarms = (AlarmManager) init.getSystemService(Context.ALARM_SERVICE);
		List<Long> days = new ArrayList<Long>();
		for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms())
			days.add(Math.round((alarm.getTriggerAtMs() - now) / 86400000.0));
		days.sort(null);
		assertEquals(Arrays.asList(1L, 3L, 7L, 15L), days);

		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("Инициализация...", shadowOf(progress).getMessage().toString());
		Intent started = TestSupport.awaitStarted(init);
		assertEquals(StartActivity.class.getName(), started.getComponent().getClassName());
		// The helper opens the copied file: a missing or wrong one would throw from onCreate.
		assertEquals(3, new SQLhelper(init).getReadableDatabase().getVersion());
	}

	@Test
	public void recreatedWhileInitializingOpensTheStartScreenOnce() {
		List<Runnable> tasks = new ArrayList<Runnable>();
		// Queues AsyncTasks instead of running them, so initialization is still pending when the
		// activity is recreated.
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		ActivityController<InitActivity> controller = Robolectric.buildActivity(InitActivity.class).setup();
		Dialog first = ShadowDialog.getLatestDialog();
		controller.recreate();
		assertFalse(first.isShowing());

		// Iterates over a copy, so tasks queued while others run cannot disturb the loop.
		for (Runnable task : new ArrayList<Runnable>(tasks))
			task.run();
		// Idling the main looper delivers the tasks' results, and those results start the next
		// screen.
		shadowOf(Looper.getMainLooper()).idle();
		InitActivity init = controller.get();
		assertEquals(StartActivity.class.getName(), shadowOf(init).getNextStartedActivity().getComponent().getClassName());
		// A second started activity would mean that both the old and the recreated instance opened
		// the start screen.
		assertNull(shadowOf(init).getNextStartedActivity());
	}
}
