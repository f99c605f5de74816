/*
 * Tests the categories tab three ways. Against the served list, the texts, icons and tapped URLs
 * must match. Through the adapter alone, a reused row must show its new item. With an empty list,
 * the empty view must show. The first test uses App.openMarket; the others build Suggestion
 * directly.
 */
package com.torsato.englishgrammar.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torsato.englishgrammar.applicationadaptor.ApplicationList_Suggestion;
import com.torsato.englishgrammar.model.DataModel;
import com.torsato.englishgrammar.model.SuggestionInfo;
import com.torsato.englishgrammar.start.Host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

	@Test
	public void categoriesListTheServedSuggestionsWithIconsAndOpenTheirUrls() throws Exception {
		MarketPlace market = App.openMarket();
		market.getTabHost().setCurrentTab(1);
		final List<SuggestionInfo> suggestions = DataModel.getInstance().getSuggestionApplications();
		// Both icons are awaited because each row's ImageView is compared by identity with its
		// SuggestionInfo's bitmap.
		assertTrue(Host.waitFor(() -> suggestions.get(0).getIcon() != null && suggestions.get(1).getIcon() != null));
		ListView list = (ListView) Suggestion.getInstance().findViewById(R.id.installedList);

		// Host.texts yields each row's name and then its description, row by row.
		assertEquals(Arrays.asList("English Vocabulary Videos", "New words every day.", "English Idioms Videos",
				"Idioms explained with examples."), Host.texts(list));
		for (int i = 0; i < 2; i++) {
			ImageView icon = (ImageView) list.getChildAt(i).findViewById(R.id.itemIcon);
			// assertSame rather than equals: the row must show the very bitmap that was loaded,
			// not a copy.
			assertSame(suggestions.get(i).getIcon(), ((BitmapDrawable) icon.getDrawable()).getBitmap());
		}

		// Each tap starts an intent whose data must be that suggestion's served URL.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals("http://www.videoapps.example/AndroidVideo/englishvocabulary/", Host.nextStarted().getDataString());
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals("http://www.videoapps.example/AndroidVideo/englishidioms/", Host.nextStarted().getDataString());
	}

	@Test
	public void aReusedRowShowsItsNewItem() {
		ArrayList<SuggestionInfo> items = new ArrayList<SuggestionInfo>();
		for (String name : new String[] {"Vocabulary", "Idioms"}) {
			SuggestionInfo item = new SuggestionInfo();
			item.setAppname(name);
			item.setShortDescription(name + " explained.");
			// A 1x1 bitmap per item is enough for the identity check below.
			item.setIcon(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
			items.add(item);
		}
		Suggestion suggestion = Robolectric.buildActivity(Suggestion.class).setup().get();
		ApplicationList_Suggestion adapter = new ApplicationList_Suggestion(suggestion, items);
		ListView parent = new ListView(suggestion);
		// A null convertView makes the adapter build a new row. Passing that row back for position
		// 1 then tests reuse.
		View row = adapter.getView(0, null, parent);

		// The same row object must come back, and its texts and icon must now be item 1's.
		assertSame(row, adapter.getView(1, row, parent));
		assertEquals(Arrays.asList("Idioms", "Idioms explained."), Host.texts(row));
		ImageView icon = (ImageView) row.findViewById(R.id.itemIcon);
		assertSame(items.get(1).getIcon(), ((BitmapDrawable) icon.getDrawable()).getBitmap());
	}

	@Test
	public void anEmptyListSaysNoItems() {
		// Clearing the shared list before the activity is built leaves its adapter empty, so the
		// ListView shows its empty view.
		DataModel.getInstance().getSuggestionApplications().clear();
		Suggestion suggestion = Robolectric.buildActivity(Suggestion.class).setup().get();
		TextView empty = (TextView) ((ListView) suggestion.findViewById(R.id.installedList)).getEmptyView();
		assertEquals("No Items.", empty.getText().toString());
		assertEquals(View.VISIBLE, empty.getVisibility());
	}
}
