/*
 * Robolectric tests of app start-up. The first seeds 9 completed days for every area and waits for
 * the splash to start MenuActivity. It then pumps the main looper until the dashboard replaces its
 * placeholder, checks the progress and days left, and checks that each of four buttons starts its
 * screen. The other two tests check that Back on the splash cancels the hand-off, and that the
 * dashboard's timer threads end with the menu.
 */
package com.melsarix.gymworkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.Set;

/**
 * Starts the app as its users do, from SplashActivity, and prints what the menu screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void splashOpensMenuWithButtonsAndDashboard() throws Exception {
		// Every area gets the same count, so the expected dashboard figures hold whichever area it
		// shows.
		SharedPreferences.Editor days = RuntimeEnvironment.getApplication().getSharedPreferences("workout_days", 0).edit();
		for (String area : RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.name_array)) {
			days.putInt("Total_" + area + "_Completed", 9);
		}
		days.commit();

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent next = null;
		// The menu is not started during setup, so this polls in 100 ms steps for up to 8 s.
		for (int waited = 0; next == null && waited < 8000; waited += 100) {
			Thread.sleep(100);
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertNotNull("the splash hands on", next);
		assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, next).setup().get();
		// The dashboard's refresh runs on a timer thread and hands its work to the main looper.
		for (int waited = 0; text(menu, R.id.tv_workout).equals("WORKOUT") && waited < 5000; waited += 100) {
			Thread.sleep(100);
			// Runs the work the timer thread posted to the main looper. Without it, the text stays
			// "WORKOUT" and the loop only ends on timeout.
			shadowOf(Looper.getMainLooper()).idle();
		}

		String workout = text(menu, R.id.tv_workout);
		System.out.println("Menu buttons: " + workout + " | " + text(menu, R.id.tv_exercise) + " | "
				+ text(menu, R.id.tv_stopwatch) + " | " + text(menu, R.id.tv_settings));
		System.out.println("Dashboard: " + workout + ", " + text(menu, R.id.tv_progress) + " done, "
				+ text(menu, R.id.tv_days) + " days left");
		// The placeholder is plain "WORKOUT". After the refresh the label has an area name in
		// capitals before that word, such as "LEG WORKOUT".
		assertTrue(workout, workout.matches("[A-Z ]+ WORKOUT"));
		// 9 of 30 days done gives 30%, and 30 - 9 leaves 21 days.
		assertEquals("30%", text(menu, R.id.tv_progress));
		assertEquals("21", text(menu, R.id.tv_days));

		int[] buttons = { R.id.btn_workout, R.id.btn_exercise, R.id.btn_settings, R.id.btn_stopwatch };
		Class<?>[] screens = { MainActivity.class, ExerciseActivity.class, AppSettingsActivity.class,
				StopWatchActivity.class };
		// The two arrays are paired by index. Each getNextStartedActivity call consumes one
		// started intent, so the button and screen orders must match.
		for (int i = 0; i < buttons.length; i++) {
			menu.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void backOnSplashOpensNoMenu() throws Exception {
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		// The activity is torn down right after Back. The loop then waits 6 s to confirm that no
		// delayed start of the menu fires later.
		splash.get().onBackPressed();
		splash.pause().stop().destroy();
		Intent next = null;
		for (int waited = 0; next == null && waited < 6000; waited += 100) {
			Thread.sleep(100);
			next = shadowOf(splash.get()).getNextStartedActivity();
		}
		assertNull(next);
	}

	@Test
	public void dashboardTimerStopsWithTheMenu() throws Exception {
		// Timer threads that already exist, such as those from earlier tests, are recorded so only
		// threads started by this menu are checked.
		Set<Thread> before = timerThreads();
		ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class).setup();
		// recreate destroys and creates the menu once, so the timer of each of the two instances
		// must end.
		menu.recreate();
		menu.pause().stop().destroy();
		Set<Thread> left = timerThreads();
		left.removeAll(before);
		// A cancelled timer thread can take a moment to end. The set is therefore reduced to
		// threads still alive, for up to 2 s.
		for (int waited = 0; !left.isEmpty() && waited < 2000; waited += 100) {
			Thread.sleep(100);
			left.retainAll(timerThreads());
		}
		assertTrue("timers still running: " + left, left.isEmpty());
	}

	/** The threads that run java.util.Timer tasks, named Timer-n. */
	private static Set<Thread> timerThreads() {
		Set<Thread> found = new HashSet<>();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().startsWith("Timer-")) {
				found.add(thread);
			}
		}
		return found;
	}

	private static String text(MenuActivity menu, int id) {
		return ((TextView) menu.findViewById(id)).getText().toString();
	}
}
