/*
 * Shows one video as a text tile in a gallery. It draws the thumbnail centred, or the loading GIF
 * until setImage supplies a bitmap, and adds a large play icon on whichever tile was tapped last.
 * Each draw records where the info icon sits in the bottom-right corner. A touch that lifts within
 * 5 px of where it went down counts as a tap. A tap outside the info icon opens InformationVideo
 * through the TwistGallary instance, passing the description and index. Any tap then marks this
 * tile as selected and invalidates the parent layout.
 */
package com.torsato.englishgrammar.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.torsato.englishgrammar.GifView;
import com.torsato.englishgrammar.model.VideoInfo;
import com.torsato.englishgrammar.screen.InformationVideo;
import com.torsato.englishgrammar.screen.R;
import com.torsato.englishgrammar.screen.TwistGallary;
import com.torsato.englishgrammar.video.OpenYouTube;

import java.util.ArrayList;

public class GallaryView extends EllipsizingTextView {

	private Bitmap image;
	LinearLayout bgLayout;
	VideoInfo videoInfo = null;
	private static boolean isFromDirectDown = false;
	private ArrayList<VideoInfo> videoInfoList;
	private int index = -1;
	private int imageX = 0;
	private int imageY = 0;
	private int imageW = 0;
	private int imageH = 0;
	/**
	 * Static, so one value is shared by all tiles; an up event is compared with the Y of the
	 * latest down on any tile.
	 */
	private static int lastY = 0;
	/**
	 * Static, so at most one tile across all instances matches and shows the play overlay.
	 */
	private static GallaryView selectedGallaryView;
	GifView loadingGifView;

	public GallaryView(final Context context, final LinearLayout pLayout) {
		super(context);
		bgLayout = pLayout;
		setTextColor(Color.WHITE);
		setPadding(10, 10, 10, 10);
		setBackgroundColor(Color.WHITE);
		setMaxLines(1);
		try {
			// If the asset cannot be opened, the error is printed and loadingGifView stays null.
			loadingGifView = new GifView(context.getAssets().open("loading.gif"), this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public VideoInfo getVideoInfo() {
		return videoInfo;
	}
	public void setVideoInfo(VideoInfo videoInfo) {
		this.videoInfo = videoInfo;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public void setImage(Bitmap image) {
		this.image = image;
	}

	@SuppressLint("WrongCall")
	@Override
	protected void onDraw(Canvas canvas) {
		if (image != null) {
			// Centres by halving the free space: a 300 px view and a 200 px image give an offset
			// of 50.
			canvas.drawBitmap(image, ((getWidth() - image.getWidth()) >> 1), ((getHeight() - image.getHeight()) >> 1),
					null);
		} else {
			 loadingGifView.onDraw(canvas);
		}

		if (selectedGallaryView != null && selectedGallaryView.equals(this)) {
			Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.playiconbig);
			canvas.drawBitmap(b, ((getWidth() - b.getWidth()) >> 1), ((getHeight() - b.getHeight()) >> 1), null);
		}
		// The superclass draws the text after the bitmaps, so the text sits on top of the
		// thumbnail.
		super.onDraw(canvas);
		Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.infoicon);
		// Records the info icon rectangle, e.g. a 300 px width and a 40 px icon give imageX = 255;
		// until the first draw all four values are 0.
		imageX = getWidth() - b.getWidth() - 5;
		imageY = getHeight() - b.getHeight();
		imageW = b.getWidth();
		imageH = b.getHeight();
	}

	public static boolean isInRect(final int xPos, final int yPos, final int width, final int height, final int x,
			final int y) {
		return (x >= xPos && x <= xPos + width) && (y >= yPos && y <= yPos + height);
	}

	private void itemSelected(MotionEvent e) {
		if (!isInRect(imageX, imageY, imageW, imageH, (int) e.getX(), (int) e.getY())) {
			String url = (videoInfo.getAppPath());
			Uri	uri = Uri.parse(url);
			String videoId = uri.getQueryParameter("v");
			System.out.println("URL :: "+uri);
			System.out.println("VideoID : "+videoId);
			Intent intent = new Intent(null, Uri.parse("ytv://" + videoId), TwistGallary.getInstance(),
					OpenYouTube.class);
			intent.putExtra("com.keyes.video.msg.init", "Starting player");
			intent.putExtra("com.keyes.video.msg.detect", "Detecting your bandwidth");
			intent.putExtra("com.keyes.video.msg.token", "Receiving data from Youtube");
			intent.putExtra("com.keyes.video.msg.loband", "Buffering video in low quality");
			intent.putExtra("com.keyes.video.msg.hiband", "Buffering video in high quality");
			intent.putExtra("com.keyes.video.msg.error.title", "Error");
			intent.putExtra("com.keyes.video.msg.error.msg", "Sorry communicate an error when playing video");
			TwistGallary.getInstance().startActivity(intent);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean doSelect = false;
		if (MotionEvent.ACTION_UP == event.getAction()) {
			// Example: a down at Y 100 and an up at Y 103 differ by 3, so the touch counts as a
			// tap.
			if ((int) Math.abs(lastY - event.getY()) < 5)
				doSelect = true;
			else
				doSelect = false;
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = (int) event.getY();
		}
		if (doSelect) {
			// The info icon area is widened by 5 px on each side; taps there skip the details
			// screen but still select the tile.
			if (!isInRect(imageX - 5, imageY - 5, imageW + 10, imageH + 10, (int) event.getX(), (int) event.getY())) {
				Log.i("appss", "videos1");
				Bundle b = new Bundle();
				b.putString("Description", videoInfo.getShortDescription());
				// The index is whatever setIndex stored, -1 by default.
				b.putInt("index", getIndex());
				Intent intent = new Intent(TwistGallary.getInstance(), InformationVideo.class);
				intent.putExtras(b);
				TwistGallary.getInstance().startActivity(intent);

			}
			// Invalidating the parent layout, not just this view, also lets the previously
			// selected tile redraw without its play icon.
			selectedGallaryView = this;
			bgLayout.invalidate();
		}
		// Consuming every event makes sure this view receives the matching up event after a down.
		return true;
	}

	public Drawable getDrawable() {
		return new BitmapDrawable(getResources(), image);
	}

}
