/*
 * Drives a whole session in one test method, one screen after another. Each step waits for the
 * previous step's background loads through Host.waitFor and picks up each launched activity with
 * Host.nextStarted. Tab changes and clicks act on the real views. Each started Intent is printed
 * through describe rather than asserted, so the run fails only on an exception.
 */
package com.torsato.englishgrammar.start;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.torsato.englishgrammar.model.DataModel;
import com.torsato.englishgrammar.model.SuggestionInfo;
import com.torsato.englishgrammar.model.VideoInfo;
import com.torsato.englishgrammar.screen.InformationVideo;
import com.torsato.englishgrammar.screen.MarketPlace;
import com.torsato.englishgrammar.screen.R;
import com.torsato.englishgrammar.screen.SplashActivity;
import com.torsato.englishgrammar.screen.Suggestion;
import com.torsato.englishgrammar.screen.TwistGallary;
import com.torsato.englishgrammar.video.OpenYouTube;
import com.torsato.englishgrammar.view.GallaryView;
import com.torsato.englishgrammar.view.PlayImageDraw;

import contentserver.ContentServer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in Robolectric, its host here, as a user would: the launcher's splash, then the
 * main screen with its gallery and categories, a video's details and its play. The content server
 * is the stand-in of stubs/server. Prints what each screen shows and saves it under
 * target/screens. Run by `mvn -B test -Dtest=AppStart`; `mvn test` alone leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		// Set up before any activity is built, so every download the app makes goes to the sample
		// content server.
		new ContentServer(ContentServer.SAMPLE).useAsProxy();

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		show("1-splash", splash);
		// peek rather than take, so that nextStarted below can still return the splash's intent.
		Host.waitFor(() -> Shadows.shadowOf(splash).peekNextStartedActivity() != null);
		System.out.println("after 5 s the splash is finishing: " + splash.isFinishing());

		// MarketPlace is built from the splash's own intent, which nextStarted removes from the
		// started list.
		MarketPlace market = Robolectric.buildActivity(MarketPlace.class, Host.nextStarted()).setup().get();
		final List<VideoInfo> videos = DataModel.getInstance().getMarketApplications();
		// The isEmpty check keeps get(size - 1) from failing before the list is downloaded.
		Host.waitFor(() -> !videos.isEmpty() && videos.get(videos.size() - 1).getIcon() != null);
		System.out.println("Tabs: " + Host.texts(market.getTabHost().getTabWidget()));
		System.out.println("Top Videos: " + Host.texts(TwistGallary.getInstance().getWindow().getDecorView()));
		show("2-top-videos", market);

		market.getTabHost().setCurrentTab(1);
		final List<SuggestionInfo> suggestions = DataModel.getInstance().getSuggestionApplications();
		// No emptiness check is needed here: readApplications filled both lists before the gallery
		// was shown.
		Host.waitFor(() -> suggestions.get(suggestions.size() - 1).getIcon() != null);
		ListView list = (ListView) Suggestion.getInstance().findViewById(R.id.installedList);
		System.out.println("Categories: " + Host.texts(list));
		show("3-categories", market);
		// Position 1 and id 1 act as a tap on the second row. The intent it starts is taken on the
		// next line.
		list.performItemClick(list.getChildAt(1), 1, 1);
		System.out.println("tap on the second category: " + describe(Host.nextStarted()));
		// Each click is followed at once by nextStarted, so a later describe never sees an earlier
		// intent.
		market.findViewById(R.id.rateUs).performClick();
		System.out.println("Rate us: " + describe(Host.nextStarted()));
		market.findViewById(R.id.faceBook).performClick();
		System.out.println("Share: " + describe(Host.nextStarted()));

		market.getTabHost().setCurrentTab(0);
		// find works parent-first in layout order, so index 0 is the first video's tile.
		GallaryView tile = Host.find(TwistGallary.getInstance().getWindow().getDecorView(), GallaryView.class).get(0);
		// tap sends touch events rather than calling performClick, so the tile's own touch
		// handling decides what opens.
		Host.tap(tile);
		InformationVideo details = Robolectric.buildActivity(InformationVideo.class, Host.nextStarted()).setup().get();
		// Until a PlayImageDraw is in the details window there is nothing to press on the next
		// step.
		Host.waitFor(() -> !Host.find(details.getWindow().getDecorView(), PlayImageDraw.class).isEmpty());
		System.out.println("Details: " + Host.texts(details.getWindow().getDecorView()));
		show("4-details", details);

		Host.find(details.getWindow().getDecorView(), PlayImageDraw.class).get(0).performClick();
		Intent play = Host.nextStarted();
		System.out.println("tap on the picture: " + describe(play));
		// OpenYouTube is built from the play intent, and whatever it starts in turn is described
		// last.
		Robolectric.buildActivity(OpenYouTube.class, play).setup();
		System.out.println("OpenYouTube: " + describe(Host.nextStarted()));
	}

	private static String describe(Intent intent) {
		// A chooser carries its target under EXTRA_INTENT, so it is described recursively along
		// with its title, type and text. Any other intent is shown as its component's short class
		// name, or its action when it has no component, plus its data.
		Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
		if (inner != null) {
			return "chooser \"" + intent.getStringExtra(Intent.EXTRA_TITLE) + "\" over " + describe(inner) + " "
					+ inner.getType() + " " + inner.getStringExtra(Intent.EXTRA_TEXT);
		}
		return (intent.getComponent() == null ? intent.getAction() : intent.getComponent().getShortClassName())
				+ " " + intent.getDataString();
	}

	private static void show(String name, Activity activity) throws Exception {
		// A condition that is true at once still idles the looper one time, which runs posted UI
		// work before the drawing.
		Host.waitFor(() -> true);
		Host.save(activity.getWindow().getDecorView(), name);
	}
}
