/*
 * Checks the drug chart screen's table when it is reached from the dose screen's menu. The table
 * must hold one header row and three drug rows with the expected cells and text colors, and the
 * chart screen's options menu must open the other screens.
 */
package com.sylelin.dosagecalc;

import static com.sylelin.dosagecalc.Screens.*;
import static org.junit.Assert.assertEquals;

import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChartActivityTest {

	/**
	 * Compares the cell count as well, so a row with extra or missing cells fails, and checks the
	 * text and text color of every cell.
	 */
	private static void assertRow(TableLayout table, int row, int color, String... cells) {
		TableRow tableRow = (TableRow) table.getChildAt(row);
		assertEquals(cells.length, tableRow.getChildCount());
		for (int i = 0; i < cells.length; i++) {
			TextView cell = (TextView) tableRow.getChildAt(i);
			assertEquals(cells[i], cell.getText().toString());
			assertEquals(color, cell.getCurrentTextColor());
		}
	}

	@Test
	public void showsEveryDrugOfTheChartFromTheDoseMenu() {
		DosageCalcActivity dose = open(DosageCalcActivity.class);
		pickMenuItem(dose, R.id.chart_menu_item);
		ChartActivity screen = openFrom(dose, ChartActivity.class);

		TableLayout table = (TableLayout) screen.findViewById(R.id.TableLayout_Chart);
		int header = screen.getResources().getColor(R.color.table_header_color);
		int row = screen.getResources().getColor(R.color.table_row_color);
		// The colors are read from resources, so the test follows a color change, and the count of
		// four rules out extra rows.
		assertEquals(4, table.getChildCount());
		assertRow(table, 0, header, "Drug", "Formulation", "Dosage");
		assertRow(table, 1, row, "Amoxicillin", "50 mg tablet", "5 mg/lb twice daily");
		assertRow(table, 2, row, "Carprofen", "25 mg tablet", "1 mg/lb twice daily");
		assertRow(table, 3, row, "Meloxicam", "1.5 mg/ml oral suspension", "0.1 mg/kg once daily");
	}

	@Test
	public void menuOpensTheOtherScreens() {
		checkMenu(open(ChartActivity.class), R.id.chart_menu_item, "Example Software, Inc., Copyright 2011");
	}
}
