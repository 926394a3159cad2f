/*
 * Tests the single-dose screen, which turns a dose rate and a weight into milligrams and a tablet
 * or millilitre count. It checks that the launcher intent opens this screen and checks the dose
 * and count from typed values and from each dose unit. It also covers the weight and medium
 * toggles, empty and zero strengths, and the menu, the CRI button and a leftward fling that start
 * the other screens.
 */
package com.sylelin.dosagecalc;

import static com.sylelin.dosagecalc.Screens.*;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DosageCalcActivityTest {

	@Test
	public void launcherStartsTheDoseScreen() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The manifest's launcher entry must name this activity.
		assertEquals(DosageCalcActivity.class.getName(), launch.getComponent().getClassName());

		DosageCalcActivity screen = Robolectric.buildActivity(DosageCalcActivity.class, launch).setup().get();
		// The screen is built here without open, so the queued main-looper work has to be run by
		// hand.
		idle();
		// The spinner's first selection calculates, so the answer line shows at once.
		assertEquals("Dosage: 0.0 mg\n0.0 tablets needed", text(screen, R.id.textView_answer));
	}

	@Test
	public void calculatesDoseAndTabletsFromMgPerLb() {
		DosageCalcActivity screen = open(DosageCalcActivity.class);
		type(screen, R.id.editText_dosage, "5");
		((Spinner) screen.findViewById(R.id.spinner_dose_amount)).setSelection(1);
		type(screen, R.id.editText_weight, "22");
		type(screen, R.id.editText_medium, "50");
		click(screen, R.id.button_calculate);
		// 5 mg per lb times 22 gives 110.0 mg, and 110 divided by the 50 strength gives 2.2
		// tablets.
		assertEquals("Dosage: 110.0 mg\n2.2 tablets needed", text(screen, R.id.textView_answer));

		// Enter in a box calculates too; an empty or zero strength gives no count.
		type(screen, R.id.editText_medium, "");
		enter(screen, R.id.editText_medium);
		assertEquals("Dosage: 110.0 mg\n0.0 tablets needed", text(screen, R.id.textView_answer));
		type(screen, R.id.editText_medium, "0");
		enter(screen, R.id.editText_medium);
		// A zero strength also shows 0.0 rather than a quotient, while the dose line keeps its
		// 110.0 mg.
		assertEquals("Dosage: 110.0 mg\n0.0 tablets needed", text(screen, R.id.textView_answer));
	}

	@Test
	public void convertsEachDoseUnitToMgPerKg() {
		DosageCalcActivity screen = open(DosageCalcActivity.class);
		type(screen, R.id.editText_dosage, "10");
		type(screen, R.id.editText_weight, "22");
		// 10 kg at 10 in each unit of the dosage_amounts array
		checkEachChoice(screen, R.id.spinner_dose_amount, R.id.textView_answer, 0,
				"Dosage: 100.0 mg", "Dosage: 220.0 mg", "Dosage: 22.0 mg", "Dosage: 2.2 mg");
	}

	@Test
	public void unitButtonsToggleWeightAndMedium() {
		DosageCalcActivity screen = open(DosageCalcActivity.class);
		type(screen, R.id.editText_weight, "22");
		click(screen, R.id.button_weight_type);
		assertEquals("22.0 kg", ShadowToast.getTextOfLatestToast());
		click(screen, R.id.button_weight_type);
		assertEquals("10.0 kg", ShadowToast.getTextOfLatestToast());

		click(screen, R.id.button_medium_type);
		// Toggling the medium changes only the unit word of the count, from tablets to mls and
		// back.
		assertEquals("Dosage: 0.0 mg\n0.0 mls needed", text(screen, R.id.textView_answer));
		click(screen, R.id.button_medium_type);
		assertEquals("Dosage: 0.0 mg\n0.0 tablets needed", text(screen, R.id.textView_answer));
	}

	@Test
	public void menuCriButtonAndFlingOpenTheOtherScreens() {
		DosageCalcActivity screen = open(DosageCalcActivity.class);
		checkMenu(screen, R.id.sd_menu_item, "Acme Software Co., Copyright 2011");

		click(screen, R.id.imageButton_cri);
		// startedScreen takes the queued intent off the queue, so the fling check below sees only
		// what the fling started.
		assertEquals(CRIActivity.class, startedScreen(screen));

		// A right-to-left fling below the controls opens the CRI screen.
		long now = SystemClock.uptimeMillis();
		screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 450, 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 200, 450, 0));
		// The gesture moves 200 px to the left within 40 ms at a fixed height.
		screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 100, 450, 0));
		assertEquals(CRIActivity.class, startedScreen(screen));
	}
}
