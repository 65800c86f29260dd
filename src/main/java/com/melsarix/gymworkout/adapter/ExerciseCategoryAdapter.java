/*
 * Shows the exercises of one category as a list of titles in the Roboto font. Tapping a row starts
 * ExerciseVideoActivity with the category, the row's 1-based exercise number, its name and the
 * shared info text, then finishes the hosting screen. The Context passed in must be an Activity,
 * because the click handler casts it to call finish().
 */
package com.melsarix.gymworkout.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melsarix.gymworkout.ExerciseVideoActivity;
import com.melsarix.gymworkout.R;

import java.util.ArrayList;
import java.util.List;

public class ExerciseCategoryAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater = null;

    private Typeface tf_roboto_regular;
    private Context mContext;
    /**
     * Replaced by the list passed to the constructor. The adapter reads that list but never
     * changes it.
     */
    private List<String> arrExercise = new ArrayList<>();
    private String strCat;
    private String strInfo;

    public ExerciseCategoryAdapter(Context context, List<String> arr_exercise, String str_cat, String str_info) {
        mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        tf_roboto_regular = Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto-Regular.ttf");
        arrExercise = arr_exercise;
        strCat = str_cat;
        strInfo = str_info;
    }

    @Override
    public int getCount() {
        return arrExercise.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row gets the same id, the size of the list.
        return arrExercise.size();
    }

    @Override

    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows reuse their ViewHolder from the tag, so findViewById and setTypeface run
        // only when a row is first inflated.
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.exercise_item, null);
            holder = new ViewHolder();
            holder.tv_exercise_title = (TextView) convertView.findViewById(R.id.tv_exercise_title);
            holder.tv_exercise_title.setTypeface(tf_roboto_regular);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_exercise_title.setText(arrExercise.get(position));
        // The listener is replaced on each bind so that the position it captures matches the row
        // now shown, not the row the recycled view showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i_cat = new Intent(mContext, ExerciseVideoActivity.class);
                i_cat.putExtra("category", strCat);
                // Positions start at 0 but the exercise number starts at 1, so the third row sends
                // 3.
                i_cat.putExtra("exercise", (position+1));
                i_cat.putExtra("exercise_name", arrExercise.get(position));
                i_cat.putExtra("exercise_info", strInfo);
                mContext.startActivity(i_cat);
                ((Activity) mContext).finish();
            }
        });

        return convertView;
    }

    private class ViewHolder {
        private TextView tv_exercise_title;
    }
}
