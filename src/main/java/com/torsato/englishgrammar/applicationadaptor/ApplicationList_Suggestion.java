/*
 * ArrayAdapter that binds each SuggestionInfo to a marketitem row showing its icon, app name and
 * short description. getView reuses a recycled row unless doNotCache is set, then fills it from
 * the item at that position.
 */
package com.torsato.englishgrammar.applicationadaptor;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsato.englishgrammar.download.MarketUtil;
import com.torsato.englishgrammar.model.SuggestionInfo;
import com.torsato.englishgrammar.screen.CActivity;
import com.torsato.englishgrammar.screen.R;

import java.util.ArrayList;

public class ApplicationList_Suggestion extends ArrayAdapter<SuggestionInfo> {
	private ArrayList<SuggestionInfo> arrayList;
	private CActivity marketPlace;

	/**
	 * When true, each getView call inflates a fresh row instead of reusing convertView.
	 */
	private boolean doNotCache = false;

	public ApplicationList_Suggestion(CActivity context,
			ArrayList<SuggestionInfo> arrayList) {
		super(context, R.layout.marketitem, arrayList);
		this.arrayList = arrayList;
		this.marketPlace = context;
	}

	public ApplicationList_Suggestion(CActivity marketPlace,
			ArrayList<SuggestionInfo> arrayList, boolean doNotCache) {
		this(marketPlace, arrayList);
		this.doNotCache = doNotCache;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View v = convertView;
		// A position at or past the list size returns convertView unbound, possibly null.
		if (position < arrayList.size()) {
			try {
				if (convertView != null && !doNotCache) {
					// Inflated rows hold themselves as their tag, so this yields the same row; if
					// the cast fails, the exception is caught and convertView is returned unbound.
					v = (LinearLayout) convertView.getTag();
				} else {
					v = ((LayoutInflater) getContext().getSystemService(
							Context.LAYOUT_INFLATER_SERVICE)).inflate(
							R.layout.marketitem, parent, false);
					v.setTag(v);
				}
				// A reused row is bound again, to the item at this position.
				SuggestionInfo suggestion = getItem(position);
				ImageView imageView = (ImageView) v
						.findViewById(R.id.itemIcon);
				Bitmap bmp = suggestion.getIcon();
				// No icon stored yet: show the launcher icon as a placeholder and pass this
				// ImageView to MarketUtil to load the suggestion's icon.
				if (bmp == null) {
					imageView.setImageResource(R.drawable.ic_launcher);
					MarketUtil.loadIconForSuggestion(
							suggestion, imageView);
				} else {
					imageView.setImageBitmap(bmp);
				}
				TextView textView1 = (TextView) v
						.findViewById(R.id.itemName);
				textView1.setText(suggestion.getAppname());
				TextView textView2 = (TextView) v
						.findViewById(R.id.appShortDescriptionText);
				textView2.setText(suggestion.getShortDescription());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return v;
	}
}
