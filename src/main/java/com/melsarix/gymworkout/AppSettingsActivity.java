/*
 * Shows the settings screen and saves three on/off choices (health tips, sound, vibrate) as 1 or 0
 * in the "settings_pref" preferences, showing each on a switch whose thumb drawable follows its
 * state. onCreate builds the views, asks DBAdapter how many alarms exist to show or hide the
 * cancel option, then loads the saved flags onto the switches. The sound and vibrate switches
 * report to the activity's own onCheckedChanged. The health-tips switch has its own listener,
 * attached only after its saved state is applied. Turning health tips on or off calls
 * setHealthTipsReminder or cancelHealthTipsReminder, which manage a daily alarm that starts
 * HealthAlarmService. The text links open other screens.
 */
package com.melsarix.gymworkout;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.melsarix.gymworkout.adapter.DBAdapter;
import com.melsarix.gymworkout.main.MainApplication;
import com.melsarix.gymworkout.services.HealthAlarmService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.IOException;
import java.util.Calendar;
import java.util.Random;

public class AppSettingsActivity extends AppCompatActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{

	private SharedPreferences myPreferences;
	private SharedPreferences.Editor editor;
	private TextView tv_set_reminder,tv_cancel_reminder,tv_reset_days,tv_health_tips,tv_sound,tv_vibrate;
	private Switch switch_health_tips,switch_sound,switch_vibrate;
	private Typeface tv_roboto_regular;
	/**
	 * Name of the private preferences file that holds all three flags; the same name must be used
	 * wherever the flags are read back.
	 */
	private String SETTINGS = "settings_pref";
	private Toolbar mToolbar;
	private DBAdapter dbadapter;
	private View v_cancel;
	/**
	 * Number of alarms DBAdapter reports; above zero it makes the cancel-reminder row and its
	 * divider visible.
	 */
	private int mAlarmCount;
	/**
	 * Saved flags, 1 meaning on and 0 off; each defaults to 1 when the key has never been written.
	 */
	private int mIsHealthTips,mSound,mVibrate;
	/**
	 * Bounds for the random hour of the health-tips alarm; the lower is inclusive and the upper
	 * exclusive, so hours 7 to 11 are possible.
	 */
	private int mLow = 7, mHigh = 12;
	private Random r;
	private int mRandom=0;
	
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
        
		/*
        * Get the default tracker and sending a screen view hit to it.
        */
       Tracker t = ((MainApplication) getApplication()).getTracker(
               MainApplication.TrackerName.APP_TRACKER);
       t.setScreenName("Settings Page");
       t.send(new HitBuilders.AppViewBuilder().build());
       
       try {
    	   
    	    dbadapter = new DBAdapter(AppSettingsActivity.this);
    	    
	       } catch (IOException e) {
	    	   
				e.printStackTrace();
				
       }
		
		mToolbar = (Toolbar)findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setTitle(getResources().getString(R.string.settings));
		
		AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
            .build();
        mAdView.loadAd(adRequest);
		
		myPreferences = getSharedPreferences(SETTINGS, MODE_PRIVATE);
        editor = myPreferences.edit();
		
		tv_roboto_regular = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
		
		tv_set_reminder = (TextView)findViewById(R.id.tv_set_reminder);
		tv_cancel_reminder = (TextView)findViewById(R.id.tv_cancel_reminder);
		v_cancel = findViewById(R.id.v_cancel);
		tv_reset_days = (TextView)findViewById(R.id.tv_reset_days);
		tv_health_tips = (TextView)findViewById(R.id.tv_health_tips);
		
		tv_sound = (TextView)findViewById(R.id.tv_sound);
		tv_vibrate = (TextView)findViewById(R.id.tv_vibrate);
		
		switch_health_tips = (Switch)findViewById(R.id.switch_health_tips);
		switch_sound = (Switch)findViewById(R.id.switch_sound);
		switch_vibrate = (Switch)findViewById(R.id.switch_vibrate);
		
		tv_set_reminder.setTypeface(tv_roboto_regular);
		tv_cancel_reminder.setTypeface(tv_roboto_regular);
		tv_reset_days.setTypeface(tv_roboto_regular);
		tv_health_tips.setTypeface(tv_roboto_regular);
		tv_sound.setTypeface(tv_roboto_regular);
		tv_vibrate.setTypeface(tv_roboto_regular);
		
