/*
 * Shows the exercise table for one workout category and day, then hands off to the video screen or
 * back to the day list. onCreate reads the category and day from the intent, sets the title, and
 * loads an ad and the font. It then calls addHeaders and addData to fill the table. addData
 * records the row count and resource names, which onClick forwards. The category string is
 * rewritten without spaces while building rows. Every exit path rewrites it back before putting it
 * in an intent.
 */
package com.melsarix.gymworkout;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;

import com.melsarix.gymworkout.main.MainApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class ExerciseInfoActivity extends AppCompatActivity implements View.OnClickListener 
{
	/**
	 * Category from the intent, e.g. "PUSH UP". addData rewrites the two spaced categories to
	 * PUSHUP or EXTREMESQUAT, and the exit paths restore the spaced form.
	 */
	private String strCat;
	private int mDays;
	private Toolbar mToolbar;
	private Typeface tf_roboto_regular;
	private TextView tv_welcome_note,tv_exercise_type,tv_exercise_reps;
	private TableLayout tl;
	/**
	 * Reused for the header row and then for each data row; each addView call keeps its own
	 * reference.
	 */
	private TableRow tr;
	private Button btn_start;

	/**
	 * Only the length of each of these arrays is read; it sets how many rows addData builds for
	 * that category, e.g. 4 for ABS or 8 for LEG.
	 */
	private String Abs_Exercise[]=new String[4];
	private String Arm_Exercise[]=new String[4];
	private String Chest_Exercise[]=new String[4];
	private String Butt_Exercise[]=new String[3];
	private String Cardio_Exercise[]=new String[4];
	private String Pushup_Exercise[]=new String[1];
	private String Back_Exercise[]=new String[4];
	private String Plank_Exercise[]=new String[1];
	private String Squat_Exercise[]=new String[1];
	private String Burpee_Exercise[]=new String[1];
	private String Extremesquat_Exercise[]=new String[1];
	private String Leg_Exercise[]=new String[8];
	/**
	 * Row count, string-array resource name and info key picked by addData. onClick forwards all
	 * three, so it relies on addData having run in onCreate.
	 */
	private int exercise;
	private String strExercise;
	private String strInfo;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exercise_info);
		
		Tracker t = ((MainApplication) getApplication()).getTracker(MainApplication.TrackerName.APP_TRACKER);
		t.setScreenName("Workout Info");
		t.send(new HitBuilders.AppViewBuilder().build());
		try {
			// With no extras, getExtras gives null and the caught exception leaves strCat null and
			// mDays 0.
			Bundle b = getIntent().getExtras();
			strCat = b.getString("category");
			mDays = b.getInt("days");

		} catch (NullPointerException ex) {

		}

		mToolbar = (Toolbar) findViewById(R.id.toolbar);

		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		// Title reads the day string followed by the day number, e.g. "Day 3" when days is 3,
		// assuming the resource holds "Day".
		getSupportActionBar().setTitle(getResources().getString(R.string.day_) +" "+ mDays);
		
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		tf_roboto_regular = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Regular.ttf");
		
		tv_welcome_note = (TextView) findViewById(R.id.tv_welcome_note);
		btn_start = (Button) findViewById(R.id.btn_start);
		tl=(TableLayout)findViewById(R.id.tl_exercise);
		// Set before addData turns strCat into its resource-name form, e.g. PUSHUP.
		tv_welcome_note.setText(getResources().getString(R.string.welcome)+" "+strCat+" "+getResources().getString(R.string.welcome1));
		// Headers go in first so the column titles sit above the data rows in the table.
		addHeaders();
		addData();
		
		tv_welcome_note.setTypeface(tf_roboto_regular);
		
		btn_start.setOnClickListener(this);
		
		
	}


	/**
	 * Builds one row of two bold, centered cells in the accent colour, using the exercise and reps
	 * strings.
	 */
	private void addHeaders() 
	{
		tr=new TableRow(this);
		tr.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		
		TextView tv_exercise_type=new TextView(this);
		tv_exercise_type.setText(getResources().getString(R.string.exercise));
		tv_exercise_type.setTextColor(Color.parseColor("#00b4ff"));
		tv_exercise_type.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		tv_exercise_type.setPadding(5, 5, 5, 0);
		tv_exercise_type.setGravity(Gravity.CENTER);
		tv_exercise_type.setTypeface(tf_roboto_regular,Typeface.BOLD);

		tr.addView(tv_exercise_type);
		
		TextView tv_exercise_reps=new TextView(this);
		tv_exercise_reps.setText(getResources().getString(R.string.reps));
		tv_exercise_reps.setTextColor(Color.parseColor("#00b4ff"));
		tv_exercise_reps.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		tv_exercise_reps.setPadding(5, 5, 5, 0);
		tv_exercise_reps.setGravity(Gravity.CENTER);
		tv_exercise_reps.setTypeface(tf_roboto_regular,Typeface.BOLD);

		tr.addView(tv_exercise_reps);
		
		// FILL_PARENT is the older name for MATCH_PARENT, so both layout param sets stretch the
		// row to full width.
		tl.addView(tr, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	}


	private void addData() 
	{	
		
		// The if statements are independent, and at most one can match a given category. With an
		// unlisted category, exercise keeps its default of 0 and the loop adds no rows.
		if(strCat.equals("ABS"))
		{
			exercise=Abs_Exercise.length;
			strExercise="Abs_Exercise";
			strInfo="ABS_INFO";
		}
		if(strCat.equals("ARM"))
		{
			exercise=Arm_Exercise.length;
			strExercise="Arm_Exercise";
			strInfo="ARM_INFO";
		}
		if(strCat.equals("CHEST"))
		{
			exercise=Chest_Exercise.length;
			strExercise="Chest_Exercise";
			strInfo="CHEST_INFO";
		}
		if(strCat.equals("BUTT"))
		{
			exercise=Butt_Exercise.length;
			strExercise="Butt_Exercise";
			strInfo="BUTT_INFO";
		}
		if(strCat.equals("CARDIO"))
		{
			exercise=Cardio_Exercise.length;
			strExercise="Cardio_Exercise";
			strInfo="CARDIO_INFO";
		}
		if(strCat.equals("PUSH UP"))
		{
			exercise=Pushup_Exercise.length;
			strExercise="Pushup_Exercise";
			strInfo="PUSHUP_INFO";
		}
		if(strCat.equals("BACK"))
		{
			exercise=Back_Exercise.length;
			strExercise="Back_Exercise";
			strInfo="BACK_INFO";
		}
		if(strCat.equals("PLANK"))
		{
			exercise=Plank_Exercise.length;
			strExercise="Plank_Exercise";
			strInfo="PLANK_INFO";
		}
		if(strCat.equals("SQUAT"))
		{
			exercise=Squat_Exercise.length;
			strExercise="Squat_Exercise";
			strInfo="SQUAT_INFO";
		}
		if(strCat.equals("BURPEE"))
		{
			exercise=Burpee_Exercise.length;
			strExercise="Burpee_Exercise";
			strInfo="BURPEE_INFO";
		}
		if(strCat.equals("EXTREME SQUAT"))
		{
			exercise=Extremesquat_Exercise.length;
			strExercise="Extremesquat_Exercise";
			strInfo="EXTREMESQUAT_INFO";
		}
		if(strCat.equals("LEG"))
		{
			exercise=Leg_Exercise.length;
			strExercise="Leg_Exercise";
			strInfo="LEG_INFO";
		}
		

		// Each pass builds one row: the exercise name from the category's array and the reps from
		// the day-specific array, both at index i. Both arrays must therefore hold at least
		// exercise items.
		for(int i=0;i<exercise;i++)
		{
			tr = new TableRow(this);
		    tr.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		    
			 tv_exercise_type=new TextView(this);
			 // Resolves the array by its name at runtime, e.g. "Abs_Exercise", so these names must
			 // match the string-array names in the resources exactly.
			 int exerciseint = getResources().getIdentifier(strExercise, "array", getPackageName());
		     String[] exercise_items = getResources().getStringArray(exerciseint);
		     
		     
			 tv_exercise_type.setText(exercise_items[i]);
			 tv_exercise_type.setTextColor(Color.parseColor("#414a4e"));
			 // This style is replaced by the Roboto typeface set a few lines later, which is the
			 // one that shows.
			 tv_exercise_type.setTypeface(Typeface.DEFAULT,Typeface.NORMAL);
			 tv_exercise_type.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
			 tv_exercise_type.setPadding(5, 5, 5, 5);
			 tv_exercise_type.setGravity(Gravity.CENTER);
			 tv_exercise_type.setTypeface(tf_roboto_regular);

			tr.addView(tv_exercise_type);
			
			
			 tv_exercise_reps=new TextView(this);
			 
			 // Day array resource names use the category without spaces
			 if(strCat.equals("PUSH UP"))
			 {
				 // The rewrite runs on the first pass and leaves strCat changed for the rest of
				 // the activity, which is why the exit paths convert it back.
				 strCat="PUSHUP"; 
			 }
			 if(strCat.equals("EXTREME SQUAT"))
			 {
				 strCat="EXTREMESQUAT"; 
			 }
			 

			 
			 // Builds names such as "ABS_Day_3" or "PUSHUP_Day_7" from the category and the day
			 // number.
			 int holderint = getResources().getIdentifier(strCat+"_Day_"+mDays, "array", getPackageName());
		     String[] items = getResources().getStringArray(holderint);
		     
		    
		     // Keeps only digits and dots, so "15 reps" shows as "15" and "1.5 min" as "1.5".
		     String strReps=items[i].replaceAll("[^\\d.]", "");
		     
			 tv_exercise_reps.setText(strReps);
			 tv_exercise_reps.setTextColor(Color.parseColor("#414a4e"));
			 tv_exercise_reps.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
			 tv_exercise_reps.setPadding(5, 5, 5, 5);
			 tv_exercise_reps.setTypeface(Typeface.DEFAULT,Typeface.NORMAL);
			 tv_exercise_reps.setGravity(Gravity.CENTER);
			 tv_exercise_reps.setTypeface(tf_roboto_regular);

			tr.addView(tv_exercise_reps);
		     
			tl.addView(tr, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			
		}
		
		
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

		// Opens settings with CLEAR_TASK, so the new activity starts a fresh task and this screen
		// is not kept behind it.
		if (id == R.id.action_settings) {
			Intent i = new Intent(ExerciseInfoActivity.this,
					AppSettingsActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(i);

		}

		// Up goes to the day list in a fresh task. The category is restored to its spaced form
		// before it is passed on, and then this activity finishes.
		if (id == android.R.id.home) {
			Intent i = new Intent(ExerciseInfoActivity.this,
					WorkoutDaysActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			
			if(strCat.equals("PUSHUP"))
			{
				strCat="PUSH UP"; 
			}

			if(strCat.equals("EXTREMESQUAT"))
			{
				strCat="EXTREME SQUAT"; 
			}
			
			i.putExtra("category", strCat);
			startActivity(i);
			finish();

		}

		// Both branches still fall through to the superclass, whose result is returned.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * When back button is pressed , goto WorkoutDaysActivity
	 */

	@Override
	public void onBackPressed() {
		// The superclass finishes this activity first. The explicit intent then still relaunches
		// the day list with the category.
		super.onBackPressed();
		Intent i = new Intent(ExerciseInfoActivity.this,
				WorkoutDaysActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		
		if(strCat.equals("PUSHUP"))
		{
			strCat="PUSH UP"; 
		}

		if(strCat.equals("EXTREMESQUAT"))
		{
			strCat="EXTREME SQUAT"; 
		}
		i.putExtra("category", strCat);
		startActivity(i);
		finish();

	}
	
	@Override
	public void onClick(View v) 
	{
		// Starts the workout video screen. It passes the spaced category, the day, the row count,
		// the exercise array name and the info key set by addData.
		Intent i_video = new Intent(ExerciseInfoActivity.this,WorkoutVideoActivity.class);
		
		if(strCat.equals("PUSHUP"))
		{
			strCat="PUSH UP"; 
		}

		if(strCat.equals("EXTREMESQUAT"))
		{
			strCat="EXTREME SQUAT"; 
		}
		
		i_video.putExtra("category", strCat);
		i_video.putExtra("days", mDays);
		i_video.putExtra("exercise", exercise);
		i_video.putExtra("exercise_name", strExercise);
		i_video.putExtra("exercise_info", strInfo);
		startActivity(i_video);
		finish();
	}
	
	@Override
	public void onStart() {
	    super.onStart();
	    // Analytics start and stop are reported in onStart and onStop so they pair with the
	    // activity's visible lifetime.
	    GoogleAnalytics.getInstance(this).reportActivityStart(this);
	  }

	  @Override
	  public void onStop() {
	    super.onStop();
	    GoogleAnalytics.getInstance(this).reportActivityStop(this);
	  }
	
}
