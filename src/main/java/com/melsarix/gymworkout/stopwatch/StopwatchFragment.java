/*
 * Measures time with SystemClock.elapsedRealtime, which wall-clock changes don't affect.
 * mStartTime is a virtual start shifted back by the held time, so the tick only subtracts it from
 * now. running stops repeated Start or Stop clicks from doing anything. Every path that stops
 * counting also removes the tick from the handler.
 */
package com.melsarix.gymworkout.stopwatch;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsarix.gymworkout.R;

/**
 * A stopwatch: Start counts up from the held time, Stop holds it, Reset stops and shows zero.
 */
public class StopwatchFragment extends Fragment implements View.OnClickListener {

	private TextView tv_time;
	private Handler handler = new Handler();
	/**
	 * mHeldTime is the elapsed time kept while stopped. mStartTime only has meaning while running
	 * is true.
	 */
	private long mStartTime, mHeldTime;
	private boolean running;

	private Runnable tick = new Runnable() {
		@Override
		public void run() {
			showTime(SystemClock.elapsedRealtime() - mStartTime);
			// Reposts itself every 100 ms, so the seconds digit changes within about a tenth of a
			// second of the real change.
			handler.postDelayed(this, 100);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_stopwatch, container, false);
		tv_time = (TextView) rootView.findViewById(R.id.tv_time);
		tv_time.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Raleway-Light.ttf"));
		rootView.findViewById(R.id.btn_sw_start).setOnClickListener(this);
		rootView.findViewById(R.id.btn_sw_stop).setOnClickListener(this);
		rootView.findViewById(R.id.btn_sw_reset).setOnClickListener(this);
		showTime(0);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sw_start:
			if (!running) {
				running = true;
				// For example, held at 65000 ms and restarted when the clock reads 200000 gives
				// mStartTime 135000. The first tick then shows 01:05 and counts on from there.
				mStartTime = SystemClock.elapsedRealtime() - mHeldTime;
				handler.post(tick);
			}
			break;
		case R.id.btn_sw_stop:
			if (running) {
				running = false;
				handler.removeCallbacks(tick);
				// Measured fresh here instead of taken from the last tick, which may be up to 100
				// ms old.
				mHeldTime = SystemClock.elapsedRealtime() - mStartTime;
				showTime(mHeldTime);
			}
			break;
		case R.id.btn_sw_reset:
			running = false;
			handler.removeCallbacks(tick);
			mHeldTime = 0;
			showTime(0);
			break;
		}
	}

	private void showTime(long millis) {
		long seconds = millis / 1000;
		// Shows whole seconds only, and minutes are not capped at 59. For example, 3725000 ms
		// shows as 62:05.
		tv_time.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
	}

	@Override
	public void onDestroyView() {
		// Without this the runnable would keep reposting itself and writing to the old TextView
		// after the view is gone.
		handler.removeCallbacks(tick);
		running = false;
		super.onDestroyView();
	}
}
