/*
 * Only the one-argument constructor exists, so this view is built in code and cannot be inflated
 * from an XML layout.
 */
package com.torsato.englishgrammar.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * A TextView whose text, cut at its max lines, ends with an ellipsis.
 */
public class EllipsizingTextView extends TextView {

	public EllipsizingTextView(Context context) {
		super(context);
		setEllipsize(TextUtils.TruncateAt.END);
	}
}
