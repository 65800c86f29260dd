package com.melsarix.gymworkout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * The exercise library: the same twelve areas as the plan, but a row opens the area's exercises.
 */
public class ExerciseActivity extends MainActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setTitle(getResources().getString(R.string.exercises));
	}

	/**
	 * Replaces MainActivity's click, so a row opens the area's exercises instead of its days.
	 * arrCategory is filled by MainActivity.onCreate.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i = new Intent(this, ExerciseCategoryActivity.class);
		i.putExtra("category", arrCategory[position]);
		startActivity(i);
	}
}
