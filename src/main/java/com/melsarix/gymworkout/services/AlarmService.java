package com.melsarix.gymworkout.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.melsarix.gymworkout.R;
import com.melsarix.gymworkout.SplashActivity;

/**
 * Started by an area's daily reminder alarm: posts a notification that it is time to work out,
 * which opens the app when tapped, then stops.
 */
public class AlarmService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Request code 0 and no flags, so every such PendingIntent opens SplashActivity.
		PendingIntent openApp = PendingIntent.getActivity(this, 0, new Intent(this, SplashActivity.class), 0);
		String text = getNotificationText();
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(getString(R.string.app_name))
				.setContentText(text)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(text))
				.setContentIntent(openApp)
				.setAutoCancel(true);
		// The tag and id 1 never change, so each new post replaces the one from the same class
		// that is still showing.
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// The class name as tag keeps a reminder and a health tip from replacing each other.
		manager.notify(getClass().getSimpleName(), 1, builder.build());
		// Stops as soon as it has posted; with START_NOT_STICKY the system does not restart it
		// until the next alarm.
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	/**
	 * Subclasses override only this, so the title, icon and tap action stay the same.
	 */
	protected String getNotificationText() {
		return getString(R.string.workout_reminder);
	}
}
