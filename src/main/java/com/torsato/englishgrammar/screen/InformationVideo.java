/*
 * Shows one video's detail screen. The entry is found in DataModel's market list by the "index"
 * extra and laid out as title, large thumbnail and description inside a ScrollView, with a banner
 * ad laid over the bottom. If the large bitmap is not loaded yet, DownloadImage fetches it behind
 * a progress dialog and then rebuilds the layout. Tapping the thumbnail closes this screen and
 * starts OpenYouTube with the id taken from the entry's link.
 */
package com.torsato.englishgrammar.screen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.torsato.englishgrammar.asynloder.MyImageDownloader;
import com.torsato.englishgrammar.download.MarketUtil;
import com.torsato.englishgrammar.model.DataModel;
import com.torsato.englishgrammar.model.VideoInfo;
import com.torsato.englishgrammar.video.OpenYouTube;
import com.torsato.englishgrammar.view.PlayImageDraw;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class InformationVideo extends Activity {

	TextView descriptionText = null;
	ImageView bigImage = null;
	VideoInfo videoInfoInformationVideo = null;

	ProgressDialog progress;

	ScrollView scrollView = null;

	public VideoInfo getVideoInfoInformationVideo() {
		return videoInfoInformationVideo;
	}

	public void setVideoInfoInformationVideo(VideoInfo videoInfoInformationVideo) {
		this.videoInfoInformationVideo = videoInfoInformationVideo;
	}

	public MyImageDownloader myImageDownloader = new MyImageDownloader(this);

	private Bundle extras;

	public static String videoId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		extras = getIntent().getExtras();

		// getInt yields 0 when the extra is absent. get throws IndexOutOfBoundsException if the
		// list no longer holds that position.
		int index = extras.getInt("index");
		VideoInfo video = DataModel.getInstance().getMarketApplications()
				.get(index);

		scrollView = new ScrollView(this);

		scrollView.setBackgroundResource(R.drawable.bg);
		
		designInfromation(scrollView,video);

		setContentView(scrollView);
		// The first layout has no thumbnail. The task receives the index rather than the entry,
		// re-reads the entry itself, and onPostExecute rebuilds the layout with the image.
		if (video.getLargeIcon() == null) {
			new DownloadImage().execute(index);
		}

		Window window = this.getWindow();

		// banner ad overlaid at the bottom of the window
		RelativeLayout rel = new RelativeLayout(this);
		// A full-height container with bottom gravity is added over the scroll view, so the banner
		// sits at the screen's bottom on top of the content.
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		rel.setGravity(Gravity.BOTTOM);
		AdSize adSize = AdSize.BANNER;
		AdView mAdView = new AdView(this, adSize, "YOUR_AD_UNIT_ID");
		rel.addView(mAdView);
		AdRequest adRequest = new AdRequest();
		mAdView.loadAd(adRequest);
		window.addContentView(rel, lp2);

		Log.i("appss", "videos");

	}

	/**
	 * Each call adds a new LinearLayout to the ScrollView. A ScrollView accepts only one child, so
	 * a rebuild must clear it first, as onPostExecute does.
	 */
	public void designInfromation(ScrollView scrollView,final VideoInfo vInfo ) {
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		TextView textView = new TextView(this);

		TextView descriptionText = new TextView(this);

		textView.setBackgroundResource(R.drawable.cell_bg);

		textView.setGravity(Gravity.CENTER_VERTICAL );
		textView.setTextAppearance(this, R.style.VideoName);

		textView.setText(vInfo.getAppname());
		// dpToPx never returns less than 15, so on a density-1 screen 11dp gives 15px rather than
		// 11.
		int heightInPx = dpToPx(11);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, heightInPx);

		linearLayout.addView(textView, 0);
		// The view gets its click listener in every case, but it is added under the title only
		// when the large bitmap exists. It is then sized to the scaled bitmap plus 20px each way.
		final PlayImageDraw bigImage = new PlayImageDraw(this, linearLayout,
				vInfo);
		bigImage.setBackgroundColor(Color.WHITE);

		if (vInfo.getLargeIcon() != null) {
			Bitmap b = getBigImage(vInfo.getLargeIcon());
			bigImage.setLayoutParams(new RelativeLayout.LayoutParams(b
					.getWidth() + 20, b.getHeight() + 20));
			linearLayout.addView(bigImage, 1);
		}

		bigImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				InformationVideo.this.finish();
				// Should start video here

				String url = vInfo.getAppPath();

				Uri uri = Uri.parse(url);
				videoId = uri.getQueryParameter("v");

				System.out.println(" URI123 :: " + url);
				System.out.println(" URI :: " + uri);
				System.out.println("VideoID : " + videoId);

				Intent intent = new Intent(null, Uri.parse("ytv://"
						+ videoId), InformationVideo.this, OpenYouTube.class);
				intent.putExtra("com.keyes.video.msg.init",
						"Starting player");
				intent.putExtra("com.keyes.video.msg.detect",
						"Detecting your bandwidth");
				intent.putExtra("com.keyes.video.msg.token",
						"Receiving data from Youtube");
				intent.putExtra("com.keyes.video.msg.loband",
						"Buffering video in low quality");
				intent.putExtra("com.keyes.video.msg.hiband",
						"Buffering video in high quality");
				intent.putExtra("com.keyes.video.msg.error.title",
						"Error");
				intent.putExtra("com.keyes.video.msg.error.msg",
						"Sorry communicate an error when playing video");
				startActivity(intent);

			}
		});

		descriptionText.setTextAppearance(this, R.style.VideoDescription);
		descriptionText.setBackgroundColor(Color.WHITE);

		descriptionText.setText(vInfo.getShortDescription());
		descriptionText.setPadding(10, 10, 10, 10);
		int descriptionHeightInPx = dpToPx(10);
		descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, descriptionHeightInPx);

		linearLayout.addView(descriptionText);
		scrollView.addView(linearLayout);

	}

	// Method to convert DP to PX
	private int dpToPx(int dp) {
		// applyDimension multiplies dp by the display density, and the result is rounded and
		// raised to a floor of 15. At density 2, 10dp gives 20px; at density 1 it gives 15.
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
		int i = Math.round(px);
		if (i < 15) {
			i = 15;
		}
		return i;
	}

	public Bitmap getBigImage(Bitmap origional) {

		// 20px of the width are held back, which the 20px added to the view's size in
		// designInfromation takes up again.
		return getBestFitImage(origional, getScreenWidth() - 20);
	}

	public static Bitmap getBestFitImage(Bitmap b, int screenWidth) {

		int width = b.getWidth();
		int height = b.getHeight();

		float percent = 0;
		// The right side is integer division, so the percentage is truncated. For a screen width
		// of 700 and a bitmap of 480×360, percent is 145, and the result is 696×522 rather than
		// exactly 700 wide.
		percent = (screenWidth * 100) / b.getWidth();

		float onePercent = 0;
		onePercent = b.getWidth() * percent / 100;
		width = (int) onePercent;

		onePercent = b.getHeight() * percent / 100;
		height = (int) onePercent;

		return getResizedBitmap(b, width, height);
	}

	public static Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {

		int width = bm.getWidth();
		int height = bm.getHeight();
		// Scale factors are the new size over the old, applied through a Matrix. createBitmap
		// returns a new scaled bitmap without filtering.
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
	}

	public int getScreenWidth() {

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		return metrics.widthPixels;
	}

	public int getScreenHeight() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		return metrics.heightPixels;
	}

	/**
	 * Takes a position in DataModel's market list. doInBackground fills that entry's large icon,
	 * and onPostExecute rebuilds the screen on the main thread.
	 */
	class DownloadImage extends AsyncTask<Integer, Integer, Void> {
		VideoInfo vInfo = null;

		@Override
		protected Void doInBackground(Integer... arg0) {
			vInfo = DataModel.getInstance().getMarketApplications()
					.get(arg0[0]);

			if (vInfo != null) {

				// The cache is tried first, and the image is downloaded only on a miss. A failed
				// download is printed, and bytes that decodeByteArray cannot decode give null, so
				// either way largeIcon stays null.
				if (MarketUtil.getCachedBitmap(vInfo.getLargeIconPath()) != null) {
					vInfo.setLargeIcon(MarketUtil.getCachedBitmap(vInfo.getLargeIconPath()));

				} else {
					try {
						byte[] data = download(vInfo
								.getLargeIconPath());

						Bitmap icon = BitmapFactory.decodeByteArray(data, 0,
								data.length);

						vInfo.setLargeIcon(icon);

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				vInfo.setCheckLoadingImage(true);

			}
			return null;
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			// execute was called on the main thread, so runOnUiThread runs this at once and
			// progress exists before onPostExecute dismisses it.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					progress = ProgressDialog.show(InformationVideo.this, null,
							" Please wait...");

				}
			});

		}

		@Override
		protected void onPostExecute(Void result) {
			progress.dismiss();
			// A null icon here means neither the cache nor the download produced a bitmap. The
			// screen is rebuilt either way, and setCheckLoadingImage(true) has already marked the
			// attempt.
			if (vInfo.getLargeIcon() == null) {
				Toast.makeText(InformationVideo.this, "Connction not found", Toast.LENGTH_LONG).show();
			}
			InformationVideo.this.scrollView.removeAllViews();
			designInfromation(InformationVideo.this.scrollView,vInfo);

			super.onPostExecute(result);
		}

		// Method to download the Image //
		public byte[] download(String address) throws Exception {
			URL url = new URL(address);
			URLConnection connection = url.openConnection();

			connection.connect();

			InputStream input = new BufferedInputStream(url.openStream());

			ByteArrayOutputStream bos = new ByteArrayOutputStream();

			byte data[] = new byte[1024];

			int count;
			try {
				// Reads in 1 KB chunks until read returns -1, so the whole image is held in
				// memory. The finally block closes the stream even when a read throws, and the
				// exception then reaches doInBackground.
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

}
