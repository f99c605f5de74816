/*
 * Helpers for fetching and caching images and triggering market refreshes through
 * JobRequestQueue's DEFAULT_CONTEXT. Icon loads from loadIcon and loadIconForSuggestion share one
 * static BatchRequestObject, so they run in sequence on the queue thread, and new requests join a
 * batch that is already running. Bitmaps are kept in a static map keyed by the caller's string.
 * download reads a URL fully into memory after checking for an active network, and refreshList
 * posts an adapter refresh to a Handler.
 */
package com.torsato.englishgrammar.download;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.widget.ImageView;

import com.torsato.englishgrammar.controller.BatchRequestObject;
import com.torsato.englishgrammar.controller.JobRequestQueue;
import com.torsato.englishgrammar.controller.RequestObject;
import com.torsato.englishgrammar.model.DataModel;
import com.torsato.englishgrammar.model.SuggestionInfo;
import com.torsato.englishgrammar.model.VideoInfo;
import com.torsato.englishgrammar.screen.CActivity;
import com.torsato.englishgrammar.screen.MarketConstants;
import com.torsato.englishgrammar.screen.Suggestion;
import com.torsato.englishgrammar.screen.TwistGallary;
import com.torsato.englishgrammar.view.GallaryView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

public class MarketUtil {

	private static BatchRequestObject batchRequestLoadIcon = new BatchRequestObject();
	private static HashMap<String, Bitmap> imageCacheMap = new HashMap<String, Bitmap>();

	/**
	 * Returns the text after the last slash, e.g. "a/b/c.apk" gives "c.apk"; a string with no
	 * slash is returned whole.
	 */
	public static String getNameFromUrl(String apkUrl) {
		int index = apkUrl.lastIndexOf('/');
		if (index != -1) {
			return apkUrl.substring(index + 1, apkUrl.length());
		}
		return apkUrl;
	}

	public static void startApplication(CActivity context, String packageName) {
		PackageManager packageManager = context.getPackageManager();
		Intent i = packageManager.getLaunchIntentForPackage(packageName);
		context.startActivity(i);
	}

	public static void loadIcon(VideoInfo pinfo, GallaryView imageView) {
		// The view goes in param1; the process id selects the handling in the DEFAULT_CONTEXT
		// handler.
		RequestObject requestObject = new RequestObject(JobRequestQueue.DEFAULT_CONTEXT,
				MarketConstants.PROCESS_DOWNLOAD_APP_ICON, pinfo, imageView);
		batchRequestLoadIcon.addBatchRequestObject(requestObject);
		// a running batch picks up the queued request itself
		if (!batchRequestLoadIcon.isInprogress()) {
			JobRequestQueue.getInstance().addJob(batchRequestLoadIcon);
		}
	}
	
	public static void loadIconForSuggestion(SuggestionInfo pinfo, ImageView imageView) {
		// Same as loadIcon, but for a suggestion's icon, in the same shared batch.
		RequestObject requestObject = new RequestObject(JobRequestQueue.DEFAULT_CONTEXT,
				MarketConstants.PROCESS_DOWNLOAD_APP_ICON_SUGGESTION, pinfo, imageView);
		batchRequestLoadIcon.addBatchRequestObject(requestObject);
		if (!batchRequestLoadIcon.isInprogress()) {
			JobRequestQueue.getInstance().addJob(batchRequestLoadIcon);
		}
	}

	/**
	 * Returns null both for a key that is not cached and when the lookup throws.
	 */
	public static Bitmap getCachedBitmap(String key) {
		Bitmap bitmap = null;
		try {
			bitmap = imageCacheMap.get(key);
		} catch (Exception ex) {
			return null;
		}
		return bitmap;
	}

	/**
	 * Replaces any existing entry for the key; a null bitmap is ignored, so the previous entry
	 * stays.
	 */
	public static void cachedBitmap(String key, Bitmap bitmap) {
		if (bitmap != null) {
			if (imageCacheMap.containsKey(key)) {
				imageCacheMap.remove(key);
			}
			imageCacheMap.put(key, bitmap);
		}
	}

	/**
	 * Runs synchronously on the queue thread with blockUI at its default of true, so the parent
	 * shows a progress dialog during the refresh.
	 */
	public static void refresh(CActivity parent) {
		RequestObject requestObject = new RequestObject(JobRequestQueue.DEFAULT_CONTEXT,
				MarketConstants.PROCESS_MARKET_REFRESH);
		requestObject.setParentActivity(parent);
		JobRequestQueue.getInstance().addJob(requestObject);
	}

	public static void refreshList(Handler handler) {
		// Runs on the Handler's thread. Nothing is refreshed while the suggestion list is empty or
		// the adapter has not been set.
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				int size = DataModel.getInstance().getSuggestionApplications().size();
				if (size > 0 && Suggestion.listAdaptor!=null) {
					Suggestion.listAdaptor.notifyDataSetChanged();
					Suggestion.listAdaptor.notifyDataSetInvalidated();
				}
			}
		});
	}

	private static boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) TwistGallary
				.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// Any active network counts here, whether or not it reports itself as connected.
		return activeNetworkInfo != null;
	}

	public static byte[] download(String address) throws Exception {
		if (!isNetworkAvailable()) {
			throw new Exception("Please check your network settings.");
		}
		URL url = new URL(address);
		URLConnection connection = url.openConnection();
		connection.connect();
		// Reads through url.openStream in 1024-byte chunks until end of stream, so the returned
		// array holds the whole response body.
		InputStream input = new BufferedInputStream(url.openStream());
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] data = new byte[1024];

		int count = 0;
		try {
			while ((count = input.read(data)) != -1) {
				bos.write(data, 0, count);
			}
		} finally {
			input.close();
		}
		bos.flush();
		return bos.toByteArray();
	}
}
