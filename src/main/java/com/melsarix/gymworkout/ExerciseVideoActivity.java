package com.melsarix.gymworkout;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import java.io.IOException;

/**
 * One exercise of the library: its name as title, its video looping and its instructions. Back
 * and Up reopen the area's exercise list, which closed itself when it opened this screen.
 */
public class ExerciseVideoActivity extends AppCompatActivity implements SurfaceHolder.Callback {

	private String strCat;
	private int mExercise;
	/**
	 * Made with the activity and reused for every surface that is created; onBackPressed releases
	 * it.
	 */
	private MediaPlayer mediaPlayer = new MediaPlayer();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exercise_video);

		Bundle bundle = getIntent().getExtras();
		// strCat is also handed back to ExerciseCategoryActivity on Back, so the list reopens on
		// the same area.
		strCat = bundle.getString("category");
		// mExercise picks both the info array and the video, e.g. 3 gives LEG_INFO_3 and leg_3.
		mExercise = bundle.getInt("exercise");

		Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(bundle.getString("exercise_name"));

		// Instructions are the first entry of "<exercise_info>_<n>", e.g. LEG_INFO_3.
		int exerciseinfo = getResources().getIdentifier(bundle.getString("exercise_info") + "_" + mExercise, "array",
				getPackageName());
		TextView tv_info = (TextView) findViewById(R.id.tv_info);
		// getIdentifier returns 0 for a missing array, and getStringArray(0) throws, so every
		// exercise needs its info array.
		tv_info.setText(getResources().getStringArray(exerciseinfo)[0]);

		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
		surfaceView.getHolder().addCallback(this);
	}

	/**
	 * Videos are raw resources named after the area without spaces, e.g. "pushup_1".
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		String VideoURL = "android.resource://" + getPackageName() + "/raw/"
				+ strCat.replace(" ", "").toLowerCase() + "_" + mExercise;
		try {
			// A surface made again (e.g. on return to the screen) finds the player prepared.
			mediaPlayer.reset();
			mediaPlayer.setDisplay(holder);
			mediaPlayer.setDataSource(this, Uri.parse(VideoURL));
			mediaPlayer.prepare();
			mediaPlayer.setLooping(true);
			mediaPlayer.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Up goes through onBackPressed, so both paths release the player and reopen the list.
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// A released player cannot be used again, so this screen must finish once Back has run.
		mediaPlayer.release();
		Intent i = new Intent(this, ExerciseCategoryActivity.class);
		i.putExtra("category", strCat);
		startActivity(i);
		finish();
	}
}
