/*
 * Runs RequestObjects on a single background worker thread, which the lazily created singleton
 * starts. addJob enqueues a request and wakes the worker. run dequeues it, hands asynchronous
 * requests to a new thread and processes the rest inline, showing and dismissing the parent
 * activity's progress dialog when blockUI is set. process routes each request to the
 * ProcessHandler registered for its context, then notifies the request's own handler or else the
 * one registered for that context; batches are drained recursively. forceClosed, set by
 * clearAllRequests, suppresses context notifications and error callbacks for the job still
 * running.
 */
package com.torsato.englishgrammar.controller;

import com.torsato.englishgrammar.adaptor.NotificationHandler;
import com.torsato.englishgrammar.adaptor.ProcessHandler;
import com.torsato.englishgrammar.util.Queue;

import java.util.Hashtable;

public class JobRequestQueue implements Runnable {

	public static final int DEFAULT_CONTEXT = -1;

	private Queue<RequestObject> requestQueue;
	private Object lock;
	private boolean shutdown;
	private boolean jobBeingProcessed;
	private static JobRequestQueue instance;
	private Hashtable<Integer, ProcessHandler> handlers;
	private Hashtable<Integer, NotificationHandler> notificationHandlers;
	private boolean forceClosed = false;

	private JobRequestQueue() {
		requestQueue = new Queue<RequestObject>();
		lock = new Object();
		shutdown = false;
		jobBeingProcessed = false;
		handlers = new Hashtable<Integer, ProcessHandler>();
		notificationHandlers = new Hashtable<Integer, NotificationHandler>();
		new Thread(this).start();
	}

	public synchronized static JobRequestQueue getInstance() {
		// Synchronized so that only one instance, and therefore one worker thread, is created; the
		// constructor starts the thread.
		return instance == null ? instance = new JobRequestQueue() : instance;
	}

	public void registerHandler(int context, ProcessHandler handler) {
		handlers.put(context, handler);
	}

	public void registerNotifactionHandler(int context,
			NotificationHandler notificationHandler) {
		notificationHandlers.put(context, notificationHandler);
	}

	/**
	 * Batch entries are processed in queue order on the calling thread, nested batches included. A
	 * request whose context has no registered handler is dropped without any notification.
	 */
	private void process(RequestObject requestObject) {
		if (requestObject instanceof BatchRequestObject) {
			Queue<RequestObject> requestObjectQueue = ((BatchRequestObject) requestObject)
					.getRequestObjectQueue();
			while (!requestObjectQueue.isEmpty()) {
				RequestObject batchedRequest = requestObjectQueue.dequeue();
				process(batchedRequest);
			}
			((BatchRequestObject) requestObject).setInprogress(false);
			return;
		}
		ProcessHandler handler = handlers.get(requestObject.getContext());
		if (handler != null) {
			try {
				handler.processRequest(requestObject);
				// A request-specific handler takes precedence and is called even when forceClosed
				// is set; in that case only the context-registered handler is skipped.
				if (requestObject.getNotifactionHandler() != null) {
					requestObject.getNotifactionHandler().processCompleted(
							requestObject);
				} else if (!forceClosed) {
					callNotificationHandler(requestObject);
				}
			} catch (final Exception ex) {
				if (!forceClosed) {
					handler.handleException(requestObject, ex);
				}
			} catch (final Error ex) {
				if (!forceClosed) {
					handler.handleError(requestObject, ex);
				}
			}
		}
	}

	private void callNotificationHandler(RequestObject requestObject) {
		NotificationHandler handler = notificationHandlers.get(requestObject
				.getContext());
		if (!forceClosed && handler != null) {
			handler.processCompleted(requestObject);
		}
	}

	private void processAsyn(final RequestObject requestObject) {
		new Thread() {
			public void run() {
				process(requestObject);
			}
		}.start();
	}

	public void run() {
		while (!shutdown) {
			synchronized (lock) {
				try {
					// After waking, the second isEmpty check stops a notify from shutDown, or a
					// wakeup with nothing queued, from dequeuing an empty queue.
					if (requestQueue.isEmpty()) {
						lock.wait();
					}
					if (!requestQueue.isEmpty()) {
						jobBeingProcessed = true;
						RequestObject requestObject = requestQueue.dequeue();
						if (requestObject.isAsynchronous()) {
							processAsyn(requestObject);
						} else {
							boolean blockUI = requestObject.isBlockUI();
							if (blockUI
									&& requestObject.getParentActivity() != null) {
								requestObject.getParentActivity()
										.showProgressDialog(requestObject);
							}
							// The lock is held during the job; addJob avoids waiting on
							// it by skipping notify while jobBeingProcessed is set.
							process(requestObject);
							if (blockUI
									&& requestObject.getParentActivity() != null) {
								requestObject.getParentActivity()
										.dismissDialog();
							}
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				} finally {
					jobBeingProcessed = false;
					// Resetting forceClosed at the end of every iteration means a clear only
					// affects the job that was running when it was called.
					forceClosed = false;
				}
			}
		}
	}

	public void clearAllRequests() {
		forceClosed = true;
		requestQueue.clear();
		// A running job stays force-closed until the worker loop clears the flag after it.
		forceClosed = jobBeingProcessed;
		jobBeingProcessed = false;
	}

	public void addJob(RequestObject requestObject) {
		if (requestObject instanceof BatchRequestObject) {
			((BatchRequestObject) requestObject).reset();
		}
		requestQueue.enqueue(requestObject);
		// If a job is running, the worker's next iteration finds the queue non-empty and skips
		// wait, so the new request is still picked up without a notify.
		if (!jobBeingProcessed) {
			synchronized (lock) {
				lock.notify();
			}
		}
	}

	public void shutDown() {
		// The notify wakes a waiting worker so it re-checks the flag; a job in progress finishes
		// first.
		shutdown = true;
		synchronized (lock) {
			lock.notify();
		}
	}
}
