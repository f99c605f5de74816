/*
 * Contract for a screen that shows a progress dialog for a request, dismisses it, applies a custom
 * theme and shows an exception message.
 */
package com.torsato.englishgrammar.adaptor;

import com.torsato.englishgrammar.controller.RequestObject;

public interface ParentActivity {
	static int DIALOG_PROGRESS = 74565;

	void showProgressDialog(RequestObject requestObject);

	void dismissDialog();

	void setCustomTheme();

	void showExceptionDialog(String string);
}
