/*
 * Sends one batch of four requests through the shared JobRequestQueue and records every callback
 * in a synchronized list, since the callbacks come from the queue's worker thread. The expected
 * list fixes the order: each request is processed and then notified. A request's own notification
 * handler takes the place of its context's handler. A failure produces only handleException and no
 * notification.
 */
package com.torsato.englishgrammar.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torsato.englishgrammar.adaptor.ProcessHandler;
import com.torsato.englishgrammar.start.Host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JobRequestQueueTest {

	@Test
	public void aBatchRunsInOrderAndEachRequestReachesTheRightHandler() throws Exception {
		final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
		final int context = 42;
		JobRequestQueue queue = JobRequestQueue.getInstance();
		queue.registerHandler(context, new ProcessHandler() {
			@Override
			public void processRequest(RequestObject requestObject) throws Exception {
				// A null param makes processRequest throw, which exercises the path to
				// handleException.
				if (requestObject.getParam() == null) {
					throw new Exception("no param");
				}
				calls.add("process " + requestObject.getParam());
			}

			@Override
			public void handleException(RequestObject requestObject, Exception ex) {
				calls.add("exception " + ex.getMessage());
			}

			@Override
			public void handleError(RequestObject requestObject, Error error) {
				calls.add("error " + error.getMessage());
			}
		});
		queue.registerNotifactionHandler(context, r -> calls.add("context done " + r.getParam()));

		final BatchRequestObject batch = new BatchRequestObject();
		batch.addBatchRequestObject(new RequestObject(context, 1, "a"));
		RequestObject own = new RequestObject(context, 1, "b");
		own.setNotifactionHandler(r -> calls.add("own done " + r.getParam()));
		batch.addBatchRequestObject(own);
		batch.addBatchRequestObject(new RequestObject(context, 1, null));
		// context + 1 has no registered handler. The expected calls contain nothing for it, so
		// such a request is passed over without a callback.
		batch.addBatchRequestObject(new RequestObject(context + 1, 1, "no handler"));
		queue.addJob(batch);

		// The assertion fails if the batch is still in progress after waitFor's ten seconds.
		// Afterwards the batch's own queue must be drained.
		assertTrue(Host.waitFor(() -> !batch.isInprogress()));
		assertEquals(Arrays.asList("process a", "context done a", "process b", "own done b",
				"exception no param"), calls);
		assertTrue(batch.getRequestObjectQueue().isEmpty());
	}
}
