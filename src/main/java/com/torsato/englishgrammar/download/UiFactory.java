/*
 * Adds a black "No Items." TextView to the list's parent and sets it as the ListView's empty view,
 * so it shows only while the adapter is empty. The list must already have a ViewGroup parent.
 */
package com.torsato.englishgrammar.download;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

public class UiFactory {

	public static void setDefaultTextToListView(Context context, ListView list) {
		TextView tv = new TextView(context);
		tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        tv.setText("No Items.");
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(20);
        ((ViewGroup) list.getParent()).addView(tv);
        list.setEmptyView(tv);
	}
	
}
