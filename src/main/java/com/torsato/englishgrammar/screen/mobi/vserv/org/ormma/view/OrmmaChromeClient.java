package com.torsato.englishgrammar.screen.mobi.vserv.org.ormma.view;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The Class OrmmaChromeClient. Extends WebChromeClient for an OrmmaView and leaves
 * JavaScript alerts to the default handling.
 */
class OrmmaChromeClient extends WebChromeClient{
	final OrmmaView ormmaView;
	OrmmaChromeClient(OrmmaView ormma) {
		this.ormmaView = ormma;
	}

	/**
	 * Returning false lets the WebView apply its default alert handling for the OrmmaView.
	 */
	@Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		return false;
	}
}
