package com.melsarix.gymworkout;

import android.widget.ListAdapter;

import com.melsarix.gymworkout.adapter.ExerciseResetDaysAdapter;

/**
 * One row per area with its days done and a reset button.
 */
public class ExerciseResetDaysActivity extends ExerciseListActivity {

	@Override
	protected int getTitleId() {
		return R.string.reset_days;
	}

	/**
	 * Same screen and title hook as the reminder list; only the rows differ.
	 */
	@Override
	protected ListAdapter createAdapter(String[] areas) {
		return new ExerciseResetDaysAdapter(this, areas);
	}
}
