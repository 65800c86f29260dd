/*
 * Lists the areas from name_array and starts WorkoutDaysActivity with the tapped area's name as
 * the "category" extra. ExerciseActivity extends this class and overrides only onItemClick, so it
 * reuses this onCreate and sends the same name to a different screen. Up finishes the screen.
 */
package com.melsarix.gymworkout;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melsarix.gymworkout.adapter.WorkoutCategoryAdapter;

/**
 * Lists the twelve areas of the 30-day plan; a row opens that area's days.
 */
public class MainActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

	/**
	 * Protected so subclasses can index it in their own onItemClick. It is filled in onCreate and
	 * indexed by click position, so the adapter's rows must stay in name_array order.
	 */
	protected String[] arrCategory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exercise);

		Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getResources().getString(R.string.workout_plan));

		arrCategory = getResources().getStringArray(R.array.name_array);
		ListView lv_category = (ListView) findViewById(R.id.lv_exercise_category);
		lv_category.setAdapter(new WorkoutCategoryAdapter(this, arrCategory));
		lv_category.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i = new Intent(this, WorkoutDaysActivity.class);
		// The position maps straight into the array. For example, the twelfth row (position 11)
		// sends arrCategory[11].
		i.putExtra("category", arrCategory[position]);
		startActivity(i);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
