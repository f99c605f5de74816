/*
 * Base for the app's plain screens: it shows a progress dialog while a RequestObject is in flight
 * and keeps that request across a configuration change. The rebuilt activity can then reattach to
 * the request and show the dialog again. Every dialog call is posted through progressDialgHandler,
 * so callers may be on any thread. Subclasses supply only setCustomTheme, which onCreate calls
 * last.
 */
package com.torsato.englishgrammar.screen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ProgressBar;

import com.torsato.englishgrammar.adaptor.ParentActivity;
import com.torsato.englishgrammar.controller.RequestObject;
import com.torsato.englishgrammar.util.Logger;

public abstract class CActivity extends Activity
		implements ParentActivity {
	private ProgressBar mTitleProgressBar;
	protected volatile Handler progressDialgHandler = new Handler();
	 

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
		   
		//make the handler new again
		progressDialgHandler = new Handler();
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This is the request that the previous instance returned from
		// onRetainNonConfigurationInstance before the restart. Pointing it at this activity lets
		// it reach the live screen, and showing the dialog again restores the waiting state.
		RequestObject retained = (RequestObject) getLastNonConfigurationInstance();
		if (retained != null) {
			retained.setParentActivity(this);
			showProgressDialog(retained);
		}
		setCustomTheme();

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		if (id == DIALOG_PROGRESS) {
			Logger.alert("In on create Dialog");
			ProgressDialog progressDialog = new ProgressDialog(this);
			dialog = progressDialog;
			// swallow all keys so the dialog cannot be dismissed by the user
			progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface arg0, int arg1,
						KeyEvent arg2) {
					return true;
				}
			});
			progressDialog.setTitle("Please wait");
			progressDialog.setMessage("Loading...");

		} else {
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	@Override
	public void showProgressDialog(final RequestObject requestObject) {
		// Stored so that onRetainNonConfigurationInstance can hand the request to the next
		// instance. dismissDialog clears it, so only a request that is still running survives a
		// restart.
		this.requestObject = requestObject;
		// The Handler was created on the thread that constructed the activity, so showDialog runs
		// there even when this method is called from a worker thread.
		progressDialgHandler.post(new Runnable() {

			@Override
			public void run() {

				showDialog(DIALOG_PROGRESS);
			}

		});

	}

	private RequestObject requestObject;

	@Override
	public Object onRetainNonConfigurationInstance() {
		return requestObject;

	}

	@Override
	public void dismissDialog() {
		// Cleared before the dismiss is posted, so a restart after this point retains nothing and
		// does not reopen the dialog.
		requestObject = null;
		progressDialgHandler.post(new Runnable() {

			@Override
			public void run() {

				dismissDialog(DIALOG_PROGRESS);
			}

		});

	}

	@Override
	public void showExceptionDialog(final String msg) {

		// Each call builds and shows a new cancellable alert on the handler's thread. Its OK
		// button just cancels it.
		progressDialgHandler.post(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						CActivity.this);
				builder.setTitle("Attention");
				builder.setMessage(msg);
				builder.setCancelable(true);
				builder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
	}

	@Override
	public abstract void setCustomTheme();
}
