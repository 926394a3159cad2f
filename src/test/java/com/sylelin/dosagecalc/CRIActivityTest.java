/*
 * Drives the infusion screen through the Screens helpers by typing into its boxes, clicking
 * calculate or pressing Enter, switching spinners and reading the answer lines. The tests cover
 * reaching it from the dose screen, each dose-rate unit, the bag-size spinner, the options menu,
 * the button back to the dose screen and the weight unit toggle.
 */
package com.sylelin.dosagecalc;

import static com.sylelin.dosagecalc.Screens.*;
import static org.junit.Assert.assertEquals;

import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CRIActivityTest {

	@Test
	public void calculatesTheInfusionFromTheDoseScreensButton() {
		DosageCalcActivity dose = open(DosageCalcActivity.class);
		click(dose, R.id.imageButton_cri);
		CRIActivity screen = openFrom(dose, CRIActivity.class);

		type(screen, R.id.editText_cri_weight, "22");
		type(screen, R.id.editText_cri_dosage, "5");
		type(screen, R.id.editText_cri_fluid, "500");
		type(screen, R.id.editText_cri_run_rate, "20");
		type(screen, R.id.editText_cri_concentration, "50");
		click(screen, R.id.button_calculate);
		// Bag duration 25.0 hrs equals the 500 ml bag divided by the run rate of 20.
		assertEquals("Dose per bag: 1.5 ml\nDrug needed: 75.0 mg\nDrug volume: 0.15 ml\nBag duration: 25.0 hrs",
				text(screen, R.id.textView_cri_answer1));

		// Enter in a box calculates too; without a run rate nothing that needs it is given.
		type(screen, R.id.editText_cri_run_rate, "");
		// enter does not idle the looper, so this assertion only passes if the Enter key
		// recalculates at once.
		enter(screen, R.id.editText_cri_concentration);
		assertEquals("Dose per bag: 0.0 ml\nDrug needed: 0.0 mg\nDrug volume: 0.0 ml\nBag duration: 0.0 hrs",
				text(screen, R.id.textView_cri_answer1));
	}

	@Test
	public void convertsEachDoseRateToMgPerKgPerHour() {
		CRIActivity screen = open(CRIActivity.class);
		type(screen, R.id.editText_cri_weight, "22");
		type(screen, R.id.editText_cri_dosage, "24");
		type(screen, R.id.editText_cri_fluid, "500");
		// The checks below read the second answer line, the drug needed.
		type(screen, R.id.editText_cri_run_rate, "20");
		// 10 kg over the bag's 25 hours, for 24 in each unit of the dosage_type array
		checkEachChoice(screen, R.id.spinner_cri_temporal_type, R.id.textView_cri_answer1, 1,
				"Drug needed: 360.0 mg", "Drug needed: 6.0 mg", "Drug needed: 0.25 mg",
				"Drug needed: 360000.0 mg", "Drug needed: 6000.0 mg", "Drug needed: 250.0 mg");
	}

	@Test
	public void choosingABagWritesItsVolume() {
		CRIActivity screen = open(CRIActivity.class);
		assertEquals("1000", text(screen, R.id.editText_cri_fluid));
		((Spinner) screen.findViewById(R.id.spinner_fluid_volume)).setSelection(2);
		idle();
		// Picking the third bag entry replaces the default 1000 in the fluid box with 250, once
		// idle has run the selection callback.
		assertEquals("250", text(screen, R.id.editText_cri_fluid));
	}

	@Test
	public void menuDoseButtonAndWeightToast() {
		CRIActivity screen = open(CRIActivity.class);
		checkMenu(screen, R.id.cri_menu_item, "Example Software, Inc., Copyright 2011");

		click(screen, R.id.imageButton_sd);
		assertEquals(DosageCalcActivity.class, startedScreen(screen));

		type(screen, R.id.editText_cri_weight, "22");
		click(screen, R.id.button_cri_weight_type);
		// The first click reports the typed 22 as kg, and the second shows 10.0 kg, which is 22
		// divided by 2.2, so the toggle makes the box read as pounds.
		assertEquals("22.0 kg", ShadowToast.getTextOfLatestToast());
		click(screen, R.id.button_cri_weight_type);
		assertEquals("10.0 kg", ShadowToast.getTextOfLatestToast());
	}
}
