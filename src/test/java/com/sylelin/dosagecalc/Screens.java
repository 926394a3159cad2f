package com.sylelin.dosagecalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Drives the screens as a user does: opens them, types, picks menu items, reads toasts. */
class Screens {
	static <T extends Activity> T open(Class<T> screen) {
		T activity = Robolectric.buildActivity(screen).setup().get();
		idle();
		return activity;
	}

	/** Opens the screen that the last startActivity of from asked for, as the system would. */
	static <T extends Activity> T openFrom(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return activity;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void type(Activity activity, int boxId, String text) {
		((EditText) activity.findViewById(boxId)).setText(text);
	}

	static String text(Activity activity, int viewId) {
		return ((TextView) activity.findViewById(viewId)).getText().toString();
	}

	static void click(Activity activity, int viewId) {
		activity.findViewById(viewId).performClick();
		idle();
	}

	static void enter(Activity activity, int boxId) {
		activity.findViewById(boxId).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}

	/** Picks each item of the spinner in turn and checks that the given line of the answer reads as expected. */
	static void checkEachChoice(Activity activity, int spinnerId, int answerId, int line, String... expected) {
		Spinner spinner = (Spinner) activity.findViewById(spinnerId);
		for (int i = 0; i < expected.length; i++) {
			spinner.setSelection(i);
			idle();
			assertEquals(spinner.getSelectedItem().toString(), expected[i], text(activity, answerId).split("\n")[line]);
		}
	}

	/** Picks an item of the screen's options menu, as inflated from R.menu.calcoptions. */
	static void pickMenuItem(Activity activity, int itemId) {
		Menu menu = shadowOf(activity).getOptionsMenu();
		assertTrue(menu.performIdentifierAction(itemId, 0));
		idle();
	}

	static Class<?> startedScreen(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		try {
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Each menu item but the screen's own starts its screen; the own one shows the notice. */
	static void checkMenu(Activity activity, int ownItem, String notice) {
		int[] items = { R.id.sd_menu_item, R.id.cri_menu_item, R.id.chart_menu_item, R.id.about_menu_item };
		Class<?>[] screens = { DosageCalcActivity.class, CRIActivity.class, ChartActivity.class, AboutActivity.class };
		for (int i = 0; i < items.length; i++) {
			pickMenuItem(activity, items[i]);
			if (items[i] == ownItem) {
				assertEquals(notice, ShadowToast.getTextOfLatestToast());
				assertNull(shadowOf(activity).getNextStartedActivity());
			} else {
				assertEquals(screens[i], startedScreen(activity));
			}
		}
	}
}
