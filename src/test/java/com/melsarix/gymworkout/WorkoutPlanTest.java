/*
 * Runs workout days end to end, from MainActivity's area list to WorkoutDaysActivity's 30-day
 * grid. From there it goes to ExerciseInfoActivity's table of exercises and reps, and into
 * WorkoutVideoActivity, whose single btn_start steps through START, SKIP, NEXT and FINISH.
 * Finishing a day is expected to advance the area's "workout_days" counters, add the day to
 * DBAdapter's completed days and, on the first finish, offer a share dialog. MediaDevice is
 * installed before each test so video and sound players can be looked up. The "settings_pref"
 * sound and vibrate flags decide whether the beep and vibration happen.
 */
package com.melsarix.gymworkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.melsarix.gymworkout.adapter.DBAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WorkoutPlanTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * The system Vibrator, whose shadow records the length of the last vibration.
	 */
	private final Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

	@Before
	public void setUp() throws Exception {
		MediaDevice.install(context);
	}

	@Test
	public void armDayThreeRunsThroughToARecordedDay() throws Exception {
		// Day 1 of ARM is marked done, so the grid should show it completed and day 3 not.
		new DBAdapter(context).addCompletedDays("ARM", 1);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AbsListView areas = (AbsListView) main.findViewById(R.id.lv_exercise_category);
		assertEquals(12, areas.getAdapter().getCount());
		// Position 1 in the area list is ARM.
		Intent days = click(main, areas, 1);
		assertEquals("ARM", days.getStringExtra("category"));

		WorkoutDaysActivity daysScreen = Robolectric.buildActivity(WorkoutDaysActivity.class, days).setup().get();
		AbsListView grid = (AbsListView) daysScreen.findViewById(R.id.gv_workout_days);
		assertEquals(30, grid.getAdapter().getCount());
		assertDayCompleted(grid, 0, true);
		assertDayCompleted(grid, 2, false);
		Intent info = click(daysScreen, grid, 2);
		// Grid position 2 is day 3, passed on as days=3.
		assertEquals(3, info.getIntExtra("days", 0));

		ExerciseInfoActivity infoScreen = Robolectric.buildActivity(ExerciseInfoActivity.class, info).setup().get();
		assertEquals("Day 3", infoScreen.getSupportActionBar().getTitle());
		TableLayout table = (TableLayout) infoScreen.findViewById(R.id.tl_exercise);
		String[] names = context.getResources().getStringArray(R.array.Arm_Exercise);
		String[] reps = context.getResources().getStringArray(R.array.ARM_Day_3);
		// The first table row is a header, so the table has one more child than there are
		// exercises.
		assertEquals(1 + names.length, table.getChildCount());
		for (int i = 0; i < names.length; i++) {
			TableRow row = (TableRow) table.getChildAt(i + 1);
			assertEquals(names[i], ((TextView) row.getChildAt(0)).getText().toString());
			// The reps column keeps only the digits and dots of each reps entry; for example "12
			// reps" would show as "12".
			assertEquals(reps[i].replaceAll("[^\\d.]", ""), ((TextView) row.getChildAt(1)).getText().toString());
		}
		infoScreen.findViewById(R.id.btn_start).performClick();

		WorkoutVideoActivity video = startWorkout(shadowOf(infoScreen).getNextStartedActivity());
		assertEquals(names[0], video.getSupportActionBar().getTitle());
		assertEquals(reps[0], text(video, R.id.tv_info));
		assertNotNull(MediaDevice.playerOf(MediaDevice.video(context, "arm_1")));

		// START begins a countdown: the button becomes SKIP and a 100 ms vibration is recorded.
		press(video, "START");
		assertEquals("SKIP", text(video, R.id.btn_start));
		assertEquals(100, shadowOf(vibrator).getMilliseconds());
		ShadowMediaPlayer beep = shadowOf(MediaDevice.playerOf(MediaDevice.sound(context, R.raw.alert)));
		// Polls in 100 ms steps for up to 5000 ms, because idling the main looper does not run the
		// beep's thread.
		for (int waited = 0; beep.getState() != ShadowMediaPlayer.State.STARTED && waited < 5000; waited += 100) {
			Thread.sleep(100); // the beep starts on a thread of its own, half a second after the tick
		}
		assertEquals(ShadowMediaPlayer.State.STARTED, beep.getState());
		// Four more seconds end the countdown, so the button reads NEXT and the exercise video is
		// playing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals("NEXT", text(video, R.id.btn_start));
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(MediaDevice.playerOf(MediaDevice.video(context, "arm_1"))).getState());

		video.findViewById(R.id.btn_instruction).performClick();
		AlertDialog instructions = (AlertDialog) ShadowDialog.getLatestDialog();
		// The instructions dialog shows the first entry of ARM_INFO_1.
		assertEquals(context.getResources().getStringArray(R.array.ARM_INFO_1)[0], message(instructions));
		instructions.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		press(video, "NEXT");
		// After NEXT, 61 seconds of looper time must pass before the title and info switch to the
		// second exercise.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals(names[1], video.getSupportActionBar().getTitle());
		assertEquals(reps[1], text(video, R.id.tv_info));
		assertNotNull(MediaDevice.playerOf(MediaDevice.video(context, "arm_2")));
		// Each remaining exercise is passed with NEXT and then SKIP, which leaves the button on
		// FINISH.
		for (int i = 2; i < names.length; i++) {
			press(video, "NEXT");
			press(video, "SKIP");
		}
		assertEquals(names[3], video.getSupportActionBar().getTitle());
		press(video, "FINISH");

		// ARM's day counter becomes 3, and the total counter, which had no stored value before,
		// becomes 1.
		assertEquals(3, context.getSharedPreferences("workout_days", 0).getInt("ARM", 0));
		assertEquals(1, context.getSharedPreferences("workout_days", 0).getInt("Total_ARM_Completed", 0));
		AlertDialog share = (AlertDialog) ShadowDialog.getLatestDialog();
		// Declining the share dialog starts WorkoutDaysActivity, where day 3 now shows as
		// completed.
		share.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent back = shadowOf(video).getNextStartedActivity();
		assertEquals(WorkoutDaysActivity.class.getName(), back.getComponent().getClassName());
		WorkoutDaysActivity again = Robolectric.buildActivity(WorkoutDaysActivity.class, back).setup().get();
		assertDayCompleted((AbsListView) again.findViewById(R.id.gv_workout_days), 2, true);
	}

	@Test
	public void soundAndVibrationOffKeepTheCountdownQuiet() throws Exception {
		// Both flags are stored as 0 before the workout starts.
		context.getSharedPreferences("settings_pref", 0).edit().putInt("is_sound", 0).putInt("is_vibrate", 0).commit();
		WorkoutVideoActivity video = startWorkout(pushUpDayOne());
		press(video, "START");
		// Real time passes beyond the beep's delay; the alert player must stay STOPPED and no
		// vibration may be recorded.
		Thread.sleep(700);
		assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(MediaDevice.playerOf(MediaDevice.sound(context, R.raw.alert))).getState());
		assertEquals(0, shadowOf(vibrator).getMilliseconds());
	}

	@Test
	public void pushUpDayPlaysItsVideoAndIsCountedOnce() throws Exception {
		WorkoutVideoActivity video = startWorkout(pushUpDayOne());
		assertNotNull("raw/pushup_1 plays", MediaDevice.playerOf(MediaDevice.video(context, "pushup_1")));
		press(video, "START");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		press(video, "FINISH");
		AlertDialog share = (AlertDialog) ShadowDialog.getLatestDialog();
		share.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent chooser = shadowOf(video).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
		// The share text names the day and the workout area.
		assertEquals("I just finished day 1 of the 30 day push up workout with Gym Workout.", text);

		// Repeating day 1 finishes without a share dialog and returns to the PUSH UP grid, while
		// the total and the database still count the day once.
		WorkoutVideoActivity again = startWorkout(pushUpDayOne());
		press(again, "START");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		press(again, "FINISH");
		assertTrue(again.isFinishing());
		Intent days = shadowOf(again).getNextStartedActivity();
		assertEquals(WorkoutDaysActivity.class.getName(), days.getComponent().getClassName());
		assertEquals("PUSH UP", days.getStringExtra("category"));
		assertEquals(1, context.getSharedPreferences("workout_days", 0).getInt("Total_PUSH UP_Completed", 0));
		assertEquals(1, new DBAdapter(context).fetchCompletedDays("PUSH UP").size());
	}

	/** The intent that PUSH UP day 1's table starts the workout with. */
	private Intent pushUpDayOne() {
		Intent info = new Intent(context, ExerciseInfoActivity.class).putExtra("category", "PUSH UP").putExtra("days", 1);
		ExerciseInfoActivity infoScreen = Robolectric.buildActivity(ExerciseInfoActivity.class, info).setup().get();
		infoScreen.findViewById(R.id.btn_start).performClick();
		return shadowOf(infoScreen).getNextStartedActivity();
	}

	/** Opens WorkoutVideoActivity, begins, and plays the display's part by creating the surface. */
	private WorkoutVideoActivity startWorkout(Intent intent) {
		assertEquals(WorkoutVideoActivity.class.getName(), intent.getComponent().getClassName());
		WorkoutVideoActivity video = Robolectric.buildActivity(WorkoutVideoActivity.class, intent).setup().get();
		video.findViewById(R.id.btn_begin).performClick();
		assertEquals(View.VISIBLE, video.findViewById(R.id.rl_workout).getVisibility());
		// The surface is created through MediaDevice before any caller checks the video player.
		MediaDevice.createSurface((SurfaceView) video.findViewById(R.id.surfaceview));
		return video;
	}

	private static void press(WorkoutVideoActivity video, String label) {
		// Checking the label first makes sure each press is the expected step of the workout.
		assertEquals(label, text(video, R.id.btn_start));
		video.findViewById(R.id.btn_start).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Intent click(Activity activity, AbsListView list, int position) {
		// Clicks a freshly bound view, using its position as the id, so the list's item listener
		// runs; the intent that listener started is returned.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void assertDayCompleted(AbsListView grid, int position, boolean completed) {
		View cell = grid.getAdapter().getView(position, null, grid);
		// A completed cell shows the tick image and hides the day number, and an open cell does
		// the opposite.
		assertEquals(completed, cell.findViewById(R.id.iv_workout_completed).getVisibility() == View.VISIBLE);
		assertEquals(!completed, cell.findViewById(R.id.tv_workout_days).getVisibility() == View.VISIBLE);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String message(Dialog dialog) {
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}
}
