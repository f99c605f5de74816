/*
 * An AsyncTask that loads one picture for a GallaryView tile. doInBackground downloads and scales
 * it on a worker thread. onPostExecute runs on the UI thread, the only place where the tile is
 * touched.
 */
package com.torsato.englishgrammar.asynloder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.torsato.englishgrammar.download.MarketUtil;
import com.torsato.englishgrammar.view.GallaryView;

/**
 * Downloads the image at the URL given to execute, scales it to the given width and sets it on
 * the tile. A failed download leaves the tile as it is.
 */
public class DownloadImageAsyncTask extends AsyncTask<String, Void, Bitmap> {

	private GallaryView imageView;
	/**
	 * Target width in pixels. The height follows from the image's aspect ratio.
	 */
	private int size;

	public DownloadImageAsyncTask(GallaryView imageView, int size) {
		this.imageView = imageView;
		this.size = size;
	}

	@Override
	protected Bitmap doInBackground(String... urls) {
		try {
			byte[] data = MarketUtil.download(urls[0]);
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			// The height keeps the aspect ratio in integer maths: a 400x300 image with size 200
			// becomes 200 x (200*300/400) = 200x150. If the bytes do not decode, decodeByteArray
			// gives null, getHeight throws, and the catch handles it.
			return Bitmap.createScaledBitmap(bitmap, size, size * bitmap.getHeight() / bitmap.getWidth(), true);
		} catch (Exception e) {
			e.printStackTrace();
			// null tells onPostExecute to leave the tile alone.
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null) {
			imageView.setImage(bitmap);
			imageView.invalidate();
		}
	}
}
