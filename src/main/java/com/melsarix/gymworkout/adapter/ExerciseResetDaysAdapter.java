/*
 * Lists exercises with their count of completed days, read from the "workout_days" preferences
 * under the key "Total_<name>_Completed", and a reset button for each. Reset asks for
 * confirmation, then deletes the exercise's completed-day rows through DBAdapter, sets both the
 * plain-name key and the total key to 0, and calls notifyDataSetChanged so the rows redraw from
 * the new values.
 */
package com.melsarix.gymworkout.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.melsarix.gymworkout.R;

import java.io.IOException;

public class ExerciseResetDaysAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater = null;
    private SharedPreferences myPreferences;
    private SharedPreferences.Editor editor;
    private String WORKOUTDAYS = "workout_days";

    private Typeface tf_roboto_regular;
    private Context mContext;
    private String[] arrExercise;

    private DBAdapter dbadapter;

    public ExerciseResetDaysAdapter(Context context, String[] exercise_label) {
        mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        tf_roboto_regular = Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto-Regular.ttf");
        // Reader and editor both open the same private preferences file, so values committed
        // through the editor are seen by getView on the next redraw.
        myPreferences    = mContext.getSharedPreferences(WORKOUTDAYS, Context.MODE_PRIVATE);
        editor       = mContext.getSharedPreferences(WORKOUTDAYS, Context.MODE_PRIVATE).edit();
        arrExercise = exercise_label;
        try {
            dbadapter = new DBAdapter(mContext);
        } catch (IOException e) {
            e.printStackTrace();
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
            convertView = inflater.inflate(R.layout.exercise_reset_list_item, null);
            holder = new ViewHolder();
            holder.tv_exercise_title = (TextView) convertView.findViewById(R.id.tv_exercise_title);
            holder.tv_completed_days = (TextView) convertView.findViewById(R.id.tv_completed_days);
            holder.btn_reset = (Button) convertView.findViewById(R.id.btn_reset);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // For an exercise named "Chest" the key is "Total_Chest_Completed". It reads 0 when the
        // key has not been written.
        int mDays = myPreferences.getInt("Total_" + arrExercise[position] + "_Completed", 0);
        holder.tv_exercise_title.setText(arrExercise[position]);
        // A count of 0 hides the label with INVISIBLE, so it still takes up its space in the row.
        if(mDays != 0) {
            holder.tv_completed_days.setText(mDays + " Days Completed");
            holder.tv_completed_days.setVisibility(View.VISIBLE);
        }else{
            holder.tv_completed_days.setVisibility(View.INVISIBLE);
        }

        holder.tv_exercise_title.setTypeface(tf_roboto_regular);
        holder.tv_completed_days.setTypeface(tf_roboto_regular);

        holder.btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.tv_completed_days.invalidate();
                confirmDelete(arrExercise[position]);
            }
        });

        return convertView;
    }

    /**
     * setCancelable(false) means the dialog closes only through its OK or Cancel button.
     */
    protected void confirmDelete(final String strCat) {
        new AlertDialog.Builder(mContext)
                .setTitle(mContext.getResources().getString(R.string.reset_days_confimation))
                .setMessage(mContext.getResources().getString(R.string.reselt_alert_message) + " " + strCat + " " + mContext.getResources().getString(R.string.reselt_alert_message1))
                .setCancelable(false)
                .setPositiveButton(mContext.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dbadapter.deleteCompletedDays(strCat);
                        editor.putInt(strCat, 0);
                        editor.putInt("Total_" + strCat + "_Completed", 0);
                        // commit writes synchronously, so the zeros are stored before
                        // notifyDataSetChanged makes getView read them again and hide the label.
                        editor.commit();
                        dialog.dismiss();
                        notifyDataSetChanged();
                    }
                })
                .setNegativeButton(mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private class ViewHolder {
        private TextView tv_exercise_title, tv_completed_days;
        private Button btn_reset;
    }
}
