/*
 * Collects the helpers that let tests run the app as a device would. The nested classes are
 * Robolectric shadows. The three empty ones add no methods of their own, so the framework's real
 * code does the work. NoSdkSandbox answers false for every intent, so activity starts are never
 * treated as SDK sandbox activities. The static methods idle the main looper, press views, read
 * text and draw screens.
 */
package com.torsato.englishgrammar.start;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * What Robolectric, the app's host here, needs to run the app as a device would: shadows that let
 * the real TabHost and TabActivity run with their child activities (robolectric.properties names
 * them), waiting for the app's own threads, and a user's taps and looks.
 */
public class Host {

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivityGroup {
	}

	/**
	 * isInAndroidSdk is false because this class is not in the public SDK, so the shadow is bound
	 * by its name.
	 */
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class NoSdkSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}

	/**
	 * Runs the main looper until the condition holds, for at most ten seconds.
	 */
	public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		// 200 rounds of at most 50 ms give the ten seconds. Idling first runs posted UI work
		// before each check, and the sleep gives the app's own threads time. A timeout returns
		// false rather than failing, so a caller that ignores the result carries on.
		for (int i = 0; i < 200; i++) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}

	/**
	 * Draws the view into target/screens/NAME.png. It is drawn twice, as a device's first two
	 * frames: a view that takes its picture while drawing (PlayImageDraw) shows it from the second.
	 */
	public static void save(View view, String name) throws Exception {
		// The bitmap takes the view's laid-out size, so a view with zero width or height makes
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		view.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		// mkdirs creates target/screens on first use, relative to the working directory.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("saved " + file);
	}

	/**
	 * The next activity that the app started, or null.
	 */
	public static Intent nextStarted() {
		// Removes the intent from the application's started list, so each call returns the one
		// after.
		return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * A finger down and up again at the same place.
	 */
	public static void tap(View view) {
		// Both events carry the same time and the point (20, 20) in the view's own coordinates, so
		// the view sees one tap near its top-left corner and no movement.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
					SystemClock.uptimeMillis(), action, 20, 20, 0));
		}
	}

	/**
	 * The text of every TextView under root, in layout order.
	 */
	public static List<String> texts(View root) {
		List<String> texts = new ArrayList<String>();
		// TextView subclasses such as buttons are included, since find matches with isInstance.
		for (TextView view : find(root, TextView.class)) {
			texts.add(view.getText().toString());
		}
		return texts;
	}

	/**
	 * Depth-first, parent before children, so results follow layout order. The root itself is
	 * included when it matches.
	 */
	public static <T extends View> List<T> find(View view, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				found.addAll(find(((ViewGroup) view).getChildAt(i), type));
			}
		}
		return found;
	}
}
