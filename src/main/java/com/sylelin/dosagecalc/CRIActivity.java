package com.sylelin.dosagecalc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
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

public class CRIActivity extends Activity implements View.OnKeyListener {
	private EditText weightBox, doseBox, fluidBox, concentrationBox, runrateBox;
	private Spinner dosageTypeSpinner;
	private Button weightButton;
	double patientWeight = 0;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The key listeners, spinners and buttons below all read the box and spinner fields, so
		// these lookups must come first.
		super.onCreate(savedInstanceState);
		
		// Get current activity layout 
		setContentView(R.layout.cri);
		
		// Get references to text boxes
		weightBox = (EditText)findViewById(R.id.editText_cri_weight);
		doseBox = (EditText)findViewById(R.id.editText_cri_dosage);
		fluidBox = (EditText)findViewById(R.id.editText_cri_fluid);
		concentrationBox = (EditText)findViewById(R.id.editText_cri_concentration);
		runrateBox = (EditText)findViewById(R.id.editText_cri_run_rate);
		
		// Get reference to just the Spinner object
		dosageTypeSpinner = (Spinner)findViewById(R.id.spinner_cri_temporal_type);
		
		// Get reference to just the Weight button
		weightButton = (Button)findViewById(R.id.button_cri_weight_type);
		
		// Tell this activity to listen for keyboard events when focus is on these text boxes
		doseBox.setOnKeyListener(this);
		weightBox.setOnKeyListener(this);
		fluidBox.setOnKeyListener(this);
		runrateBox.setOnKeyListener(this);
		concentrationBox.setOnKeyListener(this);
		
		// Initialize weight button, spinners and buttons
		initializeWeightButton();
		initializeFluidVolumeSpinner();
		initializeDosageTypeSpinner();
		initializeCalculateButton();
		initializeSingleButton();
		
