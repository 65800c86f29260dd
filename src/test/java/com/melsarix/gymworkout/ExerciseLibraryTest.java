/*
 * Robolectric tests that walk the exercise library down to a playing video. MediaDevice is
 * installed before each test so the shadow player accepts the app's raw files and records each
 * player created. The first test picks the last area, checks the list's size and its settings
 * menu, opens the third exercise, and checks the title, instructions, looping playback and Back.
 * The second test opens a one-exercise area directly.
 */
package com.melsarix.gymworkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.SurfaceView;
import android.widget.AbsListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ExerciseLibraryTest {

	/**
	 * Supplies the resources and the package name used in the raw-file URIs.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		MediaDevice.install(context);
	}

	@Test
	public void legsThirdExercisePlaysInALoopAndBackReturnsToTheList() {
		ExerciseActivity areas = Robolectric.buildActivity(ExerciseActivity.class).setup().get();
		AbsListView areaList = (AbsListView) areas.findViewById(R.id.lv_exercise_category);
		assertEquals(12, areaList.getAdapter().getCount());
		// Position 11 is the twelfth and last area. The Back check below expects its name to be
		// "LEG".
		areaList.performItemClick(null, 11, 11);
		Intent legs = shadowOf(areas).getNextStartedActivity();
		assertEquals(ExerciseCategoryActivity.class.getName(), legs.getComponent().getClassName());

		ExerciseCategoryActivity list = Robolectric.buildActivity(ExerciseCategoryActivity.class, legs).setup().get();
		// Leg_Exercise gives both the expected row count and, at index 2, the title expected on
		// the video screen.
		String[] names = context.getResources().getStringArray(R.array.Leg_Exercise);
		AbsListView exercises = (AbsListView) list.findViewById(R.id.lv_exercise_category);
		assertEquals(names.length, exercises.getAdapter().getCount());
		shadowOf(list).clickMenuItem(R.id.action_settings);
		assertEquals(AppSettingsActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

		ExerciseVideoActivity video = open(list, exercises, 2);
		assertEquals(names[2], video.getSupportActionBar().getTitle());
		// Row index 2 becomes exercise number 3, so both the instructions array and the video name
		// end in 3.
		assertEquals(context.getResources().getStringArray(R.array.LEG_INFO_3)[0],
				((TextView) video.findViewById(R.id.tv_info)).getText().toString());
		// The video name is the area in lower case without spaces, an underscore, and the exercise
		// number. playerOf returns the newest player opened on that source.
		MediaPlayer player = MediaDevice.playerOf(MediaDevice.video(context, "leg_3"));
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
		assertTrue(player.isLooping());

		video.onBackPressed();
		Intent back = shadowOf(video).getNextStartedActivity();
		assertEquals(ExerciseCategoryActivity.class.getName(), back.getComponent().getClassName());
		// The area comes back as the extra, so the reopened list shows the same area.
		assertEquals("LEG", back.getStringExtra("category"));
		assertTrue(video.isFinishing());
	}

	@Test
	public void pushUpsOneExercisePlaysItsVideo() {
		Intent pushUp = new Intent(context, ExerciseCategoryActivity.class).putExtra("category", "PUSH UP");
		ExerciseCategoryActivity list = Robolectric.buildActivity(ExerciseCategoryActivity.class, pushUp).setup().get();
		AbsListView exercises = (AbsListView) list.findViewById(R.id.lv_exercise_category);
		// "PUSH UP" has one exercise. Its video name drops the space, giving pushup_1.
		assertEquals(1, exercises.getAdapter().getCount());
		open(list, exercises, 0);
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(MediaDevice.playerOf(MediaDevice.video(context, "pushup_1"))).getState());
	}

	/** Taps an exercise row, opens the screen it starts and plays the display's part for its surface. */
	private static ExerciseVideoActivity open(Activity list, AbsListView exercises, int position) {
		// Clicks a row view that the adapter builds, not the list item, so the row's own click
		// handling runs. The list finishes itself when it opens the video.
		exercises.getAdapter().getView(position, null, exercises).performClick();
		assertTrue(list.isFinishing());
		Intent intent = shadowOf(list).getNextStartedActivity();
		ExerciseVideoActivity video = Robolectric.buildActivity(ExerciseVideoActivity.class, intent).setup().get();
		// Without this, surfaceCreated never runs, so no player gets a data source or starts.
		MediaDevice.createSurface((SurfaceView) video.findViewById(R.id.surfaceview));
		return video;
	}
}
