/*
 * Exercises the two pages of StopWatchActivity's ViewPager. MediaDevice is installed before the
 * activity so that the timer's alert sound can be inspected. Time passes only when pass() advances
 * the main looper's clock, so each check sees exactly the seconds moved. The stopwatch should
 * count up, hold while stopped and show 00:00 after reset. The timer should count down from its
 * minutes and seconds fields to zero and play the alert, but stay silent when started with nothing
 * set.
 */
package com.melsarix.gymworkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melsarix.gymworkout.stopwatch.StopwatchFragment;
import com.melsarix.gymworkout.timer.TimerFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StopWatchTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private StopWatchActivity screen;

	@Before
	public void setUp() throws Exception {
		// Installed before the activity is built, so the players it creates can be looked up
		// through MediaDevice.
		MediaDevice.install(context);
		screen = Robolectric.buildActivity(StopWatchActivity.class).setup().get();
		ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
		assertEquals("Stopwatch", pager.getAdapter().getPageTitle(0));
		assertEquals("Timer", pager.getAdapter().getPageTitle(1));
	}

	@Test
	public void stopwatchCountsUpHoldsAndResets() {
		View page = page(StopwatchFragment.class);
		page.findViewById(R.id.btn_sw_start).performClick();
		pass(3);
		assertEquals("00:03", time(page));
		page.findViewById(R.id.btn_sw_stop).performClick();
		// Five more seconds while stopped must leave the display at 00:03.
		pass(5);
		assertEquals("00:03", time(page));
		page.findViewById(R.id.btn_sw_reset).performClick();
		assertEquals("00:00", time(page));
	}

	@Test
	public void timerCountsDownToZeroAndBeepsButNotWithNothingSet() {
		View page = page(TimerFragment.class);
		page.findViewById(R.id.btn_timer_start).performClick();
		pass(2);
		assertEquals("00:00", time(page));
		// Starting with empty fields reaches 00:00 without any alert player being created.
		assertNull(MediaDevice.playerOf(MediaDevice.sound(context, R.raw.alert)));

		((EditText) page.findViewById(R.id.et_minutes)).setText("0");
		((EditText) page.findViewById(R.id.et_seconds)).setText("5");
		page.findViewById(R.id.btn_timer_start).performClick();
		pass(1);
		// One second after starting at 0:05 the display reads 00:04; five more seconds reach zero,
		// and the alert plays through to PLAYBACK_COMPLETED.
		assertEquals("00:04", time(page));
		pass(5);
		assertEquals("00:00", time(page));
		assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED,
				shadowOf(MediaDevice.playerOf(MediaDevice.sound(context, R.raw.alert))).getState());
	}

	private View page(Class<? extends Fragment> type) {
		for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
			// Finds the fragment by type, because the pager's pages are not looked up by position
			// here.
			if (type.isInstance(fragment)) {
				return fragment.getView();
			}
		}
		// Fails the test if no fragment of that type has been added to the manager.
		throw new AssertionError(type + " is not shown");
	}

	private static void pass(int seconds) {
		// Moves the main looper's clock forward, running every task that falls due within the
		// given seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static String time(View page) {
		return ((TextView) page.findViewById(R.id.tv_time)).getText().toString();
	}
}
