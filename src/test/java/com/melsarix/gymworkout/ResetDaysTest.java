/*
 * Seeds two completed ABS days, both in DBAdapter and in the "workout_days" preferences, then
 * opens ExerciseResetDaysActivity from the settings screen. Each test answers the reset
 * confirmation for the ABS row once. Confirming is expected to zero both preference counters and
 * leave no completed mark on the ABS days grid. Cancelling is expected to leave the database, the
 * counters and the "2 Days Completed" label unchanged.
 */
package com.melsarix.gymworkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.melsarix.gymworkout.adapter.DBAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ResetDaysTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Preferences under "workout_days" opened with mode 0 (MODE_PRIVATE), holding per-area
	 * progress such as "ABS" and totals such as "Total_ABS_Completed".
	 */
	private final SharedPreferences days = context.getSharedPreferences("workout_days", 0);
	private ListView list;

	@Before
	public void setUp() throws Exception {
		DBAdapter db = new DBAdapter(context);
		db.addCompletedDays("ABS", 1);
		db.addCompletedDays("ABS", 2);
		// commit writes synchronously, so the values are stored before any activity reads them.
		days.edit().putInt("ABS", 2).putInt("Total_ABS_Completed", 2).commit();

		AppSettingsActivity settings = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();
		settings.findViewById(R.id.tv_reset_days).performClick();
		Intent opened = shadowOf(settings).getNextStartedActivity();
		list = (ListView) Robolectric.buildActivity(ExerciseResetDaysActivity.class, opened).setup().get()
				.findViewById(R.id.lv_exercise_category);
		assertEquals("2 Days Completed", completed(0).getText().toString());
		assertEquals(View.VISIBLE, completed(0).getVisibility());
		// Row 1 has no completed days, so its label is hidden rather than showing a count.
		assertEquals(View.INVISIBLE, completed(1).getVisibility());
	}

	@Test
	public void confirmedResetClearsTheAreasDays() {
		answer(DialogInterface.BUTTON_POSITIVE);
		// A default of -1 tells a stored 0 apart from a missing key.
		assertEquals(0, days.getInt("ABS", -1));
		assertEquals(0, days.getInt("Total_ABS_Completed", -1));
		assertEquals(View.INVISIBLE, completed(0).getVisibility());

		Intent abs = new Intent(context, WorkoutDaysActivity.class).putExtra("category", "ABS");
		// The ABS days grid is built fresh after the reset so it reflects the stored state.
		AbsListView grid = (AbsListView) Robolectric.buildActivity(WorkoutDaysActivity.class, abs).setup().get()
				.findViewById(R.id.gv_workout_days);
		// Positions 0 and 1 are days 1 and 2, the two that were seeded.
		for (int day = 0; day < 2; day++) {
			View cell = grid.getAdapter().getView(day, null, grid);
			assertEquals(View.GONE, cell.findViewById(R.id.iv_workout_completed).getVisibility());
		}
	}

	@Test
	public void cancelledResetChangesNothing() throws Exception {
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, days.getInt("Total_ABS_Completed", -1));
		assertEquals(2, new DBAdapter(context).fetchCompletedDays("ABS").size());
		assertEquals("2 Days Completed", completed(0).getText().toString());
	}

	/** Taps ABS's reset, checks the confirmation names ABS once, and answers it. */
	private void answer(int button) {
		list.getAdapter().getView(0, null, list).findViewById(R.id.btn_reset).performClick();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		String message = ((TextView) confirm.findViewById(android.R.id.message)).getText().toString();
		// The expected message is the area name placed between two string resources.
		assertEquals(context.getString(R.string.reselt_alert_message) + " ABS " + context.getString(R.string.reselt_alert_message1),
				message);
		confirm.getButton(button).performClick();
		// Runs queued main-looper work so the click's handling completes before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(confirm.isShowing());
	}

	private TextView completed(int position) {
		return (TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_completed_days);
	}
}
