/*
 * Starts MyAlarmService with a reminder text and checks that exactly one notification is posted,
 * carrying that text and opening InitActivity when tapped.
 */
package com.garbevan.million;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyAlarmServiceTest {
	@Test
	public void reminderPostsNotificationThatOpensTheGame() {
		Intent intent = new Intent().putExtra("text", "Заработай свой виртуальный миллион!");
		// create and startCommand run onCreate and onStartCommand directly, with flags 0 and start
		// id 1.
		Robolectric.buildService(MyAlarmService.class, intent).create().startCommand(0, 1);

		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> posted = shadowOf(manager).getAllNotifications();
		assertEquals(1, posted.size());
		assertEquals("Заработай свой виртуальный миллион!",
				posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The pending intent's saved intent shows which activity a tap on the notification opens.
		Intent opened = shadowOf(posted.get(0).contentIntent).getSavedIntent();
		assertEquals(InitActivity.class.getName(), opened.getComponent().getClassName());
	}
}
