/*
 * Lists exercises, each with a switch that shows and controls a daily reminder. The constructor
 * loads stored reminders into two parallel lists, names and pi_value request codes, at matching
 * indexes. Turning a switch on stores the row's name in strExerciseName and opens a time picker.
 * The picked time is saved through DBAdapter.insertReminder and scheduled as a daily repeating
 * AlarmManager alarm aimed at AlarmService. Turning a switch off removes that row's entries from
 * both lists, deletes the database row and cancels the alarm, using a PendingIntent rebuilt with
 * the same request code.
 */
package com.melsarix.gymworkout.adapter;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.melsarix.gymworkout.R;
import com.melsarix.gymworkout.services.AlarmService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class ExerciseListAdapter extends BaseAdapter {

    /**
     * The names of the exercises with a reminder and, at the same index, each one's pi_value.
     * Each constructor fills them from the stored reminders.
     */
    private List <String> arrSwitchPos = new ArrayList<>();
    private List <String> arrPI = new ArrayList<>();

    private Activity activity;
    private LayoutInflater inflater = null;

    private Typeface tf_roboto_regular;
    private Context mContext;
    private String[] arrExercise;
    /**
     * strExerciseName carries the chosen row's name from the switch listener to onTimeSet, which
     * runs later when the picker returns.
     */
    private String strExerciseName, strCancelType, strCancelPI;
    private ArrayList<HashMap<String, String>> arrAlarm = new ArrayList<HashMap<String, String>>();
    private ArrayList<HashMap<String, String>> arrFetchAlarm = new ArrayList<HashMap<String, String>>();
    private TimePickerDialog timePickerDialog;
    private String pi_value, strCat, strInfo;

    private DBAdapter dbadapter;

    public ExerciseListAdapter(Context context, String[] exercise_label) {
        mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        tf_roboto_regular = Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto-Regular.ttf");
        arrExercise = exercise_label;
        try {
            dbadapter = new DBAdapter(mContext);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Copies each stored reminder's exercise_type and pi_value into the two lists at the same
        // index, so a name's index finds its request code.
        arrFetchAlarm = dbadapter.fetchAlarmInfo();

        for (int k = 0; k < arrFetchAlarm.size(); k++) {
            arrSwitchPos.add(arrFetchAlarm.get(k).get("exercise_type"));
            arrPI.add(arrFetchAlarm.get(k).get("pi_value"));

        }
    }

    @Override
    public int getCount() {
        return arrExercise.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return arrExercise.length;
    }

    @Override

    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.exercise_list_item, null);
            holder = new ViewHolder();
            holder.tv_exercise_title = (TextView) convertView.findViewById(R.id.tv_exercise_title);
            holder.switch_reminder = (Switch) convertView.findViewById(R.id.switch_reminder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // it is important to set the listener to null here, so that the previous listener does not get called.
        holder.switch_reminder.setOnCheckedChangeListener(null);

        // Resets a recycled row to unchecked with the gray thumb before the row's own state is
        // applied.
        holder.switch_reminder.setChecked(false);
        // setThumbResource is called only on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.switch_reminder.setThumbResource(R.drawable.onoffgray);
        }
        holder.tv_exercise_title.setText(arrExercise[position]);
        holder.tv_exercise_title.setTypeface(tf_roboto_regular);
        // Switch state comes from this adapter's list of exercise names that have a reminder, not
        // from the recycled view.
        if (arrSwitchPos.contains(arrExercise[position])) {
            holder.switch_reminder.setChecked(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.switch_reminder.setThumbResource(R.drawable.onoff);
            }
        } else {
            holder.switch_reminder.setChecked(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.switch_reminder.setThumbResource(R.drawable.onoffgray);
            }
        }

        try {
            holder.switch_reminder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // Acts only if this exercise has no reminder yet, so a switch that is already
                    // on does not open a second picker.
                    if (isChecked) {
                        if (!arrSwitchPos.contains(arrExercise[position])) {
                            holder.switch_reminder.setChecked(true);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                holder.switch_reminder.setThumbResource(R.drawable.onoff);
                            }
                            holder.switch_reminder.invalidate();
                            // Set before the picker is shown, because onTimeSet reads it to name
                            // the new reminder.
                            strExerciseName = arrExercise[position];
                            setExerciseNotification();
                        }
                    } else {
                        if (arrSwitchPos.contains(arrExercise[position])) {
                            // Only this row's reminder is cancelled; its pi_value stands at the
                            // same index as its name.
                            int k = arrSwitchPos.indexOf(arrExercise[position]);
                            strCancelType = arrSwitchPos.get(k);
                            // Only the request code is removed here; cancelAlarm then removes the
                            // name, so the two lists stay aligned.
                            strCancelPI = arrPI.remove(k);
                            cancelAlarm(strCancelPI, strCancelType);
                            holder.switch_reminder.setChecked(false);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                holder.switch_reminder.setThumbResource(R.drawable.onoffgray);
                            }
                            holder.switch_reminder.invalidate();
                            strExerciseName = arrExercise[position];
                        }
                    }
                }
            });
        } catch (ArrayIndexOutOfBoundsException e) {
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return convertView;
    }

    /**
     * Opens the picker at the current hour and minute in 12-hour mode. The chosen time arrives at
     * onTimeSetListener.
     */
    protected void setExerciseNotification() {
        Calendar calendar = Calendar.getInstance();
        timePickerDialog = new TimePickerDialog(mContext, onTimeSetListener,
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
        timePickerDialog.setTitle(mContext.getResources().getString(R.string.set_reminder));
        timePickerDialog.show();
    }

    TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

            Calendar calNow = Calendar.getInstance();
            // Starts from the current moment and replaces only the time of day, so calSet is today
            // at the picked minute.
            Calendar calSet = (Calendar) calNow.clone();

            calSet.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calSet.set(Calendar.MINUTE, minute);
            calSet.set(Calendar.SECOND, 0);
            calSet.set(Calendar.MILLISECOND, 0);

            // The comparison uses <=, so a time equal to now also moves to tomorrow. For example,
            // at 18:00 a pick of 07:30 schedules tomorrow at 07:30.
            if (calSet.compareTo(calNow) <= 0) {
                //Today Set time passed, count to tomorrow
                calSet.add(Calendar.DATE, 1);
            }
            int hour;
            String amPm;
            String exerciseTime;
            // Converts to 12-hour text. For example, 14:05 gives "2:05 PM", 12:30 gives "12:30 PM"
            // and 0:30 gives "12:30 AM".
            if (hourOfDay >= 12) {
                amPm = " PM";
                hour = hourOfDay - 12;
            } else {
                amPm = " AM";
                hour = hourOfDay;
            }
            if (hour == 0) {
                hour = 12;
            }
            String m;
            // Pads single-digit minutes, so 7 becomes "07" and 7:07 does not show as 7:7.
            if (minute < 10) {
                m = "0" + minute;
            } else {
                m = String.valueOf(minute);
            }
            exerciseTime = hour + ":" + m + amPm;

            // The request code is the current time in milliseconds minus its first five digits.
            // For example, 1700000123456 becomes "00123456", which is small enough for an int. It
            // is made as each reminder's time is set, so each reminder gets its own.
            pi_value = String.valueOf(System.currentTimeMillis());
            pi_value = pi_value.substring(5);

            // On "1", the name and its code are added to both lists at the same index before the
            // alarm is scheduled.
            String strReminder = dbadapter.insertReminder(strExerciseName,exerciseTime,pi_value);
            if(strReminder.equals("1")) {
                arrSwitchPos.add(strExerciseName);
                arrPI.add(pi_value);
                Intent myIntent = new Intent(mContext, AlarmService.class);
                // The int request code is parsed from pi_value. cancelAlarm rebuilds a
                // PendingIntent with the same code and the same AlarmService intent, so
                // AlarmManager.cancel matches this one.
                PendingIntent pendingIntent = PendingIntent.getService(mContext, (int) Long.parseLong(pi_value), myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                // The alarm repeats daily from calSet.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calSet.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
                Toast.makeText(mContext, mContext.getResources().getString(R.string.alarm_set_at) + " " +exerciseTime, Toast.LENGTH_LONG).show();
            } else {
                cancelAlarm(pi_value,strExerciseName);
            }
        }
    };

    /**
     * Removes the name from the in-memory list first. The caller must already have removed the
     * matching code from arrPI. The alarm is cancelled and the toast shown only when
     * removeReminder reports "1".
     */
    protected void cancelAlarm(String pi, String strExerciseName) {
        arrSwitchPos.remove(strExerciseName);

        if(dbadapter.removeReminder(strExerciseName).equals("1")) {
            Intent myIntent = new Intent(mContext, AlarmService.class);
            PendingIntent pendingIntent = PendingIntent.getService(mContext,(int) Long.parseLong(pi), myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
            Toast.makeText(mContext, ""+mContext.getResources().getString(R.string.alarm_cancelled), Toast.LENGTH_LONG).show();
        }
    }

    private class ViewHolder {
        private TextView tv_exercise_title;
        private Switch switch_reminder;
    }
}
