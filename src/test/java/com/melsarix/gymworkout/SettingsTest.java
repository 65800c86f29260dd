/*
 * Checks AppSettingsActivity's sound, vibrate and health-tips switches against the "settings_pref"
 * preferences, where each switch stores 1 when on and 0 when off. The tips switch also sets or
 * cancels a daily alarm that starts HealthAlarmService. assertTipsAlarmSet expects that alarm to
 * be the only one scheduled, at the top of an hour from 7 to 11. The second test fires the alarm's
 * saved intent and expects a notification whose text is one of the health_tips string-array
 * entries, with SplashActivity as its target.
 */
package com.melsarix.gymworkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Switch;

import com.melsarix.gymworkout.services.HealthAlarmService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
	/**
	 * "settings_pref" opened with mode 0 (MODE_PRIVATE), where the switches keep their 1 or 0
	 * values.
	 */
	private final SharedPreferences settings = context.getSharedPreferences("settings_pref", 0);

	@Test
	public void switchesStoreTheirValuesAndSetOrCancelTheTipsAlarm() {
		AppSettingsActivity screen = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();
		Switch sound = (Switch) screen.findViewById(R.id.switch_sound);
		Switch vibrate = (Switch) screen.findViewById(R.id.switch_vibrate);
		Switch tips = (Switch) screen.findViewById(R.id.switch_health_tips);
		// With nothing stored, all three switches start checked and the tips alarm is already
		// scheduled.
		assertTrue(sound.isChecked() && vibrate.isChecked() && tips.isChecked());
		assertEquals(View.GONE, screen.findViewById(R.id.tv_cancel_reminder).getVisibility());
		assertTipsAlarmSet();

		sound.setChecked(false);
		vibrate.setChecked(false);
		// Defaults of -1 prove the keys were written, not merely read as absent.
		assertEquals(0, settings.getInt("is_sound", -1));
		assertEquals(0, settings.getInt("is_vibrate", -1));
		sound.setChecked(true);
		assertEquals(1, settings.getInt("is_sound", -1));

		tips.setChecked(false);
		assertEquals(0, settings.getInt("is_health_tips", -1));
		// Turning tips off leaves no alarm scheduled at all.
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		assertEquals(context.getString(R.string.health_tips_notification_cancelled), ShadowToast.getTextOfLatestToast());
		tips.setChecked(true);
		assertEquals(1, settings.getInt("is_health_tips", -1));
		assertTipsAlarmSet();
		assertEquals(context.getString(R.string.health_tips_notification), ShadowToast.getTextOfLatestToast());

		Switch vibrateAgain = (Switch) Robolectric.buildActivity(AppSettingsActivity.class).setup().get()
				.findViewById(R.id.switch_vibrate);
		// A new settings screen reads vibrate back as off, so the value persists beyond the screen
		// that set it.
		assertFalse(vibrateAgain.isChecked());
	}

	@Test
	public void tipsAlarmPostsATipFromTheDatabase() {
		Robolectric.buildActivity(AppSettingsActivity.class).setup();
		// getNextScheduledAlarm removes the alarm from the shadow's list and returns it; only its
		// saved intent is needed here.
		Intent started = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
		ServiceController<HealthAlarmService> service = Robolectric.buildService(HealthAlarmService.class, started)
				.create().startCommand(0, 1);

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals(context.getString(R.string.app_name), shadowOf(notification).getContentTitle());
		String tip = shadowOf(notification).getContentText().toString();
		// The tip is passed as the failure message so a mismatch shows the posted text.
		assertTrue(tip, Arrays.asList(context.getResources().getStringArray(R.array.health_tips)).contains(tip));
		assertEquals(SplashActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
	}

	private void assertTipsAlarmSet() {
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(HealthAlarmService.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.triggerAtTime);
		// Only a range of hours is checked, 7 to 11 inclusive, not one exact hour.
		assertTrue(at.get(Calendar.HOUR_OF_DAY) >= 7 && at.get(Calendar.HOUR_OF_DAY) <= 11);
		// Minute plus second equals 0 only when both are 0, as in 09:00:00.
		assertEquals(0, at.get(Calendar.MINUTE) + at.get(Calendar.SECOND));
	}
}
