/*
 * Runs a guided workout for one category and day: it reads the category, day number, exercise
 * count and resource-name prefixes from the launching intent, then plays each exercise's bundled
 * video on a SurfaceView with that day's reps shown beneath it. One button works as a small state
 * machine through its label (START, SKIP, NEXT, FINISH). Each press starts a CountDownTimer on a
 * progress wheel that pauses the video, beeps and vibrates per tick as the saved settings allow,
 * then loads the next exercise and resumes playback. The category is switched between its spaced
 * form, used for the database, preferences and other screens, and an unspaced form, used in
 * resource names. On FINISH the completed day is recorded through DBAdapter and SharedPreferences
 * before a share dialog or the day list appears.
 */
package com.melsarix.gymworkout;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsarix.gymworkout.adapter.DBAdapter;
import com.melsarix.gymworkout.main.MainApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.todddavies.components.progressbar.ProgressWheel;

import java.io.IOException;

public class WorkoutVideoActivity extends AppCompatActivity implements SurfaceHolder.Callback, View.OnClickListener,
		MediaPlayer.OnPreparedListener {

	/**
	 * counter is the 1-based number of the current exercise, mExercise the number of exercises in
	 * this session and mDays the selected day; all three feed resource names and array indexes.
	 */
	private int counter = 1, mExercise, mDays, adInterval;
	private int mCompletedDays = 0;
	/**
	 * Names of the two SharedPreferences files: workout progress and user settings.
	 */
	private String WORKOUTDAYS = "workout_days", SETTINGS = "settings_pref";
	/**
	 * mPlayer plays the countdown alert sound and is recreated for each timer; mediaPlayer plays
	 * the exercise video on the surface.
	 */
	private MediaPlayer mPlayer, mediaPlayer;
	private RelativeLayout rl_workout, rl_begin, rl_progress_wheel, rl_info;
	private Vibrator vibrator;
	private int mSound, mVibrate, width, height, screenDensity;
	private Button btn_start, btn_begin, btn_instruction;
	private TextView tv_begin_text, tv_info;
	private Typeface tf_roboto_regular;
	private SharedPreferences myPreferences, mySettingsPreferences;
	private SharedPreferences.Editor editor, editor_settings;
	/**
	 * Stays null until the first timer starts, so the cleanup paths check it before cancelling.
	 */
	private CountDownTimer cdt;
	private ProgressWheel coundDownProgressWheel;
	private Handler mHandler;
	/**
	 * strCat is the category, strExerciseName and strExerciseInfo are array-name prefixes from the
	 * intent, and strExerciseDialogInfo holds the current exercise's instruction text for the
	 * dialog.
	 */
	private String strCat, strExerciseName, strExerciseInfo,
			strExerciseDialogInfo;
	private AdRequest adReq;
	private AdRequest adReq_banner;
	private DBAdapter dbadapter;
	private Toolbar mToolbar;
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private InterstitialAd interstitial;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_workout_video);

		// Get tracker.
		Tracker t = ((MainApplication) this.getApplication())
				.getTracker(MainApplication.TrackerName.APP_TRACKER);

		// Set screen name.
		t.setScreenName("Workout Video Page");

		// Send a screen view.
		t.send(new HitBuilders.AppViewBuilder().build());

		// Read the exercise details passed in
		try {
			// If the intent carries no extras, the NullPointerException is swallowed and these
			// fields keep their defaults: null strings and zero ints.
			Bundle bundle = getIntent().getExtras();
			strCat = bundle.getString("category");
			mDays = bundle.getInt("days");
			mExercise = bundle.getInt("exercise");
			strExerciseName = bundle.getString("exercise_name");
			strExerciseInfo = bundle.getString("exercise_info");
		} catch (NullPointerException e) {
		}

		try {
			// On IOException the trace is printed and dbadapter stays null.
			dbadapter = new DBAdapter(getApplicationContext());
		} catch (IOException e) {
			e.printStackTrace();
		}

		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		// Banner Ad implementation
		AdView mAdView = (AdView) findViewById(R.id.adView);

		// A single request is built and used for both the banner and the interstitial.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("84868A72B553A8A071C78400E13FB824")
				.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
				.addTestDevice("B50AFFD72B90F58A279540388C3EB4B0")
				.addTestDevice("93BA32F953181B451814C3C6D8F11A40")
				.build();
		mAdView.loadAd(adRequest);

		// Full screen ad
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getResources().getString(
				R.string.full_screen_ad_unit_id));

		// Load the full screen ad
		interstitial.loadAd(adRequest);

		// Shared Preferences implementation
		myPreferences = getSharedPreferences(WORKOUTDAYS, MODE_PRIVATE);
		// Same preferences file as myPreferences, so commits through this editor are read back by
		// later getInt calls on myPreferences.
		editor = getSharedPreferences(WORKOUTDAYS, MODE_PRIVATE).edit();
		mySettingsPreferences = getSharedPreferences(SETTINGS, MODE_PRIVATE);
		editor_settings = mySettingsPreferences.edit();

		// Vibration Instance
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		// Custom Font
		tf_roboto_regular = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Regular.ttf");

		// Initialization of controls
		tv_begin_text = (TextView) findViewById(R.id.tv_begin_text);
		tv_info = (TextView) findViewById(R.id.tv_info);
		btn_instruction = (Button) findViewById(R.id.btn_instruction);
		btn_begin = (Button) findViewById(R.id.btn_begin);
		btn_start = (Button) findViewById(R.id.btn_start);
		rl_begin = (RelativeLayout) findViewById(R.id.rl_begin);
		rl_workout = (RelativeLayout) findViewById(R.id.rl_workout);
		rl_progress_wheel = (RelativeLayout) findViewById(R.id.rl_progress_wheel);
		rl_info = (RelativeLayout) findViewById(R.id.rl_info);
		coundDownProgressWheel = (ProgressWheel) findViewById(R.id.activity_countdown_timer_seconds);
		// Set Click event on btns
		btn_begin.setOnClickListener(this);
		btn_start.setOnClickListener(this);
		btn_instruction.setOnClickListener(this);

		// Set text on btn
		btn_start.setText(getResources().getString(R.string.start));

		// Set Custom Font on controls
		tv_begin_text.setTypeface(tf_roboto_regular);
		tv_info.setTypeface(tf_roboto_regular);
		btn_instruction.setTypeface(tf_roboto_regular);
		btn_begin.setTypeface(tf_roboto_regular);
		btn_start.setTypeface(tf_roboto_regular);

		// Get the density of the screen
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The density bucket selects how much shorter than the screen width the video surface is.
		screenDensity = metrics.densityDpi; // density of the screen

		// height is the screen width minus a fixed offset for each bucket; for example, a 1080 px
		// wide screen at xxhdpi (480) gives a 1080 x 1010 surface, and an unlisted density
		// subtracts 60.
		switch (screenDensity) {
		case DisplayMetrics.DENSITY_LOW: // ldpi 120
			width = metrics.widthPixels;
			height = width - 130;
			break;

		case DisplayMetrics.DENSITY_MEDIUM: // mdpi 160
			width = metrics.widthPixels;
			height = width - 110;
			break;

		case DisplayMetrics.DENSITY_TV:
			width = metrics.widthPixels;
			height = width - 100;
			break;

		case DisplayMetrics.DENSITY_HIGH: // hdpi 240
			width = metrics.widthPixels;
			height = width - 90;
			break;

		case DisplayMetrics.DENSITY_280:
			width = metrics.widthPixels;
			height = width - 80;
			break;

		case DisplayMetrics.DENSITY_400:
			width = metrics.widthPixels;
			height = width - 70;
			break;

		case DisplayMetrics.DENSITY_XXHIGH: // xxhdpi 480
			width = metrics.widthPixels;
			height = width - 70;
			break;

		case DisplayMetrics.DENSITY_560:
			width = metrics.widthPixels;
			height = width - 75;
			break;

		case DisplayMetrics.DENSITY_XXXHIGH: // xxxhdpi 640
			width = metrics.widthPixels;
			height = width - 80;
			break;

		default:
			width = metrics.widthPixels;
			height = width - 60;
			break;
		}

		this.getWindow().setFormat(PixelFormat.UNKNOWN);
		surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
		surfaceHolder = surfaceView.getHolder();
		// Fixes the surface buffer at the computed size instead of letting it follow the view's
		// layout size.
		surfaceHolder.setFixedSize(width, height);
		// Registers surfaceCreated, which loads the first exercise; until the surface exists, no
		// video is prepared.
		surfaceHolder.addCallback(this);

		// Both players are created empty here; mPlayer is released and replaced on the first timer
		// start.
		mediaPlayer = new MediaPlayer();
		mPlayer = new MediaPlayer();
		mHandler = new Handler();

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		// Runs each time the surface is created and loads exercise number counter. For category
		// PUSH UP, day 3 and counter 1, the instructions come from array <info>_1, strCat becomes
		// PUSHUP, the video is raw pushup_1 and the reps line is item 0 of PUSHUP_Day_3.
		int exerciseinfo = this.getResources().getIdentifier(
				strExerciseInfo + "_" + counter, "array",
				"com.melsarix.gymworkout");
		// getIdentifier returns 0 for a missing array name, and getStringArray(0) then throws
		// Resources.NotFoundException.
		String[] exercise_info_items = this.getResources().getStringArray(
				exerciseinfo);
		strExerciseDialogInfo = exercise_info_items[0].toString();

		// Fetching the exercise reps for the days
		if (strCat.equals("PUSH UP")) {
			// Resource names cannot contain spaces, so the spaced categories are collapsed before
			// they are used in raw and array names.
			strCat = "PUSHUP";
		}

		if (strCat.equals("EXTREME SQUAT")) {
			strCat = "EXTREMESQUAT";
		}
		// The video's raw name uses the category without its space, e.g. pushup_1.
		playExercise(counter);

		int exercisereps = this.getResources().getIdentifier(
				strCat + "_Day_" + mDays, "array",
				"com.melsarix.gymworkout");
		String[] exercise_reps_items = this.getResources().getStringArray(
				exercisereps);
		// The day's reps array holds one entry per exercise, indexed by counter - 1.
		tv_info.setText(exercise_reps_items[counter - 1].toString());

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

	// Handler for Click events
	@Override
	public void onClick(View v) {
		// The START, NEXT, FINISH and SKIP branches act only when the button text equals these
		// literals exactly, so the string resources used for the button label must match them.
		switch (v.getId()) {

		case R.id.btn_begin:
			rl_begin.setVisibility(View.GONE);
			rl_workout.setVisibility(View.VISIBLE);
			rl_info.setVisibility(View.VISIBLE);
			break;

		case R.id.btn_start:
			if (btn_start.getText().equals("START")) {
				// A 3000 ms lead-in before the first exercise; its onFinish loads exercise 1 again
				// and starts the video.
				ProgressWheelTimer(3000);
				Log.i("prog1prog1");
			}

			if (btn_start.getText().equals("NEXT")) {
				// A 60000 ms rest. counter is incremented after the timer starts, and onFinish
				// reads it only when the rest ends, so it loads the next exercise: with counter 2
				// of 3, the rest ends on exercise 3 with the FINISH label.
				ProgressWheelTimer(1 * 60 * 1000);
				Log.i("prog2prog2");
				counter++;
			}

			if (btn_start.getText().equals("FINISH")) {
				// The spaced name is restored before the database and preference writes, so those
				// keys use PUSH UP and EXTREME SQUAT.
				if (strCat.equals("PUSHUP")) {
					strCat = "PUSH UP";
				}

				if (strCat.equals("EXTREMESQUAT")) {
					strCat = "EXTREME SQUAT";
				}

				// The day is counted only when addCompletedDays returns "1"; any other result goes
				// straight back to the day list without touching preferences.
				if (dbadapter.addCompletedDays(strCat, mDays).equals("1") == true) {

					mCompletedDays = myPreferences.getInt("Total_" + strCat
							+ "_Completed", 0);
					// Stores the last completed day under the category name and raises the running
					// total, for example from 4 to 5 under Total_PUSH UP_Completed.
					editor.putInt(strCat, mDays);
					editor.putInt("Total_" + strCat + "_Completed",
							mCompletedDays + 1);
					editor.commit();

					shareWorkout();
				} else {
					Intent myIntent = new Intent(WorkoutVideoActivity.this,
							WorkoutDaysActivity.class);
					// CLEAR_TASK together with the new-intent flags starts the day list in a fresh
					// task, so this screen is not returned to.
					myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

					if (strCat.equals("PUSHUP")) {
						strCat = "PUSH UP";
					}

					if (strCat.equals("EXTREMESQUAT")) {
						strCat = "EXTREME SQUAT";
					}

					myIntent.putExtra("category", strCat);
					startActivity(myIntent);

					finish();
				}
			}

			if (btn_start.getText().equals("SKIP")) {
				// Runs the finish logic directly to load the next exercise, cancels the remaining
				// ticks, then starts a zero-length timer.
				cdt.onFinish();
				cdt.cancel();
				ProgressWheelTimer(0);
			}

			break;

		case R.id.btn_instruction:
			workoutInstructions();
			break;
		}
	}

	/**
	 * Shows the progress wheel over the video and counts down timePeriod ms in one-second ticks.
	 * The alert player is rebuilt on every call, and the sound and vibration settings are read
	 * again each time, so a settings change applies from the next timer.
	 */
	public void ProgressWheelTimer(int timePeriod) {

		rl_progress_wheel.bringToFront();
		rl_progress_wheel.setVisibility(View.VISIBLE);
		mPlayer.release();
		mPlayer = MediaPlayer.create(this, R.raw.alert);
		mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		// Looping until stop for API 21 and lower
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
			// On API 21 and lower the alert loops until stop(); newer versions restart it on every
			// tick instead.
			mPlayer.setLooping(true);
		}

		// Read the sound and vibration settings
		mSound = mySettingsPreferences.getInt("is_sound", 1);
		mVibrate = mySettingsPreferences.getInt("is_vibrate", 1);

		cdt = new CountDownTimer(timePeriod, 1000) {

			public void onTick(long millisUntilFinished) {
				Animation an = new RotateAnimation(0.0f, 90.0f, 250f, 273f);
				an.setFillAfter(true);

				// Whole seconds left, wrapped to 0 to 59; the wheel shows 6 units per second, so
				// 45 s left gives progress 270 and a full minute nearly fills the wheel.
				int seconds = (int) (millisUntilFinished / 1000) % 60;

				coundDownProgressWheel.setProgress((seconds * 6));

				coundDownProgressWheel.setText("" + seconds);

				try {
					// The video stays paused for the whole countdown; exceptions from a player in
					// the wrong state are ignored.
					if (mediaPlayer.isPlaying() == true) {
						Log.i("mpausempause");
						mediaPlayer.pause();
					}
				} catch (Exception e) {
				}

				if (mSound == 1) {
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {

						// On versions after API 21, the alert starts on a short-lived thread after
						// a 500 ms delay, so the tick handler does not wait.
						Thread background_Songs = new Thread() {
							public void run() {
								try {
									sleep(500);
									Log.i("mplaymplay");
									mPlayer.start();
								} catch (Exception e) {
								}
							}
						};
						background_Songs.start();
					} else {
						mPlayer.start();
					}
				} else {
					mPlayer.stop();
				}

				if (mVibrate == 1) {
					vibrator.vibrate(100);
				} else {
					vibrator.cancel();
				}

				// The label switches to SKIP on the first tick, which sends the next press to the
				// skip branch.
				btn_start.setText(getResources().getString(R.string.skip));

				// At one second left, the sound and vibration stop before onFinish.
				if (seconds == 1) {
					mPlayer.stop();
					vibrator.cancel();
				}
			}

			// Hides the wheel and, when counter has not passed mExercise, loads exercise counter
			// with its title, video, instructions and reps, then restarts the video in a loop.
			public void onFinish() {
				mPlayer.stop();
				vibrator.cancel();

				coundDownProgressWheel.setProgress(0);
				rl_progress_wheel.setVisibility(View.GONE);

				// Before the last exercise, the label becomes NEXT and strCat is collapsed again,
				// because the FINISH and navigation paths may have restored the spaced form.
				if (counter < mExercise) {
					btn_start.setText(getResources().getString(R.string.next));
					playExercise(counter);

					int exerciseinfo = WorkoutVideoActivity.this
							.getResources().getIdentifier(
									strExerciseInfo + "_" + counter, "array",
									"com.melsarix.gymworkout");
					String[] exercise_info_items = WorkoutVideoActivity.this
							.getResources().getStringArray(exerciseinfo);
					strExerciseDialogInfo = exercise_info_items[0].toString();

					// Fetching the exercise reps for the days
					if (strCat.equals("PUSH UP")) {
						strCat = "PUSHUP";
					}

					if (strCat.equals("EXTREME SQUAT")) {
						strCat = "EXTREMESQUAT";
					}

					int exercisereps = WorkoutVideoActivity.this.getResources()
							.getIdentifier(strCat + "_Day_" + mDays, "array",
									"com.melsarix.gymworkout");
					String[] exercise_reps_items = WorkoutVideoActivity.this
							.getResources().getStringArray(exercisereps);
					tv_info.setText(exercise_reps_items[counter - 1]
							.toString());
				}

				// On the last exercise, the label becomes FINISH; this branch relies on strCat
				// already being in its collapsed form.
				if (counter == mExercise) {
					btn_start.setText(getResources().getString(R.string.finish));
					playExercise(counter);

					int exerciseinfo = WorkoutVideoActivity.this
							.getResources().getIdentifier(
									strExerciseInfo + "_" + counter, "array",
									"com.melsarix.gymworkout");
					String[] exercise_info_items = WorkoutVideoActivity.this
							.getResources().getStringArray(exerciseinfo);
					strExerciseDialogInfo = exercise_info_items[0].toString();

					// Fetching the exercise reps for the days
					int exercisereps = WorkoutVideoActivity.this.getResources()
							.getIdentifier(strCat + "_Day_" + mDays, "array",
									"com.melsarix.gymworkout");
					String[] exercise_reps_items = WorkoutVideoActivity.this
							.getResources().getStringArray(exercisereps);
					tv_info.setText(exercise_reps_items[counter - 1]
							.toString());
				}
				mediaPlayer.start();
				mediaPlayer.setLooping(true);
			}
		}.start();
	}

	/**
	 * Resets the video player, attaches it to the surface, sets the action bar title to item
	 * exerciseNo - 1 of the name array, and synchronously prepares raw video <category
	 * lowercased>_<exerciseNo>. Playback is started later by the timer's onFinish. A failure to
	 * load or prepare is printed and leaves the player unprepared.
	 */
	protected void playExercise(int exerciseNo) {

		try {
			mediaPlayer.reset();
		} catch (Exception e) {
		}

		mediaPlayer.setDisplay(surfaceHolder);
		// Setting the title of action bar
		int exercisename = this.getResources().getIdentifier(strExerciseName,
				"array", "com.melsarix.gymworkout");
		String[] exercise_name_items = this.getResources().getStringArray(
				exercisename);
		getSupportActionBar().setTitle(exercise_name_items[exerciseNo - 1]);

		String VideoURL = "android.resource://com.melsarix.gymworkout/raw/"
				+ strCat.toLowerCase() + "_" + exerciseNo;
		try {

			mediaPlayer.setDataSource(this, Uri.parse(VideoURL));

			mediaPlayer.prepare();

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	private void shareWorkout() {
		// A non-cancellable dialog, so the user must either share or go back to the day list.
		new AlertDialog.Builder(getSupportActionBar().getThemedContext())
				.setMessage(
						getResources().getString(R.string.share_workout) + " "
								+ strCat.toLowerCase() + " "
								+ getResources().getString(R.string.share_workout1))
				.setCancelable(false)
				.setPositiveButton(getResources().getString(R.string.share_),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface,
									int i) {
								dialogInterface.dismiss();
								// Builds the share text from string resources, the day number and
								// the lowercased category, for example "push up" after the name
								// has been restored.
								String shareBody = getResources().getString(R.string.share_body) + " "
										+ mDays	+ getResources().getString(R.string.share_body1) + " "+ 
										strCat.toLowerCase() + " "+ getResources().getString(R.string.share_body2);
								Intent sharingIntent = new Intent(
										Intent.ACTION_SEND);
								sharingIntent.setType("text/plain");
								sharingIntent.putExtra(
										android.content.Intent.EXTRA_SUBJECT,
										"Share with");
								sharingIntent
										.putExtra(
												android.content.Intent.EXTRA_TEXT,
												shareBody);
								startActivity(Intent.createChooser(
										sharingIntent, "Share with"));
								// After sharing, the activity stays open, and the interstitial is
								// shown only if it has finished loading.
								if (interstitial.isLoaded()) {
									interstitial.show();
								}
							}
						})
				.setNegativeButton(getResources().getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface,
									int i) {
								dialogInterface.dismiss();

								// Cancel returns to the day list in a cleared task with the spaced
								// category, then shows the interstitial if it is loaded.
								Intent myIntent = new Intent(
										WorkoutVideoActivity.this,
										WorkoutDaysActivity.class);
								myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

								if (strCat.equals("PUSHUP")) {
									strCat = "PUSH UP";
								}

								if (strCat.equals("EXTREMESQUAT")) {
									strCat = "EXTREME SQUAT";
								}

								myIntent.putExtra("category", strCat);
								startActivity(myIntent);

								finish();

								if (interstitial.isLoaded()) {
									interstitial.show();
								}

							}
						}).show();
	}

	private void workoutInstructions() {
		// Shows the instruction text last loaded by surfaceCreated or the timer's onFinish; it is
		// null if neither has run yet.
		new AlertDialog.Builder(getSupportActionBar().getThemedContext())
				.setTitle(getResources().getString(R.string.instructions))
				.setMessage(strExerciseDialogInfo)
				.setCancelable(false)
				.setPositiveButton(getResources().getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface,
									int i) {
								dialogInterface.dismiss();
								

							}
						}).show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// The settings item is consumed without any action.
		if (id == R.id.action_settings) {
			return true;
		}

		else if (id == android.R.id.home) {
			// Stop the timer, the audio and the video
			try {
				// cdt stays null until a timer has been started, so it is cancelled only once set.
				// Any failure is ignored and navigation continues.
				if (cdt != null) {
					cdt.cancel();
				}
				// The stop calls share one try block, so any exception skips the remaining calls
				// without reporting it.
				mPlayer.stop();
				mPlayer.reset();
				vibrator.cancel();
				mediaPlayer.stop();
				mediaPlayer.reset();
				mediaPlayer.release();
			} catch (Exception e) {
			}
			// Returns to the exercise info screen with the spaced category and the day number, in
			// a cleared task.
			Intent myIntent = new Intent(WorkoutVideoActivity.this,
					ExerciseInfoActivity.class);
			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			if (strCat.equals("PUSHUP")) {
				strCat = "PUSH UP";
			}

			if (strCat.equals("EXTREMESQUAT")) {
				strCat = "EXTREME SQUAT";
			}
			myIntent.putExtra("category", strCat);
			myIntent.putExtra("days", mDays);
			startActivity(myIntent);
			finish();
		}

		// The home branch also falls through to the superclass handler, whose result is returned.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// The superclass handler runs first; the cleanup and the explicit navigation to the
		// exercise info screen follow it.
		super.onBackPressed();

		// Stop the timer, the audio and the video
		try {
			if (cdt != null) {
				cdt.cancel();
			}
			mPlayer.stop();
			mPlayer.reset();
			vibrator.cancel();
			mediaPlayer.stop();
			mediaPlayer.reset();
			mediaPlayer.release();
		} catch (Exception e) {
		}

		Intent myIntent = new Intent(WorkoutVideoActivity.this,
				ExerciseInfoActivity.class);
		myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		if (strCat.equals("PUSHUP")) {
			strCat = "PUSH UP";
		}

		if (strCat.equals("EXTREMESQUAT")) {
			strCat = "EXTREME SQUAT";
		}
		// Passes the same category and day extras as the home button, so both exits lead to the
		// same screen state.
		myIntent.putExtra("category", strCat);
		myIntent.putExtra("days", mDays);
		startActivity(myIntent);
		finish();

	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Starts a player as soon as it reports it is prepared.
		mp.start();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Reports the activity start and stop to Google Analytics, paired with onStop.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);

	}

	@Override
	public void onDestroy() {
		// The countdown is cancelled before the players are released, since its ticks use the
		// alert player.
		if (cdt != null) {
			cdt.cancel();
		}
		mPlayer.release();
		mediaPlayer.release();
		super.onDestroy();
	}

}
