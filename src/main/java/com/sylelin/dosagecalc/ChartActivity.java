package com.sylelin.dosagecalc;

import android.app.Activity;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class ChartActivity extends Activity {
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chart);

        // The table
        TableLayout drugTable = (TableLayout)findViewById(R.id.TableLayout_Chart);
        
        // First, add the header
        initializeHeaderRow(drugTable);
        
        // Get the XML drug chart ready
        XmlResourceParser drugchart = getResources().getXml(R.xml.drugchart);
        
        // Fill up the data
        try {
			// A parse error is only logged. Rows added before the failure, including the header,
			// stay in the table.
			processDrugList(drugTable, drugchart);
		} catch (Exception e) {
			Log.e("XML_PARSE", "Failed to load drug list", e);
		} finally {
			drugchart.close();
		}
    }
	    
	private void initializeHeaderRow(TableLayout chartTable) {
		// Create the cells, add the child views to them, then add the cells to the row
		// Start by making the row
		TableRow headerRow = new TableRow(this);

		int headerColor = getResources().getColor(R.color.table_header_color); 
		float headerSize = getResources().getDimension(R.dimen.table_header_size);
		
		addTextToRowWithValues(headerRow, getResources().getString(R.string.column_header_drug), headerColor, headerSize);
		addTextToRowWithValues(headerRow, getResources().getString(R.string.column_header_formulation), headerColor, headerSize);
		addTextToRowWithValues(headerRow, getResources().getString(R.string.column_header_dosage), headerColor, headerSize);
		
		// Finally, add the header row to the table
		chartTable.addView(headerRow);
	}
	
	private void processDrugList(TableLayout chartTable, XmlResourceParser drugchart) throws XmlPullParserException, IOException {
		// Starting at -1 skips the checks on the first pass, so the first next() call positions
		// the parser before any tag is examined.
		int eventType = -1;
		boolean bFoundChart = false;
		
		// Iterate until we've reached the end of the document
		while (eventType != XmlResourceParser.END_DOCUMENT)
		{
			if (eventType == XmlResourceParser.START_TAG)
			{
				// Only "drug" elements become rows, in document order. Other tags and text are
				// stepped over.
				if (drugchart.getName().equals("drug")) {
					// If we found a drug, add the table row
					bFoundChart = true;
					// Attributes are read without a namespace, so they must be plain name,
					// formulation and dosage attributes on each drug element.
					String drugName = drugchart.getAttributeValue(null, "name");
					String drugFormulation = drugchart.getAttributeValue(null, "formulation");
					String drugDosage = drugchart.getAttributeValue(null, "dosage");
					insertTableRow(chartTable, drugName, drugFormulation, drugDosage);
				}
			}
			
			eventType = drugchart.next();
		}
		
		// If no drug element is found, a single message row follows the header so the table is
		// never only a header.
		if (!bFoundChart) {
			// Nothing added, so add this instead
			TableRow newRow = new TableRow(this);
			TextView noResults = new TextView(this);
			noResults.setText(getResources().getString(R.string.no_chart_text));
			newRow.addView(noResults);
			chartTable.addView(newRow);
		}	
	}
	
	
	private void insertTableRow(TableLayout chartTable, String drugName, String drugFormulation, String drugDosage) {
		// Create the cells, add the child views to them, then add the cells to the row
		// Start by making the row
		TableRow newRow = new TableRow(this);
		
		int rowColor = getResources().getColor(R.color.table_row_color); 
		float rowSize = getResources().getDimension(R.dimen.table_row_size);
		
		// Cell order must match the header columns: drug, formulation, dosage.
		addTextToRowWithValues(newRow, drugName, rowColor, rowSize);
		addTextToRowWithValues(newRow, drugFormulation, rowColor, rowSize);
		addTextToRowWithValues(newRow, drugDosage, rowColor, rowSize);
		
		// Finally, add the row to the table
		chartTable.addView(newRow);
	}
	
	private void addTextToRowWithValues(TableRow tableRow, String text, int textColor, float textSize) {
		TextView textView = new TextView(this);
		textView.setTextSize(textSize);
		textView.setTextColor(textColor);
		textView.setText(text);
		tableRow.addView(textView);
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
        	
        // This screen's own item shows a notice instead of reopening the chart.
        case R.id.chart_menu_item:
        	Toast.makeText(this, "Example Software, Inc., Copyright 2011", Toast.LENGTH_LONG).show();
            return true;
        	
		case R.id.cri_menu_item:
			startActivity(new Intent(this, CRIActivity.class));
			return true;
			
		case R.id.about_menu_item:
			startActivity(new Intent(this, AboutActivity.class));
            return true;
		}
		return false;
	}
	
	
}
