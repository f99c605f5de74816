package com.torsato.englishgrammar.adaptor;

import com.torsato.englishgrammar.controller.RequestObject;

/**
 * Contract for running a RequestObject, which may throw, with separate callbacks for an Exception
 * and for an Error.
 */
public interface ProcessHandler {
	void processRequest(RequestObject requestObject) throws Exception;
	void handleException(RequestObject requestObject, Exception ex);
	void handleError(RequestObject requestObject, Error error);
}
