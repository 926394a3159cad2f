/*
 * Computes a drug dose from a dose rate, the patient's weight and the strength of the dosing form,
 * then shows it in milligrams and as a count of tablets or millilitres. onCreate binds the views
 * and attaches listeners. Each input event (Enter or D-pad up/down in a text box, a spinner pick,
 * a unit toggle, or Calculate) calls calculateDosage, which re-reads every input and rewrites the
 * answer text. The unit buttons keep their mode only as their visible label. The options menu, the
 * image button and a leftward fling open other screens.
 */
package com.sylelin.dosagecalc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DosageCalcActivity extends Activity {
	// Attributes
	private Spinner doseSpinner;
	private EditText weightBox;
	private EditText doseBox;
	private EditText mediumBox;
	private Button mediumButton;
	private Button weightButton;
	/**
	 * Weight in kilograms as of the last calculateDosage run. The weight button's toast reads it,
	 * so the toast is correct only because that handler recalculates first.
	 */
	double patientWeight = 0.0;
	private GestureDetector mGestureDetector;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dose);

		// Initialize gesture detector
		mGestureDetector = new GestureDetector(this, new GestureListener());

		// Initialize the controls
		doseSpinner = (Spinner) findViewById(R.id.spinner_dose_amount);
		weightBox = (EditText) findViewById(R.id.editText_weight);
		doseBox = (EditText) findViewById(R.id.editText_dosage);
		mediumBox = (EditText) findViewById(R.id.editText_medium);
		mediumButton = (Button) findViewById(R.id.button_medium_type);
		weightButton = (Button) findViewById(R.id.button_weight_type);

		// Setup event listeners
		initializeDosageTextbox();
		initializeDoseSpinner();
		initializeWeightTextbox();
		initializeMediumTextbox();
		initializeWeightButton();
		initializeMediumButton();
		initializeCalculateButton();
		initializeCriButton();

	}

	// EVENT HANDLER: Initialize the dosage amount textbox
	private void initializeDosageTextbox() {
		// Only ACTION_DOWN is acted on, so one key press calculates once rather than again on key
		// up. Returning true consumes Enter and the D-pad keys; every other key returns false and
		// still reaches the field as typing.
		doseBox.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean didHandle = false;

				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_ENTER
							|| keyCode == KeyEvent.KEYCODE_DPAD_UP
							|| keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
						calculateDosage();
						didHandle = true;

					}
				}
				return didHandle;
			}
		});
	}

	// EVENT HANDLER: Initialize the dose-per-kg spinner
	private void initializeDoseSpinner() {
		// The labels come from the dosage_amounts array. calculateDosage compares the selected
		// label to the array_mg_* strings, so entries must match those strings exactly or no unit
		// conversion is applied.
		ArrayAdapter<?> adapter = ArrayAdapter.createFromResource(this,
				R.array.dosage_amounts, android.R.layout.simple_spinner_item);
		adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		doseSpinner.setAdapter(adapter);

		doseSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// Changing the rate unit recalculates at once; no key press is needed.
						calculateDosage();
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

	}

	// EVENT HANDLER: Initialize the patient weight textbox
	private void initializeWeightTextbox() {
		weightBox.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean didHandle = false;

				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_ENTER
							|| keyCode == KeyEvent.KEYCODE_DPAD_UP
							|| keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
						calculateDosage();
						didHandle = true;
					}
				}
				return didHandle;
			}
		});
	}

	// EVENT HANDLER: Initialize number needed per dosing medium textbox
	private void initializeMediumTextbox() {
		mediumBox.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean didHandle = false;

				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_ENTER
							|| keyCode == KeyEvent.KEYCODE_DPAD_UP
							|| keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
						// Calc and hide keyboard

						calculateDosage();
						// The medium box is the last input, so the keyboard is dismissed after
						// calculating.
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(mediumBox.getWindowToken(),
								0);
						didHandle = true;
					}
				}
				return didHandle;
			}
		});
	}

	// EVENT HANDLER: Initialize the medium type button
	private void initializeMediumButton() {
		mediumButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The label is compared to the liquid string and swapped. Any other text,
				// including tablet, switches it to liquid.
				if (mediumButton.getText().toString().equals(getResources().getString(
						R.string.medium_liquid))) {
					mediumButton.setText(getResources().getText(
							R.string.medium_tablet));
				} else {
					mediumButton.setText(getResources().getText(
							R.string.medium_liquid));
				}
				calculateDosage();
			}
		});
	}

	// EVENT HANDLER: Initialize the weight units button
	private void initializeWeightButton() {
		weightButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (weightButton.getText().toString().equals(getResources().getString(
						R.string.measure_pound))) {
					weightButton.setText(getResources().getText(
							R.string.measure_metric));
				} else {
					weightButton.setText(getResources().getText(
							R.string.measure_pound));
				}
				calculateDosage();
				// calculateDosage has just converted the weight, so the toast shows kilograms: 22
				// entered with the pound label gives "10.0 kg".
				String weightConvert = String.valueOf(round(patientWeight, 2))
						+ " kg";

				Toast.makeText(DosageCalcActivity.this, weightConvert,
						Toast.LENGTH_LONG).show();

			}
		});
	}

	// EVENT HANDLER: Initialize the "Calculate" button
	private void initializeCalculateButton() {
		Button calcButton = (Button) findViewById(R.id.button_calculate);
		calcButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Hide keyboard
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				calculateDosage();
			}
		});
	}

	// Perform the dosage calculation
	private void calculateDosage() {
		// Setup and init local variables
		TextView answerText = (TextView) findViewById(R.id.textView_answer);
		// Any input that fails to parse leaves its value at 0, so the answer shows 0 instead of
		// failing.
		double doseMgKg = 0.0;
		double doseNeeded = 0.0;
		double answerCalculated = 0.0;

		// Get the dose per kg
		try {
			// Double.valueOf throws NumberFormatException for empty or non-numeric text. Any
			// exception here, including a missing spinner selection, resets the rate to 0.
			// Per-pound rates become per-kilogram: 5 mg/lb gives 11 mg/kg, and 5 mg per 10 lb
			// gives 1.1 mg/kg.
			doseMgKg = Double.valueOf(doseBox.getText().toString());
			if (doseSpinner.getSelectedItem().toString().equals(getResources().getString(
					R.string.array_mg_lb))) {
				doseMgKg = doseMgKg * 2.2;
			}
			if (doseSpinner.getSelectedItem().toString().equals(getResources().getString(
					R.string.array_mg_10lbs))) {
				doseMgKg = doseMgKg * 2.2 / 10.0;
			}
			if (doseSpinner.getSelectedItem().toString().equals(getResources().getString(
					R.string.array_mg_100lbs))) {
				doseMgKg = doseMgKg * 2.2 / 100.0;
			}

		} catch (Exception e) {
			doseMgKg = 0.0;
		}

		// Get patient weight
		try {
			patientWeight = Double.valueOf(weightBox.getText().toString());
		} catch (Exception e) {
			patientWeight = 0.0;
		}
		// This runs even when parsing failed, and 0 / 2.2 stays 0. Example: 22 lb / 2.2 = 10 kg.
		if (weightButton.getText().toString().equals(getResources().getString(
				R.string.measure_pound))) {
			patientWeight = patientWeight / 2.2;
		}

		// Calc answer
		String myAnswer = "";
		String myMedium = " tablets needed";
		if (mediumButton.getText().toString().equals(getResources().getString(
				R.string.medium_liquid))) {
			myMedium = " mls needed";
		}
		// The milligram dose is rounded to two places, for example 11 mg/kg × 10 kg = 110.0 mg.
		answerCalculated = round(doseMgKg * patientWeight, 2);
		myAnswer = "Dosage: " + answerCalculated + " mg";

		// Get doses needed
		try {
			// The medium value is the strength per tablet or per millilitre, and the dose is
			// divided by it: 110 / 50 = 2.2. A strength of 0 gives Infinity, which BigDecimal
			// rejects with NumberFormatException, so 0 is shown.
			doseNeeded = Double.valueOf(mediumBox.getText().toString());
			doseNeeded = round((answerCalculated / doseNeeded), 2);

		} catch (Exception e) {
			doseNeeded = 0.0;
		}

		myMedium = doseNeeded + myMedium;

		// The milligram line and the tablets or mls line are shown as two lines of one TextView.
		answerText.setText(myAnswer + "\n" + myMedium);

	}

	// EVENT HANDLER: Initialize the CRI button
	private void initializeCriButton() {
		ImageButton criButton = (ImageButton) findViewById(R.id.imageButton_cri);
		// The fade-in plays once, when the screen is created.
		Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		criButton.startAnimation(fadeIn);
		criButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(DosageCalcActivity.this,
						CRIActivity.class));
			}
		});
	}

	// UTITLITY: Do rounding
	public static double round(double unrounded, int precision) {
		// new BigDecimal(double) uses the exact binary value, so HALF_EVEN acts on that value. For
		// example, 2.675 is stored slightly below itself and rounds to 2.67.
		BigDecimal bd = new BigDecimal(unrounded);
		BigDecimal rounded = bd.setScale(precision, RoundingMode.HALF_EVEN);
		return rounded.doubleValue();
	}

	/** MENU ******************************************************************** */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true makes the menu inflated from calcoptions show.
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.calcoptions, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		// Handled items return true; any unknown id returns false so the platform can handle it.
		switch (item.getItemId()) {
		case R.id.sd_menu_item:
			// Show copyright notice
			Toast.makeText(this, "Acme Software Co., Copyright 2011",
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.cri_menu_item:
			// Show CRI screen
			startActivity(new Intent(this, CRIActivity.class));
			break;
		case R.id.chart_menu_item:
			// Show Chart screen
			startActivity(new Intent(this, ChartActivity.class));
			break;
		case R.id.about_menu_item:
			// Show about screen
			startActivity(new Intent(this, AboutActivity.class));
			break;
		default:
			result = false;
			break;
		}
		return result;
	}

	/* GESTURE METHODS=========================================================================== */
	@Override
	public boolean onTouchEvent(MotionEvent me) {
		// Touches that no child view consumes go to the detector, so flings work only over areas
		// not taken by the input controls.
		return mGestureDetector.onTouchEvent(me);
	}

	/**
	 * Detects horizontal swipes; it is created in onCreate and fed by onTouchEvent.
	 */
	class GestureListener extends SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			boolean result = false;
			// A fling must move less than 100 px vertically and more than 120 px horizontally at
			// over 200 px/s. A leftward fling opens the CRI screen. A rightward fling is reported
			// as handled but changes nothing.
			if (Math.abs(e1.getY() - e2.getY()) < 100) {
				if (e1.getX() - e2.getX() > 120 && Math.abs(velocityX) > 200) {
					startActivity(new Intent(DosageCalcActivity.this,
							CRIActivity.class));

					result = true;
				} else if (e2.getX() - e1.getX() > 120
						&& Math.abs(velocityX) > 200) {

					result = true;
				}

			}
			return result;
		}
	}
}
