package com.melsarix.gymworkout;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Shows a full-screen splash for up to splashTime ms, then opens MenuActivity.
 */
public class SplashActivity extends AppCompatActivity 
{
	protected boolean active = true;
	protected int splashTime = 5000; // time to display the splash screen in
										// ms

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{

		// Window features must be requested before super.onCreate and setContentView, or the
		// request throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_splash);

		Thread splashThread = new Thread() {
			@Override
			public void run() {
				try {
					int waited = 0;
					// Checks every 100 ms, so clearing active ends the wait within about 100 ms,
					// then falls through to finally, which opens the menu only while active.
					while (active && waited < splashTime) {
						sleep(100);
						if (active) {
							waited += 100;
						}
					}
				} catch (Exception e) {
					// do nothing
				} finally {

					// The finally block runs even if the sleep is interrupted, so the menu opens
					// unless the splash was destroyed first, for example by back.
					if (active) {
						finish();
						Intent i = new Intent(SplashActivity.this,
								MenuActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(i);
					}
				}
			}
		};
		splashThread.start();
	}

	@Override
	protected void onDestroy() {
		active = false;
		super.onDestroy();
	}

}