		tv_set_reminder.setOnClickListener(this);
		tv_cancel_reminder.setOnClickListener(this);
		tv_reset_days.setOnClickListener(this);
		
		// These listeners are attached before the saved states are applied below. A setChecked
		// call that changes a switch therefore runs onCheckedChanged, which writes back the same
		// value just read.
		switch_sound.setOnCheckedChangeListener(this);
		switch_vibrate.setOnCheckedChangeListener(this);
		
		mAlarmCount = dbadapter.getAlarmCount();
		
		if(mAlarmCount>0){
			
			tv_cancel_reminder.setVisibility(View.VISIBLE);
			v_cancel.setVisibility(View.VISIBLE);
			
		}else{
			
			tv_cancel_reminder.setVisibility(View.GONE);
			v_cancel.setVisibility(View.GONE);
			
		}
		
		// Missing keys read as 1, so on a first run all three switches start on.
		mIsHealthTips = myPreferences.getInt("is_health_tips", 1);
		
		mSound = myPreferences.getInt("is_sound", 1);
		mVibrate = myPreferences.getInt("is_vibrate", 1);
		
		if(mIsHealthTips==1){
			
			switch_health_tips.setChecked(true);
			// Runs on every opening while tips are on, so the daily alarm is rescheduled with a
			// fresh random hour. Passing 0 suppresses the toast.
			setHealthTipsReminder(0);
			
			// setThumbResource is only called on Lollipop and later, so older devices keep the
			// default thumb; the same check guards every thumb change here.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
				
				switch_health_tips.setThumbResource(R.drawable.onoff);
				
			}
			
		}else{
			
			switch_health_tips.setChecked(false);
			
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
				
				switch_health_tips.setThumbResource(R.drawable.onoffgray);
				
			}
			
		}
		
		if(mSound==1){
			
			switch_sound.setChecked(true);
			
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
				
				switch_sound.setThumbResource(R.drawable.onoff);
				
			}
			
		}else{
			
			switch_sound.setChecked(false);
			
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
				
				switch_sound.setThumbResource(R.drawable.onoffgray);
				
			}
			
		}
		
		if(mVibrate==1){
			
			switch_vibrate.setChecked(true);
			
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
				
				switch_vibrate.setThumbResource(R.drawable.onoff);
				
			}
			
		}else{
			
			switch_vibrate.setChecked(false);
			
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
				
				switch_vibrate.setThumbResource(R.drawable.onoffgray);
				
			}
			
		}
		
		// Attached after the initial setChecked above, so loading the saved state neither saves
		// the flag nor shows the set/cancel toast.
		switch_health_tips.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			 

			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				if(buttonView.isChecked()){
					
					// Setting the state the switch already has does not fire the listener again,
					// so this cannot loop.
					switch_health_tips.setChecked(true);
					
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
						
						switch_health_tips.setThumbResource(R.drawable.onoff);
						
					}
					
					editor.putInt("is_health_tips", 1);
					editor.commit();
					
					setHealthTipsReminder(1);
					
				}else{
					
					switch_health_tips.setChecked(false);
					
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
						
						switch_health_tips.setThumbResource(R.drawable.onoffgray);
						
					}
					
					editor.putInt("is_health_tips", 0);
					editor.commit();
					
					cancelHealthTipsReminder();
					
				}
				
			}
			
		});
		
	}

	/**
	 * Both reminder rows open ExerciseListActivity. The cancel and reset rows also finish this
	 * screen, so back does not return here, while the set row leaves it on the stack.
	 */
	public void onClick(View v) {
		
		switch(v.getId()){
		
			case R.id.tv_set_reminder:
				
				Intent i_remider = new Intent(AppSettingsActivity.this,ExerciseListActivity.class);
				startActivity(i_remider);
				
				break;
				
			case R.id.tv_cancel_reminder:
				
				Intent i_cancel_remider = new Intent(AppSettingsActivity.this,ExerciseListActivity.class);
				startActivity(i_cancel_remider);
				finish();
				
				break;
				
			case R.id.tv_reset_days:
				
				Intent i_reset_days = new Intent(AppSettingsActivity.this,ExerciseResetDaysActivity.class);
				startActivity(i_reset_days);
				finish();
				
				break;
				
		}
		
	}

	/**
	 * Handles only the sound and vibrate switches, saving 1 or 0 under "is_sound" or "is_vibrate"
	 * and committing at once. Calling setChecked with the value just received changes nothing and
	 * does not re-fire this listener.
	 */
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		switch(buttonView.getId()){
		
			case R.id.switch_sound:
				
				if(isChecked){
					
					switch_sound.setChecked(true);
					
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
						
						switch_sound.setThumbResource(R.drawable.onoff);
						
					}
					
					editor.putInt("is_sound", 1);
					editor.commit();
					
				}else{
					
					switch_sound.setChecked(false);
					
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
						
						switch_sound.setThumbResource(R.drawable.onoffgray);
						
					}
					
					editor.putInt("is_sound", 0);
					editor.commit();
					
				}
				
				break;
				
			case R.id.switch_vibrate:
				
				if(isChecked){
					
					switch_vibrate.setChecked(true);
					
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
						
						switch_vibrate.setThumbResource(R.drawable.onoff);
						
					}
					
					editor.putInt("is_vibrate", 1);
					editor.commit();
					
				}else{
					
					switch_vibrate.setChecked(false);
					
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
						
						switch_vibrate.setThumbResource(R.drawable.onoffgray);
						
					}
					
					editor.putInt("is_vibrate", 0);
					editor.commit();
					
				}
				
				break;
				
		}
		
	}
	
	/**
	 * Set health tips reminder
	 */
	
	private void setHealthTipsReminder(int i){
		
		Calendar calNow = Calendar.getInstance();
		Calendar calSet = (Calendar) calNow.clone();
		
		r = new Random();
		// nextInt(12 - 7) returns 0 to 4, and adding 7 gives an hour from 7 to 11. A draw of 2,
		// for example, schedules 09:00:00.000.
		mRandom = r.nextInt(mHigh-mLow)+mLow;
		calSet.set(Calendar.HOUR_OF_DAY, mRandom);
		calSet.set(Calendar.MINUTE, 0);
		calSet.set(Calendar.SECOND, 0);
		calSet.set(Calendar.MILLISECOND, 0);

		// Moves the alarm to tomorrow when today's chosen hour is already past or equal to now. If
		// it is 10:30 and the draw gives 9, the first alarm fires at 09:00 tomorrow.
		if(calSet.compareTo(calNow) <= 0){
			
			// Today Set time passed, count to tomorrow
			calSet.add(Calendar.DATE, 1);
			
		}
		
		Intent myIntent = new Intent(AppSettingsActivity.this,HealthAlarmService.class);
		// Request code 123 and this exact intent must match cancelHealthTipsReminder so both refer
		// to the same PendingIntent. setRepeating then replaces any earlier alarm with that
		// PendingIntent instead of adding a second one.
		PendingIntent pendingIntent = PendingIntent.getService(AppSettingsActivity.this, 123, myIntent, 
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
		// RTC_WAKEUP fires at wall-clock time and wakes the device. The interval 1000 * 60 * 60 *
		// 24 is 86,400,000 ms, one day.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calSet.getTimeInMillis(),
				1000 * 60 * 60 * 24, pendingIntent);
		
		if(i==1){
			
			Toast.makeText(AppSettingsActivity.this, getResources().getString(R.string.health_tips_notification), 
					Toast.LENGTH_LONG).show();
			
		}
		
	}
	
	/**
	 * Cancel health tips reminder
	 */
	
	private void cancelHealthTipsReminder(){
		
		// Rebuilds the same intent and request code 123 used when scheduling, so
		// AlarmManager.cancel matches and removes the repeating alarm.
		Intent myIntent = new Intent(AppSettingsActivity.this,HealthAlarmService.class);
		PendingIntent pendingIntent = PendingIntent.getService(AppSettingsActivity.this, 123, myIntent, 
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
		Toast.makeText(AppSettingsActivity.this, getResources().getString(R.string.health_tips_notification_cancelled), 
				Toast.LENGTH_LONG).show();
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		int id = item.getItemId();
		
		// The toolbar's up arrow just closes this screen.
		if(id==android.R.id.home){
			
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
