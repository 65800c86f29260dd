/*
 * Hosts the dashboard fragment and turns Back into a dialog round trip. onBackPressed opens
 * RatingActivity until the RATED flag has been saved, and ExitActivity after that.
 * onActivityResult finishes the menu only when the reply for REQUEST_EXIT carries finish=true.
 */
package com.melsarix.gymworkout;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.melsarix.gymworkout.fragment.MenuFragment;

/**
 * Hosts the dashboard. Back asks RatingActivity (while the app is not rated) or ExitActivity, and
 * leaves when the answer's "finish" extra is true.
 */
public class MenuActivity extends AppCompatActivity {

	private static final int REQUEST_EXIT = 1;
	private AppPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu_host);
		preferences = new AppPreferences(this);

		// After a configuration change the fragment manager restores MenuFragment itself, so
		// adding it again would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.menu_container, new MenuFragment()).commit();
		}
	}

	@Override
	public void onBackPressed() {
		Class<?> dialog = preferences.getBoolean(AppPreferences.RATED) ? ExitActivity.class : RatingActivity.class;
		startActivityForResult(new Intent(this, dialog), REQUEST_EXIT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A dialog that closes without setting a result gives null data, which keeps the menu
		// open.
		if (requestCode == REQUEST_EXIT && data != null && data.getBooleanExtra("finish", false)) {
			finish();
		}
	}
}
