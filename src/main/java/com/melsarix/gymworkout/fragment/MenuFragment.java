/*
 * Drives the main menu: four image buttons that each open another activity, a banner ad, a visit
 * counter kept in preferences, and a progress panel that changes every five seconds. onCreateView
 * inflates the layout, reads the workout labels and loads the ad. onActivityCreated then finds the
 * views, updates the counter, starts the timer and wires the buttons, and onDestroyView cancels
 * the timer. Each tick picks a random workout and shows its icon, its label, and a percentage and
 * days left out of 30, derived from its completed-day count in the "workout_days" preferences.
 */
package com.melsarix.gymworkout.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melsarix.gymworkout.AppSettingsActivity;
import com.melsarix.gymworkout.ExerciseActivity;
import com.melsarix.gymworkout.Log;
import com.melsarix.gymworkout.MainActivity;
import com.melsarix.gymworkout.R;
import com.melsarix.gymworkout.StopWatchActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MenuFragment extends Fragment {
	private ImageView btn_exercise;
	private Typeface tf_roboto_regular;
	private TextView tv_exercise;
	private ImageView btn_workout;
	private TextView tv_workout;
	private ImageView btn_stopwatch;

	private TextView tv_stopwatch;

	private ImageView btn_settings;

	private TextView tv_settings;

	private String strCat = "ABS";

	private String WORKOUTDAYS = "workout_days";

	/**
	 * These icons are index-aligned with the labels from R.array.name_array. The random index
	 * picks from both, so that array needs at least twelve entries in the same order.
	 */
	private int[] workout_icon = { R.drawable.ic_abs_workout, R.drawable.ic_arms_workout, R.drawable.ic_chest_workout,
			R.drawable.ic_butt_workout, R.drawable.ic_cardio_workout, R.drawable.ic_pushup_workout,
			R.drawable.ic_back_workout, R.drawable.ic_plank_workout, R.drawable.ic_squat_workout,
			R.drawable.ic_burpee_workout, R.drawable.ic_extreme_workout, R.drawable.ic_leg_workout };
	private String[] workout_label;
	private TextView tv_progress_lable;
	private Typeface tf_raleway_light;
	private TextView tv_days_left_label;
	private TextView tv_progress;
	private TextView tv_days;
	private SharedPreferences myPreferences;
	private int mCompletedDays;
	private int mLow = 0;
	private int mHigh = 12;
	private int mRandom = 0;
	private SharedPreferences.Editor editor;
	private ProgressBar prog_work;
	private ObjectAnimator mProgressBarAnimator;
	AdView mAdView;
	AdRequest adRequest;
	private int adInterval;
	public static int startadInterval = 10000;
	private InterstitialAd interstitial;
	private Handler handler_ad = new Handler();
	private Runnable runnable_ad;
	private Random r;
	private AdRequest adReq;
	private AdRequest adReq_banner;
	private Timer timer;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.activity_menu, container, false);
		// The labels are read here, before onActivityCreated starts the timer whose ticks index
		// into them.
		workout_label = getResources().getStringArray(R.array.name_array);

		mAdView = (AdView) rootView.findViewById(R.id.adView);
		adRequest = new AdRequest.Builder()
				.addTestDevice("84868A72B553A8A071C78400E13FB824")
				.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
				.addTestDevice("B50AFFD72B90F58A279540388C3EB4B0")
				.addTestDevice("93BA32F953181B451814C3C6D8F11A40").build();
		// The banner loads once each time the view is created.
		mAdView.loadAd(adRequest);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		myPreferences = getActivity().getSharedPreferences(WORKOUTDAYS, Context.MODE_PRIVATE);
		editor = getActivity().getSharedPreferences(WORKOUTDAYS, Context.MODE_PRIVATE).edit();

		tf_roboto_regular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Regular.ttf");
		tf_raleway_light = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Raleway-Light.ttf");

		btn_workout = (ImageView) getView().findViewById(R.id.btn_workout);
		btn_exercise = (ImageView) getView().findViewById(R.id.btn_exercise);
		btn_settings = (ImageView) getView().findViewById(R.id.btn_settings);
		btn_stopwatch = (ImageView) getView().findViewById(R.id.btn_stopwatch);

		tv_workout = (TextView) getView().findViewById(R.id.tv_workout);
		tv_exercise = (TextView) getView().findViewById(R.id.tv_exercise);
		tv_stopwatch = (TextView) getView().findViewById(R.id.tv_stopwatch);
		tv_settings = (TextView) getView().findViewById(R.id.tv_settings);
		tv_progress_lable = (TextView) getView().findViewById(R.id.tv_progress_lable);
		tv_days_left_label = (TextView) getView().findViewById(R.id.tv_days_left_label);
		tv_progress = (TextView) getView().findViewById(R.id.tv_progress);
		tv_days = (TextView) getView().findViewById(R.id.tv_days);

		prog_work = (ProgressBar) getView().findViewById(R.id.prog_work);
		// Raises the bar above its siblings in the parent so overlapping views do not cover it.
		prog_work.bringToFront();

		prog_work.setProgress(0);

		tv_workout.setTypeface(tf_roboto_regular);
		tv_exercise.setTypeface(tf_roboto_regular);
		tv_stopwatch.setTypeface(tf_roboto_regular);
		tv_settings.setTypeface(tf_roboto_regular);

		tv_progress_lable.setTypeface(tf_roboto_regular);
		tv_days_left_label.setTypeface(tf_roboto_regular);

		tv_progress.setTypeface(tf_raleway_light);
		tv_days.setTypeface(tf_raleway_light);

		// Visit counter: read it (0 when absent), add one and commit, so each creation of this
		// view counts once.
		int mCount = myPreferences.getInt("pageVisit", 0);

		mCount = mCount + 1;
		editor.putInt("pageVisit", mCount);
		editor.commit();

		int mCounter = myPreferences.getInt("pageVisit", 0);
		int mRateApp = myPreferences.getInt("RateApp", 0);

		// mCounter is the value just committed. On the fifth visit, while RateApp is still 0, the
		// count resets to 0, so a stored 4 becomes 5 and then 0, and the cycle starts again.
		if (mCounter == 5 && mRateApp == 0) {
			editor.putInt("pageVisit", 0);
			editor.commit();

		}

		// The timer is cancelled in onDestroyView, so it runs only while this view exists.
		timer = new Timer();
		// The task runs on the timer's own background thread, so all view work is posted to the UI
		// thread. Any exception, such as getActivity() returning null once the fragment is
		// detached, is swallowed, which keeps the Timer thread alive, since a task that throws
		// ends that thread.
		TimerTask refreshTask = new TimerTask() {
			@Override
			public void run() {
				try {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							prog_work.setProgress(0);

							r = new Random();
							// nextInt(12) gives 0 to 11, one index for each icon and label.
							mRandom = r.nextInt(mHigh - mLow) + mLow;

							btn_workout.setBackgroundResource(workout_icon[mRandom]);

							// The key wraps the label as "Total_" + label + "_Completed". A
							// workout with no stored key reads 0, giving 0% and 30 days left.
							mCompletedDays = myPreferences.getInt(
									"Total_" + workout_label[mRandom] + "_Completed", 0);
							int mRemainingDays = 30 - mCompletedDays;

							// 3.333333333 is about 100/30, one day's share of thirty. 9 days give
							// 29.999999997, which ceil rounds to 30%; 1 day gives 4%; and 30 days
							// give 99.99999999, rounded to 100%.
							double float_progress = mCompletedDays * 3.333333333;

							int int_progress = (int) Math.ceil(float_progress);
							// Integer division makes this 0 below 100 and 1 at 100, and it only
							// goes into the log line.
							int fl_progress = int_progress / 100;
							tv_progress.setText(String.valueOf((int) Math.ceil(float_progress)) + "%");
							tv_days.setText(String.valueOf(mRemainingDays));
							tv_workout.setText(workout_label[mRandom] + " WORKOUT");

							Log.i("progworkworkout " + workout_label[mRandom] + " progress" + fl_progress
									+ " int_progress" + int_progress + " ");

							// The bar gets the same rounded value as the percentage text.
							prog_work.setProgress(int_progress);

							Color.rgb(251, 218, 87);
						}
					});
				} catch (Exception e) {
				}
			}
		};

		// run the task starting now and then every five seconds
		timer.schedule(refreshTask, 0, 5000);

		// Each button starts its activity with an explicit intent. The hosting activity is not
		// finished, so Back returns to this menu.
		btn_workout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				startActivity(new Intent(getActivity(), MainActivity.class));
			}
		});

		btn_exercise.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				startActivity(new Intent(getActivity(), ExerciseActivity.class));
			}
		});

		btn_settings.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				startActivity(new Intent(getActivity(), AppSettingsActivity.class));
			}
		});

		btn_stopwatch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				startActivity(new Intent(getActivity(), StopWatchActivity.class));
			}
		});

	}

	/**
	 * Builds an ObjectAnimator on the bar's "progress" property with one target value, so the
	 * other end is taken from the bar's current value. reverse() starts it at once, running
	 * backwards, and the end listener then sets progress to the given value. The optional listener
	 * is added after the built-in one, so it hears each event after it. The update listener is
	 * attached after starting and does nothing.
	 */
	private void animate(final ProgressBar progressBar, final Animator.AnimatorListener listener, final int progress,
			final int duration) {
		mProgressBarAnimator = ObjectAnimator.ofFloat(progressBar, "progress", progress);
		mProgressBarAnimator.setDuration(duration);

		mProgressBarAnimator.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationCancel(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				progressBar.setProgress(progress);
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationStart(Animator animation) {
			}
		});
		if (listener != null) {
			mProgressBarAnimator.addListener(listener);
		}
		mProgressBarAnimator.reverse();
		mProgressBarAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
			}
		});
	}

	@Override
	public void onDestroyView() {
		// Stops future ticks so no new refresh is scheduled after the views go away; a refresh
		// already posted to the UI thread can still run.
		timer.cancel();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Drops any pending posts of runnable_ad from handler_ad before the fragment is torn down.
		handler_ad.removeCallbacks(runnable_ad);
		super.onDestroy();
	}
}
