package com.melsarix.gymworkout;

/**
 * The app's one-argument debug log, handed on to android.util.Log under the app's tag.
 */
public class Log {

	private static final String TAG = "GymWorkout";

	/**
	 * Info level only; every message goes under the tag GymWorkout.
	 */
	public static void i(String message) {
		android.util.Log.i(TAG, message);
	}
}
