package com.melsarix.gymworkout;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags kept by the rating and exit dialogs, such as whether the app has been rated.
 */
public class AppPreferences {

	public static final String RATED = "RATED";

	private SharedPreferences myPreferences;

	public AppPreferences(Context context) {
		myPreferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
	}

	public void saveBoolean(String key, boolean value) {
		// commit() writes synchronously, so a flag saved just before a dialog closes is already
		// stored when the next screen reads it.
		myPreferences.edit().putBoolean(key, value).commit();
	}

	public boolean getBoolean(String key) {
		// Keys never saved read as false, so a fresh install counts as not rated.
		return myPreferences.getBoolean(key, false);
	}
}
