/*
 * Test helper shared by the screen tests: one sample ContentServer, reused across tests, and a
 * MarketPlace started from scratch. openMarket resets the static state that earlier tests leave
 * behind, which is the init flag and both DataModel lists.
 */
package com.torsato.englishgrammar.screen;

import com.torsato.englishgrammar.model.DataModel;
import com.torsato.englishgrammar.model.VideoInfo;
import com.torsato.englishgrammar.start.Host;

import contentserver.ContentServer;

import java.util.List;

import org.robolectric.Robolectric;

/**
 * Test helper: the app started as a user starts it, against the sample content server.
 */
public class App {

	private static ContentServer server;

	/**
	 * The server object is created once, but useAsProxy runs on every call, so each test applies
	 * it again.
	 */
	public static void serve() throws Exception {
		if (server == null) {
			server = new ContentServer(ContentServer.SAMPLE);
		}
		server.useAsProxy();
	}

	/**
	 * MarketPlace on a fresh start, once its gallery shows every thumbnail.
	 */
	public static MarketPlace openMarket() throws Exception {
		serve();
		// Without these resets, a second test would find init true and show the old list without
		// downloading.
		TwistGallary.init = false;
		DataModel.getInstance().getMarketApplications().clear();
		DataModel.getInstance().getSuggestionApplications().clear();
		MarketPlace market = Robolectric.buildActivity(MarketPlace.class).setup().get();
		final List<VideoInfo> videos = DataModel.getInstance().getMarketApplications();
		// waitFor's result is ignored, so after ten seconds the market is returned whether or not
		// the icons arrived.
		Host.waitFor(() -> !videos.isEmpty() && videos.get(videos.size() - 1).getIcon() != null);
		return market;
	}
}
