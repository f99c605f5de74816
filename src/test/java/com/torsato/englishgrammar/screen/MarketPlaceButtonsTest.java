/*
 * Checks the market's two buttons, which send the store page to a view intent (rate) and to a
 * share chooser as plain text, and the rewriting of dates and times by DateFormaterUtil.
 */
package com.torsato.englishgrammar.screen;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.torsato.englishgrammar.start.Host;
import com.torsato.englishgrammar.util.DateFormaterUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MarketPlaceButtonsTest {

	private static final String STORE = "https://play.google.com/store/apps/details?id=com.torsato.englishgrammar.screen";

	@Test
	public void rateUsOpensTheStorePageAndShareOffersTheLink() throws Exception {
		App.serve();
		MarketPlace market = Robolectric.buildActivity(MarketPlace.class).setup().get();
		// Takes the intent left by set-up off the queue so the next one read belongs to the rate
		// button.
		Host.nextStarted();

		market.findViewById(R.id.rateUs).performClick();
		Intent rate = Host.nextStarted();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(STORE, rate.getDataString());

		market.findViewById(R.id.faceBook).performClick();
		Intent chooser = Host.nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("share", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(STORE, send.getStringExtra(Intent.EXTRA_TEXT));

		// Called with a null Intent only to show it returns without throwing.
		market.onActivityResult(1, 0, null);
	}

	@Test
	public void formateDateRewritesADateAndLeavesABlankOne() {
		DateFormaterUtil util = DateFormaterUtil.getInstance();
		// Patterns are made of tokens: dd, mm (month number), yyyy, Month (month name), days
		// (weekday word), hh, minute and am. For example 05/03/2024 as dd/mm/yyyy is day 5, month
		// 3, written March 05, 2024; other text is kept ("."), an empty date gives "", 03:30 pm
		// gives 15:30, and 12:30 pm stays 12:30.
		assertEquals("March 05, 2024", util.formateDate("05/03/2024", "dd/mm/yyyy", "Month dd, yyyy"));
		assertEquals("", util.formateDate("", "dd/mm/yyyy", "Month dd, yyyy"));
		assertEquals("05/03/2024", util.formateDate("05/2024/3", "dd/yyyy/mm", "dd/mm/yyyy"));
		assertEquals("05/03/2024.", util.formateDate("05/03/2024", "dd/mm/yyyy", "dd/mm/yyyy."));
		assertEquals("March 05, 2024", util.formateDate("tuesday 05/03/2024", "days dd/mm/yyyy", "Month dd, yyyy"));
		assertEquals("15:30", util.formateDate("03:30 pm", "hh:minute am", "hh:minute"));
		assertEquals("12:30", util.formateDate("12:30 pm", "hh:minute am", "hh:minute"));
	}
}
