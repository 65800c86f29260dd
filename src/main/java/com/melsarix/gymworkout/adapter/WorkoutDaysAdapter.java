/*
 * Renders a fixed grid of thirty day cells labelled "01" to "30", where a day whose label appears
 * in the list given to the constructor shows the completed image in place of its number. Cells are
 * recycled through a ViewHolder stored as the view's tag. Matching is an exact string comparison,
 * so the list must hold the same two-digit, zero-padded strings: "7" would not mark day 07.
 */
package com.melsarix.gymworkout.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsarix.gymworkout.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that shows the 30 workout days, marking the completed ones.
 */
public class WorkoutDaysAdapter extends BaseAdapter {

	private Context mContext;
	private String strCat;

	/**
	 * Each string is both the number shown in a cell and the key looked up in the completed-days
	 * list.
	 */
	private String[] arrWoroutDays = { "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14",
			"15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30" };

	private LayoutInflater inflater = null;
	private Typeface tf_roboto_raleway;
	private DBAdapter dbadapter;
	private int mCompletedDays;
	private String strDate;

	private SharedPreferences myPreferences;
	private SharedPreferences.Editor editor;
	private String WORKOUTDAYS = "workout_days";

	private List<String> arrDays = new ArrayList<String>();

	public WorkoutDaysAdapter(Context context, String strcat, List<String> arr_days) {
		mContext = context;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		tf_roboto_raleway = Typeface.createFromAsset(mContext.getAssets(), "fonts/Raleway-Light.ttf");

		// Opens the same "workout_days" preferences file that the menu screen reads its progress
		// counts from.
		myPreferences = mContext.getSharedPreferences(WORKOUTDAYS, Context.MODE_PRIVATE);
		editor = mContext.getSharedPreferences(WORKOUTDAYS, Context.MODE_PRIVATE).edit();
		// The list is kept by reference, not copied, so later changes to the caller's list appear
		// the next time cells are drawn.
		arrDays = arr_days;
		strCat = strcat;
	}

	@Override
	public int getCount() {

		// Always thirty cells, however many completed days the list holds.
		return arrWoroutDays.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {

		return arrWoroutDays.length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {

			convertView = inflater.inflate(R.layout.workout_days_item, null);
			holder = new ViewHolder();

			holder.tv_workout_days = (TextView) convertView.findViewById(R.id.tv_workout_days);
			holder.iv_workout_completed = (ImageView) convertView.findViewById(R.id.iv_workout_completed);
			holder.iv_workout_ongoing = (ImageView) convertView.findViewById(R.id.iv_workout_ongoing);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_workout_days.setText(arrWoroutDays[position]);

		holder.tv_workout_days.setTypeface(tf_roboto_raleway);

		// Both branches set all three visibilities because a recycled cell may still carry the
		// other state. For example, with "05" in the list, cell 05 shows only the completed image,
		// while the ongoing image stays hidden in either case.
		if (arrDays.contains(arrWoroutDays[position])) {

			holder.iv_workout_completed.setVisibility(View.VISIBLE);
			holder.iv_workout_ongoing.setVisibility(View.GONE);
			holder.tv_workout_days.setVisibility(View.GONE);

			holder.iv_workout_completed.invalidate();
			holder.iv_workout_ongoing.invalidate();
			holder.tv_workout_days.invalidate();

		} else {

			holder.iv_workout_completed.setVisibility(View.GONE);
			holder.iv_workout_ongoing.setVisibility(View.GONE);
			holder.tv_workout_days.setVisibility(View.VISIBLE);

			holder.iv_workout_completed.invalidate();
			holder.iv_workout_ongoing.invalidate();
			holder.tv_workout_days.invalidate();

		}

		return convertView;
	}

	private class ViewHolder {

		private TextView tv_workout_days;

		private ImageView iv_workout_completed;
		private ImageView iv_workout_ongoing;

	}
}
