package com.melsarix.gymworkout;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.melsarix.gymworkout.adapter.DBAdapter;
import com.melsarix.gymworkout.adapter.WorkoutDaysAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The 30 days of one area, read from the "category" extra; finished days show as completed, and a
 * day opens its exercise table.
 */
public class WorkoutDaysActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

	private String strCat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_workout_days);
		strCat = getIntent().getStringExtra("category");

		Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(strCat);

		// The adapter matches completed days by their two-digit text, e.g. "01".
		List<String> arrDays = new ArrayList<String>();
		try {
			for (String day : new DBAdapter(this).fetchCompletedDays(strCat)) {
				// Each stored day is parsed, e.g. "1" becomes "01" and "12" stays "12". A
				// non-numeric entry throws NumberFormatException, which this catch does not cover.
				arrDays.add(String.format("%02d", Integer.parseInt(day)));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		GridView gv_workout_days = (GridView) findViewById(R.id.gv_workout_days);
		gv_workout_days.setAdapter(new WorkoutDaysAdapter(this, strCat, arrDays));
		gv_workout_days.setOnItemClickListener(this);
	}

	/**
	 * The day's table comes back here with a new days screen, so this one closes.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i = new Intent(this, ExerciseInfoActivity.class);
		i.putExtra("category", strCat);
		// position is 0-based and days start at 1, so position 0 is day 1.
		i.putExtra("days", position + 1);
		startActivity(i);
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
