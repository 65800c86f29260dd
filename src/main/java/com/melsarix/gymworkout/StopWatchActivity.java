/*
 * Sets up a toolbar with the stopwatch title and a ViewPager that TimerPagerAdapter fills from the
 * support fragment manager. The adapter receives two page titles and a page count of 2. Up
 * finishes the screen.
 */
package com.melsarix.gymworkout;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.melsarix.gymworkout.adapter.TimerPagerAdapter;

/**
 * Two pages, the stopwatch and the countdown timer, with their titles on a tab strip.
 */
public class StopWatchActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stopwatch);

		Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getResources().getString(R.string.stopwatch));

		// The titles are in page order, stopwatch first and timer second. Their count must match
		// the 2 passed to the adapter below.
		CharSequence titles[] = { getResources().getString(R.string.stopwatch),
				getResources().getString(R.string.timer) };
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new TimerPagerAdapter(getSupportFragmentManager(), titles, 2));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
