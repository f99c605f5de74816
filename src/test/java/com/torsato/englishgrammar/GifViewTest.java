/*
 * Checks GifView's frame stepping with a canvas that records only the centre pixel of each bitmap
 * drawn. The draws run while paused, just after play, after more than one frame delay, then after
 * stepping forward and back. The recorded colours show which frame each draw used.
 */
package com.torsato.englishgrammar;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GifViewTest {

	/** The centre of each frame of assets/loading.gif: light grey, then dark grey, 250 ms each. */
	private static final int FIRST = 0xFFBDBDBD, SECOND = 0xFF616161;

	@Test
	public void framesStepByTheirDelayAndWrapBothWays() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		GifView gif = new GifView(context.getAssets().open("loading.gif"), new View(context));
		final List<Integer> drawn = new ArrayList<Integer>();
		Canvas canvas = new Canvas() {
			@Override
			public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
				// (16, 16) is the centre of the 32-pixel-wide GIF, so its colour tells the two
				// frames apart.
				drawn.add(bitmap.getPixel(16, 16));
			}
		};

		// Drawing while paused, before any time passes, shows the first frame.
		gif.pause();
		gif.onDraw(canvas);
		gif.play();
		gif.onDraw(canvas);
		// 300 ms is past the first frame's 250 ms delay, so the next draw shows the second frame.
		Thread.sleep(300);
		gif.onDraw(canvas);
		gif.pause();
		// With two frames, nextFrame from the second wraps to the first and prevFrame from the
		// first wraps back to the second. That gives the FIRST then SECOND at the end of the
		// expected list.
		gif.nextFrame();
		gif.onDraw(canvas);
		gif.prevFrame();
		gif.onDraw(canvas);
		assertEquals(GifView.IMAGE_TYPE_DYNAMIC, gif.imageType);
		assertEquals(32, gif.getWidth());
		assertEquals(Arrays.asList(FIRST, FIRST, SECOND, FIRST, SECOND), drawn);
	}
}
