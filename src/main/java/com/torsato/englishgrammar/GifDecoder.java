/*
 * Reads the whole stream into memory, then decodes every GIF frame and its delay at once, so the
 * getters later only index arrays. read must run before the getters mean anything. Until then the
 * arrays are empty: getFrameCount is 0, getBitmap is null and getFrame or getDelay throw for any
 * index. BitmapProvider gives the decoder a fresh bitmap or buffer on each request and keeps
 * nothing for reuse.
 */
package com.torsato.englishgrammar;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Decodes every frame of a GIF at once, handing the decoding on to Glide's gifdecoder. width and
 * height stay 0 when the stream is no GIF.
 */
public class GifDecoder {

	/**
	 * Set only when at least one frame was decoded, so a later read that yields no frames keeps
	 * the earlier size.
	 */
	public int width;

	public int height;

	/**
	 * Starts empty so that getBitmap and getFrameCount work before read. read replaces it with one
	 * slot per frame.
	 */
	private Bitmap[] frames = new Bitmap[0];

	private int[] delays = new int[0];

	/**
	 * Any exception is only printed, never thrown. Whatever was assigned before the exception
	 * stays in place.
	 */
	public void read(InputStream is) {
		try {
			// The decoder needs the whole file as one array, so the stream is copied in 1024-byte
			// chunks until read returns -1.
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int count;
			while ((count = is.read(buffer)) != -1) {
				bos.write(buffer, 0, count);
			}
			is.close();
			byte[] data = bos.toByteArray();
			// Header and frame data come from the same bytes: the parser reads the header, and
			// ByteBuffer.wrap shares the array rather than copying it.
			StandardGifDecoder decoder = new StandardGifDecoder(new BitmapProvider(),
					new GifHeaderParser().setData(data).parseHeader(), ByteBuffer.wrap(data));
			frames = new Bitmap[decoder.getFrameCount()];
			delays = new int[frames.length];
			// advance moves the decoder onto the next frame, so it comes first in each pass and
			// frame i lines up with delay i.
			for (int i = 0; i < frames.length; i++) {
				decoder.advance();
				delays[i] = decoder.getNextDelay();
				frames[i] = decoder.getNextFrame();
			}
			if (frames.length > 0) {
				width = decoder.getWidth();
				height = decoder.getHeight();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The first frame, or null when there is none.
	 */
	public Bitmap getBitmap() {
		return frames.length > 0 ? frames[0] : null;
	}

	public Bitmap getFrame(int n) {
		return frames[n];
	}

	/**
	 * The frame's delay in milliseconds.
	 */
	public int getDelay(int n) {
		return delays[n];
	}

	public int getFrameCount() {
		return frames.length;
	}

	private static class BitmapProvider implements StandardGifDecoder.BitmapProvider {
		@Override
		public Bitmap obtain(int width, int height, Bitmap.Config config) {
			// Allocates a new bitmap on every call. The release methods do nothing, so freed
			// memory is left to the garbage collector.
			return Bitmap.createBitmap(width, height, config);
		}

		@Override
		public void release(Bitmap bitmap) {
		}

		@Override
		public byte[] obtainByteArray(int size) {
			return new byte[size];
		}

		@Override
		public void release(byte[] bytes) {
		}

		@Override
		public int[] obtainIntArray(int size) {
			return new int[size];
		}

		@Override
		public void release(int[] array) {
		}
	}
}
