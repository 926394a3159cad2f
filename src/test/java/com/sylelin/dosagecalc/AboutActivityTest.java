/*
 * Reaches the about screen through the CRI screen's options menu, then checks that the about text
 * shows and that the market button sends a view intent whose market URI ends in the app's package
 * name.
 */
package com.sylelin.dosagecalc;

import static com.sylelin.dosagecalc.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

	@Test
	public void showsTheAboutTextAndOpensTheMarketPage() {
		CRIActivity cri = open(CRIActivity.class);
		pickMenuItem(cri, R.id.about_menu_item);
		AboutActivity screen = openFrom(cri, AboutActivity.class);

		assertEquals(screen.getString(R.string.about_text), text(screen, R.id.textView_about));

		click(screen, R.id.buttonMarktet);
		Intent market = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// The id comes from getPackageName, so renaming the package changes this expected URI.
		assertEquals("market://details?id=com.sylelin.dosagecalc", market.getDataString());
	}
}
