package com.melsarix.gymworkout;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;

import com.melsarix.gymworkout.adapter.ExerciseListAdapter;

/**
 * One daily-reminder switch per area.
 */
public class ExerciseListActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exercise);

		Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getResources().getString(R.string.set_reminder));

		ListView lv_exercise = (ListView) findViewById(R.id.lv_exercise_category);
		lv_exercise.setAdapter(new ExerciseListAdapter(this, getResources().getStringArray(R.array.name_array)));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
