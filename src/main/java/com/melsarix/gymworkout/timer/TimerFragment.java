/*
 * Adds up minutes and seconds from two text fields, shows the total, and runs a CountDownTimer
 * that refreshes an mm:ss label each second and plays the alert sound at zero. cdt holds the one
 * active countdown. Every click cancels it first, so Stop halts the count and Start restarts from
 * the fields instead of running a second timer.
 */
package com.melsarix.gymworkout.timer;

import android.media.MediaPlayer;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melsarix.gymworkout.R;

/**
 * A countdown timer: the user sets minutes and seconds, Start counts down, Stop halts it, and at
 * zero it beeps. Nothing starts while no time is set.
 */
public class TimerFragment extends Fragment implements View.OnClickListener {

	private TextView tv_time;
	private EditText et_minutes, et_seconds;
	private CountDownTimer cdt;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_timer, container, false);
		tv_time = (TextView) rootView.findViewById(R.id.tv_time);
		tv_time.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Raleway-Light.ttf"));
		et_minutes = (EditText) rootView.findViewById(R.id.et_minutes);
		et_seconds = (EditText) rootView.findViewById(R.id.et_seconds);
		rootView.findViewById(R.id.btn_timer_start).setOnClickListener(this);
		rootView.findViewById(R.id.btn_timer_stop).setOnClickListener(this);
		showTime(0);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		if (cdt != null) {
			cdt.cancel();
			cdt = null;
		}
		if (v.getId() != R.id.btn_timer_start) {
			return;
		}
		// The fields are added without limits. For example, 1 minute and 90 seconds give 150
		// seconds, shown as 02:30.
		long seconds = readNumber(et_minutes) * 60 + readNumber(et_seconds);
		showTime(seconds);
		if (seconds == 0) {
			return;
		}
		cdt = new CountDownTimer(seconds * 1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Rounds up so the label shows the second still being counted. With 149400 ms left
				// it shows 150 (02:30), not 02:29.
				showTime((millisUntilFinished + 999) / 1000);
			}

			@Override
			public void onFinish() {
				showTime(0);
				MediaPlayer.create(getActivity(), R.raw.alert).start();
			}
		}.start();
	}

	private static long readNumber(EditText field) {
		String text = field.getText().toString().trim();
		// A blank or whitespace-only field counts as zero.
		return text.isEmpty() ? 0 : Long.parseLong(text);
	}

	private void showTime(long seconds) {
		tv_time.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
	}

	@Override
	public void onDestroyView() {
		// Cancelling stops onTick and onFinish from touching the destroyed view or playing the
		// sound afterwards.
		if (cdt != null) {
			cdt.cancel();
		}
		super.onDestroyView();
	}
}
