/*
 * Callback interface that receives a RequestObject once processing of it completes.
 */
package com.torsato.englishgrammar.adaptor;

import com.torsato.englishgrammar.controller.RequestObject;

public interface NotificationHandler {
	void processCompleted(RequestObject requestObject);
}
