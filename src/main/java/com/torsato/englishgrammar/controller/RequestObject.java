/*
 * Carries one unit of work for JobRequestQueue. The context selects the registered ProcessHandler,
 * processId and the two params describe the task, and the flags choose whether it runs on its own
 * thread and whether the parent activity shows a progress dialog meanwhile. An optional
 * NotificationHandler replaces the context-wide one on completion.
 */
package com.torsato.englishgrammar.controller;

import com.torsato.englishgrammar.adaptor.NotificationHandler;
import com.torsato.englishgrammar.adaptor.ParentActivity;

public class RequestObject {

	private int context;
	private int processId;
	private Object param;
	private String name;
	private boolean asynchronous = false;
	/**
	 * Defaults to true, so a synchronous request with a parent activity shows a progress dialog
	 * unless this is cleared.
	 */
	private boolean blockUI = true;
	private Object param1;
	private NotificationHandler notifactionHandler;
	private ParentActivity parentActivity;

	public RequestObject(int context, int processId) {
		this(context, processId, null);
	}

	public RequestObject(int context, int processId, Object param) {
		this(context, processId, param, null);
	}

	public RequestObject(int context, int processId, Object param, Object param1) {
		this.context = context;
		this.processId = processId;
		this.param = param;
		this.param1 = param1;
	}

	public int getContext() {
		return context;
	}

	public int getProcessId() {
		return processId;
	}

	public Object getParam() {
		return param;
	}

	public void setAsynchronous(boolean asynchronous) {
		this.asynchronous = asynchronous;
		// An asynchronous request never blocks the UI; setting asynchronous back to false later
		// leaves blockUI false.
		if (asynchronous) {
			setBlockUI(false);
		}
	}

	public boolean isAsynchronous() {
		return asynchronous;
	}

	public void setBlockUI(boolean blockable) {
		this.blockUI = blockable;
	}

	public boolean isBlockUI() {
		return blockUI;
	}

	public Object getParam1() {
		return param1;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNotifactionHandler(NotificationHandler notifactionHandler) {
		this.notifactionHandler = notifactionHandler;
	}

	public void setParentActivity(ParentActivity parentActivity) {
		this.parentActivity = parentActivity;
	}

	public NotificationHandler getNotifactionHandler() {
		return notifactionHandler;
	}

	public ParentActivity getParentActivity() {
		return parentActivity;
	}
}
