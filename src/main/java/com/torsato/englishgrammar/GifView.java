/*
 * Plays a GIF read from an input stream, painting onto the canvas passed to onDraw, sized by a
 * parent View. The constructor starts playback, then decodes the whole stream with a GifDecoder on
 * the calling thread; onDraw draws nothing until decoding ends. While playing, each draw advances
 * at most one frame once its delay has passed and invalidates the parent to keep drawing. pause,
 * stop, nextFrame and prevFrame change the frame index and play flag that onDraw reads.
 */
package com.torsato.englishgrammar;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.io.InputStream;

public class GifView {

	public static final int IMAGE_TYPE_UNKNOWN = 0;

	public static final int IMAGE_TYPE_STATIC = 1;

	public static final int IMAGE_TYPE_DYNAMIC = 2;

	public static final int DECODE_STATUS_UNDECODE = 0;

	public static final int DECODE_STATUS_DECODING = 1;

	public static final int DECODE_STATUS_DECODED = 2;

	public int imageType = IMAGE_TYPE_UNKNOWN;

	public int decodeStatus = DECODE_STATUS_UNDECODE;

	private GifDecoder decoder;

	private Bitmap bitmap;

	private int width;

	private int height;

	private boolean playFlag = false;

	private long time;

	private int index;

	InputStream is;

	View parent;

	public GifView(InputStream is, View parent) {
		this.is = is;
		this.parent = parent;
		imageType = IMAGE_TYPE_UNKNOWN;
		decodeStatus = DECODE_STATUS_UNDECODE;
		// Start play
		play();
		// Start decode
		decode();
	}

	private InputStream getInputStream() {
		return is;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * A decoder whose width or height is 0 is treated as one static bitmap; otherwise frame 0
	 * gives the size. time is set only after decoding, so the first frame's delay counts from
	 * then.
	 */
	private void decode() {
		release();
		index = 0;
		decodeStatus = DECODE_STATUS_DECODING;
		decoder = new GifDecoder();
		decoder.read(getInputStream());
		if ((decoder.width == 0) || (decoder.height == 0)) {
			bitmap = decoder.getBitmap();
			width = decoder.getBitmap().getWidth();
			height = decoder.getBitmap().getHeight();
			imageType = IMAGE_TYPE_STATIC;
		} else {
			Bitmap frame = decoder.getFrame(0);
			width = frame.getWidth();
			height = frame.getHeight();
			imageType = IMAGE_TYPE_DYNAMIC;
		}
		parent.postInvalidate();
		time = System.currentTimeMillis();
		decodeStatus = DECODE_STATUS_DECODED;
	}

	public void release() {
		decoder = null;
	}

	private void drawImage(Bitmap image, Canvas g) {

		Paint p = new Paint();
		p.setColor(Color.WHITE);
		p.setStyle(Paint.Style.FILL);
		g.drawRect(0, 0, parent.getWidth(), parent.getHeight(), p);
		p.setColor(Color.BLACK);
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(4.0f);
		g.drawRect(0, 0, parent.getWidth(), parent.getHeight(), p);

		// Centres the image by halving the spare space: a 300-wide parent and a 100-wide image
		// give x = 100, while a larger image gets a negative offset and is cropped on both sides.
		g.drawBitmap(image, (parent.getWidth() - image.getWidth()) >> 1,
				(parent.getHeight() - image.getHeight()) >> 1, null);
	}

	public void onDraw(Canvas canvas) {

		if (decodeStatus != DECODE_STATUS_DECODED) {
			return;
		}

		// Draw image
		if (imageType == IMAGE_TYPE_STATIC) {
			drawImage(bitmap, canvas);
		} else if (imageType == IMAGE_TYPE_DYNAMIC) {
			if (playFlag) {
				// Play

				long now = System.currentTimeMillis();
				if (time + decoder.getDelay(index) < now) {
					// Adding the delay instead of resetting to now keeps later frames on schedule:
					// time 1000, delay 100 and now 1250 give time 1100 and one frame forward, so
					// the next draw may advance again.
					time += decoder.getDelay(index);
					incrementFrameIndex();
				}
				Bitmap frame = decoder.getFrame(index);
				width = frame.getWidth();
				height = frame.getHeight();
				if (frame != null) {
					drawImage(frame, canvas);
				}
				parent.invalidate();
			} else {
				// Pause
				Bitmap frame = decoder.getFrame(index);
				drawImage(frame, canvas);
			}
		} else {
			drawImage(bitmap, canvas);
		}
	}

	private void incrementFrameIndex() {
		index++;
		if (index >= decoder.getFrameCount())
			index = 0;
	}

	private void decrementFrameIndex() {
		index--;
		if (index < 0)
			index = decoder.getFrameCount() - 1;
	}

	public void play() {
		// Resetting time keeps the paused span from counting toward the current frame's delay.
		time = System.currentTimeMillis();
		playFlag = true;
	}

	public void pause() {
		playFlag = false;
	}

	public void stop() {
		playFlag = false;
		index = 0;
	}

	public void nextFrame() {
		if (decodeStatus == DECODE_STATUS_DECODED) {
			incrementFrameIndex();
			parent.invalidate();
		}
	}

	public void prevFrame() {
		if (decodeStatus == DECODE_STATUS_DECODED) {
			decrementFrameIndex();
			parent.invalidate();
		}
	}
}
