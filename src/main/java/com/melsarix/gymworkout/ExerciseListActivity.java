/*
 * Shows one row per area from name_array under a toolbar with an Up arrow that finishes the
 * screen. onCreate calls getTitleId and createAdapter once each, so a subclass such as
 * ExerciseResetDaysActivity can override just those two hooks and reuse the layout, toolbar and
 * back handling.
 */
package com.melsarix.gymworkout;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.melsarix.gymworkout.adapter.ExerciseListAdapter;

/**
 * One row per area; here each row is a daily-reminder switch.
 */
public class ExerciseListActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exercise);

		Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getResources().getString(getTitleId()));

		// No item click listener is set, so any action on a row must come from the views the
		// adapter builds. The areas reach the adapter in name_array order.
		ListView lv_exercise = (ListView) findViewById(R.id.lv_exercise_category);
		lv_exercise.setAdapter(createAdapter(getResources().getStringArray(R.array.name_array)));
	}

	protected int getTitleId() {
		return R.string.set_reminder;
	}

	protected ListAdapter createAdapter(String[] areas) {
		return new ExerciseListAdapter(this, areas);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