		// Prevent keyboard from displaying initially
		getWindow().setSoftInputMode ( WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN ) ;
	}

	/**
	 * Only key-down events act, so each press recalculates once. Returning true consumes Enter, Up
	 * and Down. All other keys return false so typing still reaches the box.
	 */
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// carry out the calculation if enter, up or down key hit
		if ((event.getAction() == KeyEvent.ACTION_DOWN))
        {
			switch (keyCode)
	        {
	        // Enter falls through into the Up/Down cases, so it also recalculates after hiding the
	        // keyboard.
	        case KeyEvent.KEYCODE_ENTER:
	        	// If the source of the event is the concentration box, hide the keyboard
		        if (v.getId() == R.id.editText_cri_concentration) {
		            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		        }
		        
	        case KeyEvent.KEYCODE_DPAD_UP:
	        case KeyEvent.KEYCODE_DPAD_DOWN:
	        	calculateDosage();
	        	return true;
	        	
	        default:
	        	break;
	        }
        }
		return false;
	}
	
	private void initializeWeightButton() {
		weightButton.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		       // Toggle between pound and metric
		       if (weightButton.getText().toString().equals(CRIActivity.this.getResources().getString(R.string.measure_pound))) {
		    	   // The toast below reads patientWeight, which calculateDosage sets, so it must
		    	   // run after the recalculation to show the kilograms for the new label.
		    	   weightButton.setText(CRIActivity.this.getResources().getText(R.string.measure_metric));
		       	} else {
		       		weightButton.setText(CRIActivity.this.getResources().getText(R.string.measure_pound));
		       	}
		       
		       // calculate dosage without regard to keypresses
		       CRIActivity.this.calculateDosage();
		       
		       // Notify user of conversion
		       Toast.makeText(CRIActivity.this, round(patientWeight, 2) + " kg", Toast.LENGTH_LONG).show();
		    }
		});
	}
	
	
	private void initializeFluidVolumeSpinner() {
		// get references
		final Spinner fluidVolumeSpinner = (Spinner) findViewById(R.id.spinner_fluid_volume);
		
		// Create an ArrayAdapter to populate Spinner list
		ArrayAdapter<?> adapter = ArrayAdapter.createFromResource(this, R.array.fluid_volumes, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		// Associate ArrayAdapter with Spinner
		fluidVolumeSpinner.setAdapter(adapter);
		
		// Wait for user to pick
		fluidVolumeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

	        // Choosing a volume overwrites whatever was typed in the fluid box. This also fires
	        // for the spinner's initial selection, so the box starts with the first entry.
	        public void onItemSelected(AdapterView<?> parent, View v, int pos,
	                long id) {
	        	// set fluid volume text to match spinner
	            fluidBox.setText(fluidVolumeSpinner.getSelectedItem().toString());
	            calculateDosage();
	            
	        }

	        public void onNothingSelected(AdapterView<?> parent) {
	            
	        }

	    });
		
	}

	private void initializeDosageTypeSpinner() {
		// Create an ArrayAdapter to populate Spinner list
		ArrayAdapter<?> adapter = ArrayAdapter.createFromResource(this, R.array.dosage_type, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		// Associate ArrayAdapter with Spinner
		dosageTypeSpinner.setAdapter(adapter);
		
		dosageTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

	        public void onItemSelected(AdapterView<?> parent, View v, int pos,
	                long id) {
	        	// recalculate for the selected dosage type
	            calculateDosage();
	            
	        }

	        public void onNothingSelected(AdapterView<?> parent) {
	            
	        }

	    });
	}
	
	private void initializeCalculateButton() {
		// Get a reference to calculate button
		final Button calcButton = (Button) findViewById(R.id.button_calculate);
		
		// add listeners
		calcButton.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	InputMethodManager imm = (InputMethodManager) CRIActivity.this.getSystemService(Activity.INPUT_METHOD_SERVICE);
	            imm.hideSoftInputFromWindow(calcButton.getWindowToken(), 0);
	        	calculateDosage();
	        }
	    });
	}
	
	/**
	 * Every box that is empty or not numeric counts as 0. Any result whose inputs are missing
	 * stays 0 rather than failing. All outputs are rounded to 2 places.
	 */
	private void calculateDosage() {
		
		TextView answer1Text = (TextView)findViewById(R.id.textView_cri_answer1);
		
		// get dose value
		double doseVal = 0;
		try {
			// Double.valueOf throws on empty or non-numeric text rather than returning null. The
			// catch below then leaves doseVal at 0.
			if (Double.valueOf(doseBox.getText().toString()) != null) {
				doseVal = Double.valueOf(doseBox.getText().toString());
			}
		} catch(Exception e) {
			// not a numeric value entered, ignore
		}
		
		// handle different dosage types
		if (doseVal > 0 && dosageTypeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.dosage_ug_minute))) {
			// convert to mg/kg/hour
			doseVal = ((doseVal * 60) / 1000);
			// round to 4 places
			doseVal = round(doseVal, 4);
		}
		if (doseVal > 0 && dosageTypeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.dosage_ug_hour))) {
			// convert to mg/kg/hour
			doseVal = (doseVal / 1000);
			// round to 4 places
			doseVal = round(doseVal, 4);
		}
		if (doseVal > 0 && dosageTypeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.dosage_ug_day))) {
			// convert to mg/kg/hour
			doseVal = ((doseVal / 1000) / 24);
			// round to 4 places
			doseVal = round(doseVal, 4);
		}
		if (doseVal > 0 && dosageTypeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.dosage_mg_minute))) {
			// convert to mg/kg/hour
			doseVal = (doseVal * 60);
			// round to 4 places
			doseVal = round(doseVal, 4);
		}
		if (doseVal > 0 && dosageTypeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.dosage_mg_day))) {
			// convert to mg/kg/hour
			doseVal = (doseVal / 24);
			// round to 4 places
			doseVal = round(doseVal, 4);
		}
		
		// get the patient weight and check whether we need to convert it 
		try {
			// patientWeight is a field, and a parse failure resets it to 0. A stale weight
			// therefore never carries into the result or the weight toast.
			if (Double.valueOf(weightBox.getText().toString()) != null) {
				   // set weight
				patientWeight = Double.valueOf(weightBox.getText().toString());
			}
		} catch (Exception e) {
			// not a numeric value entered, ignore
			patientWeight = 0;
		}
		
		// convert weight to kg if entered in pounds
		if (weightButton.getText().toString().equals(getResources().getString(R.string.measure_pound)) && patientWeight > 0) {
			// Pounds to kilograms, e.g. 22 lb / 2.2 = 10 kg.
			patientWeight = (patientWeight/2.2);
		}
		
		
		// Get the fluid volume
		double fluidVolume = 0;
		try {
			if (Double.valueOf(fluidBox.getText().toString()) != null) {
				fluidVolume = Double.valueOf(fluidBox.getText().toString());
			}
		} catch(Exception e) {
			// not a numeric value entered, ignore
		}
		
		// Get the run rate
		double runRate = 0;
		try {
			if (Double.valueOf(runrateBox.getText().toString()) != null) {
				runRate = Double.valueOf(runrateBox.getText().toString());
			}
		} catch(Exception e) {
			// not a numeric value entered, ignore
		}
		
		// Get concentration
		double concentration = 0;
		try {
			if (Double.valueOf(concentrationBox.getText().toString()) != null) {
				concentration = Double.valueOf(concentrationBox.getText().toString());
			}
		} catch(Exception e) {
			// not a numeric value entered, ignore
		}
		
		// do calculations
		// calculate duration of fluid bag based on run rate and volume
		double bagDuration = 0;
		if (runRate > 0 && fluidVolume > 0) {
			// Hours the bag lasts, e.g. 500 ml / 20 ml/hr = 25 hrs.
			bagDuration = (fluidVolume/runRate);
		}
		// rounding
		bagDuration = round(bagDuration, 2);
		
		// calculate drug needed based on weight, dosage, and fluid volume
		double drugNeeded = 0;
		try {
			// bagDuration > 0 implies both runRate and fluidVolume are positive, so the division
			// below has a non-zero divisor.
			if (patientWeight > 0 && doseVal > 0 && bagDuration > 0) {
				// mg for the whole bag, e.g. 10 kg * 0.3 mg/kg/hr * 500 ml / 20 ml/hr = 75 mg.
				drugNeeded =  (patientWeight * doseVal * fluidVolume)/ runRate;
			}
		} catch(Exception e) {
			// ignore calculation errors
		}
		// rounding
		if (drugNeeded > 0) {
			drugNeeded = round(drugNeeded, 2);
		}
		
		// calculate dose per bag
		double dosePerBag = 0;
		if (drugNeeded > 0 && concentration > 0) {
			try {
				// Millilitres of drug to add, e.g. 75 mg / 50 mg/ml = 1.5 ml. It reuses the
				// unrounded product rather than the rounded drugNeeded.
				dosePerBag = (patientWeight * doseVal * fluidVolume) / runRate / concentration;
				
			} catch(Exception e) {
				// ignore calculation errors
			}
		}
		// rounding
		if (dosePerBag > 0) {
			dosePerBag = round(dosePerBag, 2);
		}
		
		// calculate drug volume in ml. 
		double drugVolume = 0;
		if (runRate > 0 && concentration > 0) {
			// This omits patientWeight, e.g. 0.3 * 500 / 20 / 50 = 0.15 ml.
			drugVolume = ((doseVal * fluidVolume)/ runRate) / concentration;
		}
		// rounding
		if (drugVolume > 0) {
			drugVolume = round(drugVolume, 2);
		}
		answer1Text.setText("Dose per bag: " + dosePerBag + " " + "ml" + "\n" + "Drug needed: " + drugNeeded + " mg" + "\n" + 
				"Drug volume: " + drugVolume + " ml" + "\n" + "Bag duration: " + bagDuration + " hrs");
	}

	
	private void initializeSingleButton() {
		ImageButton sdButton = (ImageButton)findViewById(R.id.imageButton_sd);
		// The fade-in plays once when this button is set up during onCreate.
		Animation fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		sdButton.startAnimation(fadeInAnim);
		
		sdButton.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	startActivity(new Intent(CRIActivity.this, DosageCalcActivity.class));
	        }
	    });
	}
	
	/**
	 * Round a double value to a particular number of decimal places using the HALF_EVEN rounding strategy,
	 * and returns it as a double. Zero is returned unchanged.
	 * 
	 * @param unrounded the double value to round
	 * @param precision the number of decimal places to round to
	 * @return the double value of the rounded number
	 */
	public static double round(double unrounded, int precision) {
	    // Zero skips the BigDecimal conversion. The input must be finite, since new BigDecimal
	    // rejects NaN and infinities with NumberFormatException.
	    if (unrounded == 0.0) return unrounded;
	    // The double constructor takes the exact binary value, so a number such as 0.125 rounds to
	    // even at a tie. Decimals that are not exact in binary round by their true stored value.
	    BigDecimal bd = new BigDecimal(unrounded);
	    BigDecimal rounded = bd.setScale(precision, RoundingMode.HALF_EVEN);
	    return rounded.doubleValue();
	}
	
	/* Creates the menu items */
	public boolean onCreateOptionsMenu(Menu menu) {
	    super.onCreateOptionsMenu(menu);
	    
		// Get layout specified in XML and attach to menu
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.calcoptions, menu);
	    return true;
	}

	/* Handles item selections */
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		
		case R.id.sd_menu_item:
			startActivity(new Intent(this, DosageCalcActivity.class));
        	return true;
        	
        case R.id.chart_menu_item:
        	startActivity(new Intent(this, ChartActivity.class));
            return true;
        	
		// Selecting this screen's own item shows a notice instead of starting another copy of this
		// activity.
		case R.id.cri_menu_item:
			Toast.makeText(this, "Example Software, Inc., Copyright 2011", Toast.LENGTH_SHORT).show();
			return true;
			
		case R.id.about_menu_item:
			startActivity(new Intent(this, AboutActivity.class));
            return true;
		}
		return false;
	}
}
