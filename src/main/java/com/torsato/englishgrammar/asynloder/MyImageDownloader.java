/*
 * Starts a new DownloadImageAsyncTask for each download call, passing the target GallaryView and
 * size to its constructor and the image URL to execute.
 */
package com.torsato.englishgrammar.asynloder;

import android.content.Context;

import com.torsato.englishgrammar.view.GallaryView;

public class MyImageDownloader {

	private Context context;

	public MyImageDownloader(Context context) {
		this.context = context;
	}

	public void download(String imageUrl, GallaryView imageView, int size) {
		DownloadImageAsyncTask mDownloadImageAsyncTask = new DownloadImageAsyncTask(imageView, size);
		mDownloadImageAsyncTask.execute(imageUrl);

	}

}
