/*
 * Groups RequestObjects into a queue that JobRequestQueue drains as one job. An in-progress flag
 * is set by reset when the batch is queued and cleared when draining finishes.
 */
package com.torsato.englishgrammar.controller;

import com.torsato.englishgrammar.adaptor.NotificationHandler;
import com.torsato.englishgrammar.util.Queue;

public class BatchRequestObject extends RequestObject implements
		NotificationHandler {

	Queue<RequestObject> requestObjectQueue = new Queue<RequestObject>();
	private boolean inprogress=false;

	public BatchRequestObject() {
		// Both ids are Integer.MIN_VALUE and param is null, because the batch carries no work of
		// its own beyond its queue.
		super(Integer.MIN_VALUE, Integer.MIN_VALUE, null);
		// The batch acts as its own notification handler, so processCompleted clears the
		// in-progress flag.
		setNotifactionHandler(this);
	}

	public void addBatchRequestObject(RequestObject requestObject) {
		requestObjectQueue.enqueue(requestObject);
	}

	public Queue<RequestObject> getRequestObjectQueue() {
		return requestObjectQueue;
	}

	public void setInprogress(boolean inprogress) {
		this.inprogress = inprogress;
	}

	@Override
	public void processCompleted(RequestObject requestObject) {
		inprogress=false;
	}

	public boolean isInprogress() {
		return inprogress;
	}

	protected void reset() {
		inprogress=true;
	}
}
