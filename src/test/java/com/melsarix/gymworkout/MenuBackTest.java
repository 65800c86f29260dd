/*
 * Drives MenuActivity's back button through Robolectric and answers each dialog activity it
 * starts. Each answer builds that activity from the started intent, clicks one of its views and
 * feeds the result code and intent back to the menu. The first menu is declined twice and then
 * closed with "later". A second menu rates the app, and after that back opens ExitActivity. The
 * steps must run in this order, since each back press is expected to start exactly the dialog
 * class given for that step.
 */
package com.melsarix.gymworkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Back on the menu asks RatingActivity while the app is not rated, then ExitActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuBackTest {

	@Test
	public void backAsksToRateThenToExit() {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		// Cancel and the close image both leave the menu open, so the next back press asks to rate
		// again.
		answer(menu, RatingActivity.class, R.id.btnCancel);
		answer(menu, RatingActivity.class, R.id.imgclose);
		assertFalse(menu.isFinishing());
		answer(menu, RatingActivity.class, R.id.btnLater);
		assertTrue(menu.isFinishing());

		// A second menu is built because the first one is already finishing after "later".
		MenuActivity again = Robolectric.buildActivity(MenuActivity.class).setup().get();
		RatingActivity rating = answer(again, RatingActivity.class, R.id.btnRate);
		assertFalse(again.isFinishing());
		// The store intent is read from the rating screen's shadow, since that activity starts it,
		// not the menu.
		Intent store = shadowOf(rating).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.melsarix.gymworkout", store.getDataString());

		answer(again, ExitActivity.class, R.id.txt_cancel);
		assertFalse(again.isFinishing());
		answer(again, ExitActivity.class, R.id.txt_ok);
		assertTrue(again.isFinishing());
	}

	/** Presses back, checks which dialog opens, taps one of its views and hands its answer back. */
	private static <T extends Activity> T answer(MenuActivity menu, Class<T> dialogClass, int viewId) {
		menu.onBackPressed();
		// getNextStartedActivity consumes the intent, so each call sees only the one this back
		// press started.
		Intent asked = shadowOf(menu).getNextStartedActivity();
		assertEquals(dialogClass.getName(), asked.getComponent().getClassName());
		T dialog = Robolectric.buildActivity(dialogClass, asked).setup().get();
		dialog.findViewById(viewId).performClick();
		assertTrue(dialog.isFinishing());
		// receiveResult hands the dialog's result to the menu as onActivityResult would, which is
		// how the menu learns the answer.
		shadowOf(menu).receiveResult(asked, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		return dialog;
	}
}
