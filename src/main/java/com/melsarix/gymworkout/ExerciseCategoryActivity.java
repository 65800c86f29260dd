/*
 * Lists the exercises of one category, named by the "category" extra of the launching intent. A
 * chain of string comparisons turns that category into three values: how many items to show (the
 * length of a matching field array), the name of a string-array resource, and an info key. The
 * first count entries of the named resource are copied into a list. That list, the category and
 * the info key go to ExerciseCategoryAdapter, which backs the ListView. The toolbar menu opens the
 * settings screen or closes this one.
 */
package com.melsarix.gymworkout;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.melsarix.gymworkout.adapter.ExerciseCategoryAdapter;
import com.melsarix.gymworkout.main.MainApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

public class ExerciseCategoryActivity extends AppCompatActivity{
	
	private Toolbar mToolbar;
	private ListView lv_exercise_category;
	private int exercise;
	private String strCat;
	private String strInfo;
	private String strExercise;
	private ExerciseCategoryAdapter adapter;
	private List<String> arrExercise = new ArrayList<>();
	
	/**
	 * These arrays are never filled; only their lengths are read, to decide how many entries of
	 * each category's resource array to show. Each resource must hold at least that many strings.
	 */
	private String[] Abs_Exercise = new String[4];
	private String[] Arm_Exercise = new String[4];
	private String[] Chest_Exercise = new String[4];
	private String[] Butt_Exercise = new String[3];
	private String[] Cardio_Exercise = new String[4];
	private String[] Pushup_Exercise = new String[1];
	private String[] Back_Exercise = new String[4];
	private String[] Plank_Exercise = new String[1];
	private String[] Squat_Exercise = new String[1];
	private String[] Burpee_Exercise = new String[1];
	private String[] Extremesquat_Exercise = new String[1];
	private String[] Leg_Exercise = new String[8];
	
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exercise);
		
		/*
        * Get the default tracker and sending a screen view hit to it.
        */

       Tracker t = ((MainApplication) getApplication()).getTracker(
               MainApplication.TrackerName.APP_TRACKER);
       t.setScreenName("Exercise Category");
       t.send(new HitBuilders.AppViewBuilder().build());
		
		mToolbar = (Toolbar)findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setTitle(getResources().getString(R.string.category));
		
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
		.build();
		mAdView.loadAd(adRequest);
		
		/** Get arguments **/
		try {
			
			// Reads the category name chosen on the previous screen. A missing extras bundle is
			// caught here and leaves strCat unset.
			strCat = getIntent().getExtras().getString("category");
			
		} catch (NullPointerException e) {
			
		}
		
		/** Get number of exercise **/
		
		if(strCat.equals("ABS")){
			
			// Each match sets the count, the resource name and the info key. A category matching
			// none of these leaves exercise at 0, so the loop below adds nothing and the list is
			// empty.
			exercise = Abs_Exercise.length;
			strExercise = "Abs_Exercise";
			strInfo = "ABS_INFO";
			
		}
		
		if(strCat.equals("ARM")){
			
			exercise = Arm_Exercise.length;
			strExercise = "Arm_Exercise";
			strInfo = "ARM_INFO";
			
		}
		
		if(strCat.equals("CHEST")){
			
			exercise = Chest_Exercise.length;
			strExercise = "Chest_Exercise";
			strInfo = "CHEST_INFO";
			
		}
		
		if(strCat.equals("BUTT")){
			
			exercise = Butt_Exercise.length;
			strExercise = "Butt_Exercise";
			strInfo = "BUTT_INFO";
			
		}
		
		if(strCat.equals("CARDIO")){
			
			exercise = Cardio_Exercise.length;
			strExercise = "Cardio_Exercise";
			strInfo = "CARDIO_INFO";
			
		}
		
		if(strCat.equals("PUSH UP")){
			
			exercise = Pushup_Exercise.length;
			strExercise = "Pushup_Exercise";
			strInfo = "PUSHUP_INFO";
			
		}
		
		if(strCat.equals("BACK")){
			
			exercise = Back_Exercise.length;
			strExercise = "Back_Exercise";
			strInfo = "BACK_INFO";
			
		}
		
		if(strCat.equals("PLANK")){
			
			exercise = Plank_Exercise.length;
			strExercise = "Plank_Exercise";
			strInfo = "PLANK_INFO";
			
		}
		
		if(strCat.equals("SQUAT")){
			
			exercise = Squat_Exercise.length;
			strExercise = "Squat_Exercise";
			strInfo = "SQUAT_INFO";
			
		}
		
		if(strCat.equals("BURPEE")){
			
			exercise = Burpee_Exercise.length;
			strExercise = "Burpee_Exercise";
			strInfo = "BURPEE_INFO";
			
		}
		
		if(strCat.equals("EXTREME SQUAT")){
			
			exercise = Extremesquat_Exercise.length;
			strExercise = "Extremesquat_Exercise";
			strInfo = "EXTREMESQUAT_INFO";
			
		}
		
		if(strCat.equals("LEG")){
			
			exercise = Leg_Exercise.length;
			strExercise = "Leg_Exercise";
			strInfo = "LEG_INFO";
			
		}
		
		/** Add exercise to list **/
		
		for(int i=0;i<exercise;i++){
			
			// The resource id is looked up by name at run time on every pass. For "ABS" it
			// resolves the array named Abs_Exercise, and with a count of 4 the loop copies items 0
			// to 3.
			int exerciseint = this.getResources().getIdentifier(strExercise,"array",this.getPackageName());

			String[] exercise_items = this.getResources().getStringArray(exerciseint);

			arrExercise.add(exercise_items[i]);
			
		}
		
		lv_exercise_category = (ListView)findViewById(R.id.lv_exercise_category);
		
		/** Adapter for ListView**/
		adapter = new ExerciseCategoryAdapter(ExerciseCategoryActivity.this, arrExercise, strCat, strInfo);
		lv_exercise_category.setAdapter(adapter);
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// Inflate the menu; this adds items to the action bar if it is present.
		
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true makes the inflated menu visible.
		return true;
		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		int id = item.getItemId();

		if (id == R.id.action_settings) {
			
			Intent i = new Intent(ExerciseCategoryActivity.this,AppSettingsActivity.class);
			// Opens settings with CLEAR_TOP and CLEAR_TASK flags; this screen is not finished
			// here.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(i);
			
		}
		
		if(id==android.R.id.home){
			
			// The toolbar's up arrow closes this screen and returns to whichever activity launched
			// it.
			finish();
			
		}
		
		return super.onOptionsItemSelected(item);
		
	}
	
	@Override
	public void onBackPressed() {
		
        super.onBackPressed();
        finish();
        
    }
	
	/*
	 * Reporting app’s activity starts and stops
	 */

    @Override
    public void onStart() {
        super.onStart();
        // Report the activity start to Analytics
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stop the analytics tracking
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

	/*
	 * End app’s activity starts and stops
	 */
	
}
