/*
 * Tests exercise reminders set from the settings screen. Switching on a row in
 * ExerciseListActivity's list opens a TimePickerDialog. Confirming it is expected to store a row
 * in tbl_reminder, show a toast and schedule a daily repeating alarm whose PendingIntent starts
 * AlarmService. The helpers read state in two ways: reminders() reads the database, and
 * reminderAlarms() reads the shadow AlarmManager filtered to AlarmService, so other alarms such as
 * the health-tips one are ignored. The last test fires the alarm's saved intent into AlarmService
 * and checks the notification it posts.
 */
package com.melsarix.gymworkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;

import com.melsarix.gymworkout.helper.DatabaseHelper;
import com.melsarix.gymworkout.services.AlarmService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Shadow of the application's AlarmManager, which records every set and cancel so the tests
	 * can inspect scheduled alarms without firing them.
	 */
	private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

	@Test
	public void absReminderIsSetAndCancelled() {
		AppSettingsActivity settings = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();
		settings.findViewById(R.id.tv_set_reminder).performClick();
		Intent opened = shadowOf(settings).getNextStartedActivity();
		assertEquals(ExerciseListActivity.class.getName(), opened.getComponent().getClassName());
		ListView list = (ListView) Robolectric.buildActivity(ExerciseListActivity.class, opened).setup().get()
				.findViewById(R.id.lv_exercise_category);
		// The list holds 12 exercise areas; in these tests row 0 is ABS and row 1 is ARM.
		assertEquals(12, list.getAdapter().getCount());

		Switch abs = setReminder(row(list, 0), 14, 5);
		// 14:05 appears in 12-hour form, so the toast ends with " 2:05 PM".
		assertEquals(context.getString(R.string.alarm_set_at) + " 2:05 PM", ShadowToast.getTextOfLatestToast());
		ShadowAlarmManager.ScheduledAlarm alarm = reminderAlarms().get(0);
		// The stored pi_value must equal the PendingIntent's request code, which ties the database
		// row to the alarm that is cancelled later.
		assertEquals("[ABS 2:05 PM " + shadowOf(alarm.operation).getRequestCode() + "]", reminders().toString());
		assertEquals(AlarmService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.triggerAtTime);
		// Compares minutes since midnight: 14 * 60 + 5 = 845.
		assertEquals(14 * 60 + 5, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
		// The first trigger falls within the next 24 hours, which is today if 14:05 is still ahead
		// and tomorrow otherwise.
		assertTrue(alarm.triggerAtTime > System.currentTimeMillis()
				&& alarm.triggerAtTime <= System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);

		AppSettingsActivity again = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();
		// A freshly set-up settings screen is expected to show the cancel-reminder option once a
		// reminder exists.
		assertEquals(View.VISIBLE, again.findViewById(R.id.tv_cancel_reminder).getVisibility());

		abs.setChecked(false);
		assertTrue(reminders().isEmpty());
		assertTrue(reminderAlarms().isEmpty());
		assertEquals(context.getString(R.string.alarm_cancelled), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void switchingArmOffKeepsAbsReminder() {
		ListView list = openList();
		// Both rows are bound before either is switched on, as the list shows them together.
		Switch absRow = row(list, 0);
		Switch armRow = row(list, 1);
		setReminder(absRow, 14, 5);
		int absPi = shadowOf(reminderAlarms().get(0).operation).getRequestCode();
		// Advances the main looper's clock one second before the second reminder, so the two are
		// not set at the same moment.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		setReminder(armRow, 18, 30);
		assertEquals(2, reminderAlarms().size());

		ListView reopened = openList();
		// Unchecking ARM on a reopened list must remove only ARM's row and alarm, leaving ABS with
		// its original request code.
		Switch arm = row(reopened, 1);
		assertTrue(arm.isChecked());
		arm.setChecked(false);
		assertEquals("[ABS 2:05 PM " + absPi + "]", reminders().toString());
		assertEquals(1, reminderAlarms().size());
		assertEquals(absPi, shadowOf(reminderAlarms().get(0).operation).getRequestCode());
	}

	@Test
	public void reminderAlarmPostsANotification() {
		setReminder(row(openList(), 0), 7, 0);
		Intent started = shadowOf(reminderAlarms().get(0).operation).getSavedIntent();
		// Starts the service the way the alarm would, using the saved intent, with flags 0 and
		// start id 1.
		ServiceController<AlarmService> service = Robolectric.buildService(AlarmService.class, started).create()
				.startCommand(0, 1);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals(context.getString(R.string.app_name), shadowOf(notification).getContentTitle());
		assertEquals(SplashActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		// After posting, the service is expected to stop itself.
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
	}

	private ListView openList() {
		return (ListView) Robolectric.buildActivity(ExerciseListActivity.class).setup().get()
				.findViewById(R.id.lv_exercise_category);
	}

	private static Switch row(ListView list, int position) {
		// Binds a new row view with no convertView, so each call yields a new Switch bound to that
		// position.
		return (Switch) list.getAdapter().getView(position, null, list).findViewById(R.id.switch_reminder);
	}

	/** Switches a row on and picks the time in the dialog it opens. */
	private static Switch setReminder(Switch row, int hour, int minute) {
		row.setChecked(true);
		// The switch's change opens the picker, so the latest dialog is that picker.
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(hour, minute);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs queued main-looper work so the database row, alarm and toast are in place before
		// the caller checks them.
		shadowOf(Looper.getMainLooper()).idle();
		return row;
	}

	private List<String> reminders() {
		List<String> rows = new ArrayList<>();
		SQLiteDatabase db = new DatabaseHelper(context).openDB();
		Cursor cursor = db.rawQuery("SELECT exercise_type, alert_time, pi_value FROM tbl_reminder", null);
		while (cursor.moveToNext()) {
			// pi_value is parsed as a long so it prints in the same form as the request code it is
			// compared with.
			rows.add(cursor.getString(0) + " " + cursor.getString(1) + " " + Long.parseLong(cursor.getString(2)));
		}
		cursor.close();
		db.close();
		return rows;
	}

	private List<ShadowAlarmManager.ScheduledAlarm> reminderAlarms() {
		List<ShadowAlarmManager.ScheduledAlarm> found = new ArrayList<>();
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			// Keeps only alarms whose PendingIntent targets AlarmService.
			if (AlarmService.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
				found.add(alarm);
			}
		}
		return found;
	}
}
