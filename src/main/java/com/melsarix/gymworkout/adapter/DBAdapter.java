/*
 * Stores and reads the app's reminder, completed-workout-day and health-tip records in a SQLite
 * database that DatabaseHelper prepares. Each public method opens its own connection with openDB,
 * runs one query or change, and closes the cursor and the database before it returns, so no
 * connection stays open between calls. Write methods report their outcome as the string "1" or "0"
 * through the shared flag field. The cursor fields are reused by several methods, but each method
 * closes its cursor before returning.
 */
package com.melsarix.gymworkout.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melsarix.gymworkout.helper.DatabaseHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class DBAdapter {

    /**
     * Copied from DatabaseHelper's static path only after CreateDatabase has run in the
     * constructor.
     */
    private String DBPath;
    private DatabaseHelper DBHelper;
    private Cursor curSelectAlarm, curSelectHealth;

    private String table_reminder = "tbl_reminder";
    private String table_workout_complete = "tbl_workout_complete";
    private String table_health = "tbl_health_tips";
    /**
     * Status string returned by the write methods. It keeps the last value any of them set, and
     * every write method overwrites it before returning.
     */
    private String flag = "0";

    /**
     * CreateDatabase runs here, before any method can call openDB, so every method below can
     * assume the database already exists. Callers in this package catch the IOException.
     */
    public DBAdapter(Context context) throws IOException {
        DBHelper = new DatabaseHelper(context);
        DBHelper.CreateDatabase();
        DBPath = DatabaseHelper.DB_NEWPATH;
    }

    /* -------------------------------------------------- Tbl Reminder Table Start ---------------------------------------------------------------*/
    public String insertReminder(String strExerciseName,String strExerciseTime,String strPIvalue) {
        // Keeps one reminder per exercise: rows with the same exercise_type are deleted first,
        // then the new row is written. The method returns "1" whether or not the insert succeeded.
        SQLiteDatabase helperdb = DBHelper.openDB();
        if(helperdb.delete(table_reminder, " exercise_type = ?", new String[]{strExerciseName})>0) {
        }
        ContentValues input = new ContentValues();
        input.put("exercise_type", strExerciseName);
        input.put("alert_time", strExerciseTime);
        input.put("pi_value", strPIvalue);
        helperdb.insert(table_reminder, null, input);
        helperdb.close();
        flag = "1";
        return flag;
    }

    /**
     * Builds one map for each reminder row, holding only exercise_type and pi_value; alert_time is
     * not read. An empty table skips the loop because moveToFirst is false, and an empty list is
     * returned.
     */
    public ArrayList<HashMap<String, String>> fetchAlarmInfo() {
        ArrayList<HashMap<String, String>> aItem = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase helperdb = DBHelper.openDB();
        String query = "SELECT * FROM " + table_reminder;
        curSelectAlarm = helperdb.rawQuery(query, null);
        if (curSelectAlarm.moveToFirst()) {
            do {
                HashMap<String, String> hmap = new HashMap<String, String>();
                String exercise_type = curSelectAlarm.getString(curSelectAlarm.getColumnIndex("exercise_type"));
                String pi_value = curSelectAlarm.getString(curSelectAlarm.getColumnIndex("pi_value"));
                hmap.put("exercise_type", exercise_type);
                hmap.put("pi_value", pi_value);
                aItem.add(hmap);
            } while (curSelectAlarm.moveToNext());
        }
        curSelectAlarm.close();
        helperdb.close();
        return aItem;
    }

    /**
     * Deletes every reminder row for the exercise and returns "1" even when no row matched.
     */
    public String removeReminder(String strExerciseName) {
        SQLiteDatabase helperdb = DBHelper.openDB();
        if(helperdb.delete(table_reminder, " exercise_type = ?", new String[]{strExerciseName})>0) {
        }
        helperdb.close();
        flag = "1";
        return flag;
    }

    /**
     * Counts rows by selecting all of them and taking the cursor's row count.
     */
    public int getAlarmCount() {
        SQLiteDatabase helperdb = DBHelper.openDB();
        String strQuery = "SELECT * FROM " + table_reminder;
        curSelectAlarm = helperdb.rawQuery(strQuery, null);
        int mCount = curSelectAlarm.getCount();
        curSelectAlarm.close();
        helperdb.close();
        return mCount;
    }
    /* -------------------------------------------------- Tbl Reminder Table End ---------------------------------------------------------------*/

    /* -------------------------------------------------- Tbl Workout Complete Table Start ---------------------------------------------------------------*/
    public String addCompletedDays(String strExerciseName,int mDays) {
        // Records a day only once per exercise. For example, calling with ("Chest", 3) twice
        // returns "1" and inserts the row on the first call, then returns "0" and writes nothing
        // on the second.
        SQLiteDatabase helperdb = DBHelper.openDB();
        String strQuery = "SELECT * FROM " + table_workout_complete + " WHERE exercise_type = ? AND exercise_days = ?";
        // The day number is bound as a string because rawQuery takes only string arguments.
        curSelectAlarm = helperdb.rawQuery(strQuery, new String[]{strExerciseName, String.valueOf(mDays)});
        if(curSelectAlarm.getCount() == 0) {
            ContentValues input = new ContentValues();
            input.put("exercise_type", strExerciseName);
            input.put("exercise_days", mDays);
            helperdb.insert(table_workout_complete, null, input);
            flag = "1";
        } else {
            flag  = "0";
        }
        curSelectAlarm.close();
        helperdb.close();
        return flag;
    }

    /**
     * Returns the stored day numbers as strings, in whatever order the cursor yields, since the
     * query has no ORDER BY. If the exercise has no rows, the list is empty.
     */
    public ArrayList<String> fetchCompletedDays(String strExerciseName) {
        ArrayList<String> arrItem = new ArrayList<String>();
        SQLiteDatabase helperdb = DBHelper.openDB();
        String query = "SELECT * FROM " + table_workout_complete + " WHERE exercise_type = ?";
        curSelectAlarm = helperdb.rawQuery(query, new String[]{strExerciseName});
        if (curSelectAlarm.moveToFirst()) {
            do {
                String exercise_days = curSelectAlarm.getString(curSelectAlarm.getColumnIndex("exercise_days"));
                arrItem.add(exercise_days);
            } while (curSelectAlarm.moveToNext());
        }
        curSelectAlarm.close();
        helperdb.close();
        return arrItem;
    }

    /**
     * Removes every completed-day row for the exercise and returns "1" whether or not any row was
     * deleted.
     */
    public String deleteCompletedDays(String strExerciseName) {
        SQLiteDatabase helperdb = DBHelper.openDB();
        if(helperdb.delete(table_workout_complete, " exercise_type = ?", new String[]{strExerciseName})>0) {
        }
        helperdb.close();
        flag = "1";
        return flag;
    }
    /* -------------------------------------------------- Tbl Workout Complete Table End ---------------------------------------------------------------*/

    /* -------------------------------------------------- Tbl Health Tips Table Start ---------------------------------------------------------------*/
    public ArrayList<HashMap<String, String>> fetchHealthTips() {
        ArrayList<HashMap<String, String>> arrHealthItem = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase helperdb = DBHelper.openDB();
        // RANDOM() with LIMIT 1 picks a single row at random, so the list holds at most one map,
        // and none when the table is empty.
        String query = "SELECT * FROM " + table_health + " ORDER BY RANDOM() LIMIT 1";
        curSelectHealth = helperdb.rawQuery(query, null);
        if (curSelectHealth.moveToFirst()) {
            do {
                HashMap<String, String> hmap = new HashMap<String, String>();
                String health_tips = curSelectHealth.getString(curSelectHealth.getColumnIndex("health_tips"));
                hmap.put("health_tips", health_tips);
                arrHealthItem.add(hmap);
            } while (curSelectHealth.moveToNext());
        }
        curSelectHealth.close();
        helperdb.close();
        return arrHealthItem;
    }
    /* -------------------------------------------------- Tbl Health Tips Table End ---------------------------------------------------------------*/
}
