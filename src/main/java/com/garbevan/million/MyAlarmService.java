/*
 * Posts a reminder notification when started, then stops at once. The text comes from the starting
 * intent's "text" extra; tapping the notification opens InitActivity and removes the notification.
 */
package com.garbevan.million;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by the reminders that InitActivity schedules: posts a notification with the intent's
 * "text" that opens the game, then stops.
 */
public class MyAlarmService extends Service {
	/**
	 * Every reminder uses this id, so a new reminder replaces the one still showing instead of
	 * stacking.
	 */
	private static final int NOTIFICATION_ID = 1;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@SuppressWarnings("deprecation")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Request code 0 with FLAG_UPDATE_CURRENT makes every reminder share one pending intent.
		Intent openIntent = new Intent(this, InitActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, openIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notification = new Notification.Builder(this)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(getString(R.string.app_name))
				.setContentText(intent.getStringExtra("text"))
				.setContentIntent(contentIntent)
				.setAutoCancel(true)
				.build();

		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(NOTIFICATION_ID, notification);

		// Stops after this one start; START_NOT_STICKY means the system does not recreate the
		// service after killing it.
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
