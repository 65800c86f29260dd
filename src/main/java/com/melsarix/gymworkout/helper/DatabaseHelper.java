package com.melsarix.gymworkout.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melsarix.gymworkout.R;

import java.io.IOException;

/**
 * Creates the app's database the first time, with the reminder, completed-day and health-tip
 * tables and the tips shipped in the health_tips array, and keeps it afterwards.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "gymworkout.db";
	/**
	 * Static, so it holds the database path of the most recently made helper.
	 */
	public static String DB_NEWPATH;

	private Context mContext;

	public DatabaseHelper(Context context) {
		// Version 1 with an empty onUpgrade: raising the version would run no migration, and the
		// old tables would stay.
		super(context, DB_NAME, null, 1);
		mContext = context;
		DB_NEWPATH = context.getDatabasePath(DB_NAME).getPath();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE tbl_reminder (exercise_type TEXT, alert_time TEXT, pi_value TEXT)");
		db.execSQL("CREATE TABLE tbl_workout_complete (exercise_type TEXT, exercise_days INTEGER)");
		db.execSQL("CREATE TABLE tbl_health_tips (health_tips TEXT)");
		// onCreate runs only when the database file is first created, so later changes to
		// health_tips reach only new installs.
		for (String tip : mContext.getResources().getStringArray(R.array.health_tips)) {
			ContentValues input = new ContentValues();
			input.put("health_tips", tip);
			db.insert("tbl_health_tips", null, input);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Creates the database and its tables if they are not there yet.
	 */
	public void CreateDatabase() throws IOException {
		// The first open runs onCreate; closing straight after leaves no connection open.
		getWritableDatabase().close();
	}

	public SQLiteDatabase openDB() {
		return getWritableDatabase();
	}
}
