/*
 * Exercises the video gallery under Robolectric: App.openMarket brings up the market screen, whose
 * TwistGallary window holds one GallaryView tile per entry of DataModel's market list. The tests
 * read that list, the tiles found by Host.find and the intents the screens start. The details
 * tests follow a tile tap to InformationVideo, a picture tap to OpenYouTube and the back key to
 * MarketPlace, building each started activity by hand from the intent Host.nextStarted hands back.
 * The videos list is the one the screens read, so editing it, as the details tests do, changes
 * what they show.
 */
package com.torsato.englishgrammar.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsato.englishgrammar.download.MarketUtil;
import com.torsato.englishgrammar.model.DataModel;
import com.torsato.englishgrammar.model.VideoInfo;
import com.torsato.englishgrammar.start.Host;
import com.torsato.englishgrammar.video.OpenYouTube;
import com.torsato.englishgrammar.view.GallaryView;
import com.torsato.englishgrammar.view.PlayImageDraw;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	/**
	 * Taken from the DataModel singleton rather than copied, so clear, add and setLargeIconPath
	 * below act on the very list the gallery and details screens read.
	 */
	private final List<VideoInfo> videos = DataModel.getInstance().getMarketApplications();

	/**
	 * Looked up afresh on each call from whatever TwistGallary instance is current, so after a
	 * refresh it returns the new tiles rather than ones found earlier.
	 */
	private static List<GallaryView> tiles() {
		return Host.find(TwistGallary.getInstance().getWindow().getDecorView(), GallaryView.class);
	}

	@Test
	public void galleryShowsATileWithNameAndThumbnailPerServedVideo() throws Exception {
		App.openMarket();
		// An exact list, so the gallery window shows only the three served names as text, in the
		// order of the video list.
		assertEquals(Arrays.asList("Present Simple Tense", "Past Continuous Tense", "Articles: a, an and the"),
				Host.texts(TwistGallary.getInstance().getWindow().getDecorView()));
		for (GallaryView tile : tiles()) {
			// The tile's index picks its entry; the same Bitmap object must be on the tile and in
			// MarketUtil's cache under the icon path, so one decoded icon is shared rather than
			// decoded twice.
			Bitmap icon = videos.get(tile.getIndex()).getIcon();
			assertEquals(320, icon.getWidth());
			assertSame(icon, ((BitmapDrawable) tile.getDrawable()).getBitmap());
			assertSame(icon, MarketUtil.getCachedBitmap(videos.get(tile.getIndex()).getIconPath()));
		}

		// The first tile is kept so that a different object at position 0 after MarketUtil.refresh
		// proves the gallery was rebuilt; the counts of 3 then show the refresh added no duplicate
		// entries or tiles.
		GallaryView first = tiles().get(0);
		MarketUtil.refresh(TwistGallary.getInstance());
		assertTrue(Host.waitFor(() -> tiles().get(0) != first));
		assertEquals(3, videos.size());
		assertEquals(3, tiles().size());
	}

	@Test
	public void withNoNetworkTheGallerySaysSo() throws Exception {
		App.serve();
		// TwistGallary.init is a static field and so outlives earlier screens in the process; it
		// is set false before MarketPlace is built below.
		TwistGallary.init = false;
		Context app = RuntimeEnvironment.getApplication();
		// With no active network the app must see no connection, show the Attention dialog with
		// its message, and build no tiles.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Robolectric.buildActivity(MarketPlace.class).setup();

		assertTrue(Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Attention", shadowOf(dialog).getTitle());
		assertEquals("Please check your network settings.", shadowOf(dialog).getMessage());
		assertTrue(tiles().isEmpty());
	}

	@Test
	public void aCachedIconIsShownWithoutADownload() throws Exception {
		MarketPlace market = App.openMarket();
		VideoInfo video = new VideoInfo();
		video.setIconPath("http://www.videoapps.example/nowhere/cached.png");
		Bitmap cached = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		// The bitmap is cached under the icon URL, then null is given for the same key; since
		// loadIcon must still show the first bitmap (assertSame, not a copy), a null value leaves
		// an existing entry in place.
		MarketUtil.cachedBitmap(video.getIconPath(), cached);
		MarketUtil.cachedBitmap(video.getIconPath(), null);
		// The tile gets a fresh LinearLayout parent, so it is not part of any gallery window.
		GallaryView tile = new GallaryView(market, new LinearLayout(market));

		MarketUtil.loadIcon(video, tile);
		assertTrue(Host.waitFor(() -> video.getIcon() != null));
		assertSame(cached, video.getIcon());
		assertSame(cached, ((BitmapDrawable) tile.getDrawable()).getBitmap());
	}

	@Test
	public void aTileOpensItsDetailsAndThePicturePlaysTheVideo() throws Exception {
		App.openMarket();
		// Index 1 is the second served video, Past Continuous Tense, whose description and id
		// sample00002 are checked below.
		Host.tap(tiles().get(1));
		Intent open = Host.nextStarted();
		assertEquals(InformationVideo.class.getName(), open.getComponent().getClassName());
		InformationVideo details = Robolectric.buildActivity(InformationVideo.class, open).setup().get();
		View screen = details.scrollView;
		// The picture is waited for; the missing-picture test shows it is added only when the
		// large icon loads, after the texts.
		assertTrue(Host.waitFor(() -> !Host.find(screen, PlayImageDraw.class).isEmpty()));
		assertEquals(Arrays.asList("Past Continuous Tense", "Actions that were going on at a moment in the past."),
				Host.texts(screen));
		PlayImageDraw picture = Host.find(screen, PlayImageDraw.class).get(0);
		// After one draw on a bare Canvas, the picture's image must be the same Bitmap as the
		// video's large icon.
		picture.draw(new Canvas());
		assertNotNull(videos.get(1).getLargeIcon());
		assertSame(videos.get(1).getLargeIcon(), picture.getImage());

		picture.performClick();
		assertTrue(details.isFinishing());
		Intent play = Host.nextStarted();
		assertEquals("ytv://sample00002", play.getDataString());
		ActivityController<OpenYouTube> youTube = Robolectric.buildActivity(OpenYouTube.class, play).setup();
		Intent view = Host.nextStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.youtube.com/watch?v=sample00002", view.getDataString());
		assertTrue(youTube.get().isFinishing());

		// Back on OpenYouTube must lead to MarketPlace being started.
		youTube.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MarketPlace.class.getName(), Host.nextStarted().getComponent().getClassName());
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void detailTextsAreSizedInPixelsOnADenseScreen() {
		VideoInfo video = new VideoInfo();
		video.setAppname("Present Simple Tense");
		video.setShortDescription("When to use it.");
		video.setLargeIcon(Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888));
		// The list is emptied and given this one entry so that index 0 in the extra names it; the
		// large icon is set directly, so nothing is fetched.
		videos.clear();
		videos.add(video);
		Intent open = new Intent(RuntimeEnvironment.getApplication(), InformationVideo.class).putExtra("index", 0);
		InformationVideo details = Robolectric.buildActivity(InformationVideo.class, open).setup().get();

		List<TextView> texts = Host.find(details.scrollView, TextView.class);
		// getTextSize returns pixels; at xhdpi (density 2) a size given as 22 sp would come back
		// as 44, so 22 and 20 show the sizes are set as raw pixels.
		assertEquals(22, texts.get(0).getTextSize(), 0);
		assertEquals(20, texts.get(1).getTextSize(), 0);
	}

	@Test
	public void searchFindsTheTermInTheNameOrAKeyword() {
		VideoInfo video = new VideoInfo();
		video.setAppname("Present Simple Tense");
		video.setKeywords("tense,habits");
		// search must ignore case ("Habit" against "habits") and match part of the name or of one
		// comma-separated keyword; "articles" is in neither.
		assertTrue(video.search("simple"));
		assertTrue(video.search("Habit"));
		assertFalse(video.search("articles"));
	}

	@Test
	public void aMissingPictureLeavesNameAndDescription() throws Exception {
		App.openMarket();
		// Entry 0's large icon is pointed at a URL the test expects to fail, which should bring a
		// toast and no picture.
		videos.get(0).setLargeIconPath("http://www.videoapps.example/AndroidVideo/englishgrammar/large/missing.png");
		Host.tap(tiles().get(0));
		InformationVideo details = Robolectric.buildActivity(InformationVideo.class, Host.nextStarted()).setup().get();

		assertTrue(Host.waitFor(() -> ShadowToast.getLatestToast() != null));
		assertEquals("Connction not found", ShadowToast.getTextOfLatestToast());
		View screen = details.scrollView;
		assertEquals(Arrays.asList("Present Simple Tense", "When to use the present simple, and how to form it."),
				Host.texts(screen));
		// A failed large icon adds no PlayImageDraw, yet the name and description above are still
		// shown.
		assertTrue(Host.find(screen, PlayImageDraw.class).isEmpty());
	}
}
