/*
 * Supplies one list row per workout label, pairing the label at each position with the icon at the
 * same position in a fixed table of twelve drawables and setting the label in Roboto Regular. Rows
 * are recycled through a ViewHolder kept as the view's tag, so inflation and view lookups happen
 * once per row view. The row count comes from the label array, so that array must not be longer
 * than the icon table.
 */
package com.melsarix.gymworkout.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsarix.gymworkout.R;

public class WorkoutCategoryAdapter extends BaseAdapter {

	/**
	 * Icons are matched to labels by position only, so this order has to follow the order of the
	 * label array given to the constructor.
	 */
	private int[] arrWorkoutIcon = { R.drawable.ic_abs, R.drawable.ic_arms, R.drawable.ic_chest, R.drawable.ic_butt,
			R.drawable.ic_cardio, R.drawable.ic_pushups, R.drawable.ic_back, R.drawable.ic_plank,
			R.drawable.ic_squat, R.drawable.ic_burpee, R.drawable.ic_extreme_squat, R.drawable.ic_leg };
	private String[] arrWoroutLabel;
	private LayoutInflater inflater = null;
	private Context mContext;

	private Typeface tf_roboto_regular;

	public WorkoutCategoryAdapter(Context context, String[] workout_label) {
		mContext = context;
		arrWoroutLabel = workout_label;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		tf_roboto_regular = Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto-Regular.ttf");

	}

	@Override
	public int getCount() {

		return arrWoroutLabel.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {

		return arrWoroutLabel.length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {

			convertView = inflater.inflate(R.layout.workout_category_item, null);
			holder = new ViewHolder();

			holder.tv_workout_title = (TextView) convertView.findViewById(R.id.tv_workout_title);
			holder.iv_workout_icon = (ImageView) convertView.findViewById(R.id.iv_workout_icon);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// With more than twelve labels, position reaches past the icon table on the next line and
		// that array access throws.
		holder.tv_workout_title.setText(arrWoroutLabel[position]);
		holder.iv_workout_icon.setBackgroundResource(arrWorkoutIcon[position]);

		holder.tv_workout_title.setTypeface(tf_roboto_regular);

		return convertView;
	}

	private class ViewHolder {

		private TextView tv_workout_title;

		private ImageView iv_workout_icon;

	}
}
