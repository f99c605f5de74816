/*
 * Shows the Top Videos tab as a scrolling column of tiles and does its network work through
 * JobRequestQueue. onCreate either shows the list already in DataModel or queues
 * PROCESS_MARKET_INIT. processRequest runs on the queue's worker thread: it downloads and parses
 * the list into DataModel, or fetches one icon. processCompleted then posts showVideos to the UI
 * thread through progressDialgHandler. The static init flag and DataModel's video and suggestion
 * lists are shared with other screens and with the worker.
 */
package com.torsato.englishgrammar.screen;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.torsato.englishgrammar.ConfigurationFb;
import com.torsato.englishgrammar.adaptor.NotificationHandler;
import com.torsato.englishgrammar.adaptor.ProcessHandler;
import com.torsato.englishgrammar.controller.JobRequestQueue;
import com.torsato.englishgrammar.controller.RequestObject;
import com.torsato.englishgrammar.download.MarketUtil;
import com.torsato.englishgrammar.model.DataModel;
import com.torsato.englishgrammar.model.SuggestionInfo;
import com.torsato.englishgrammar.model.VideoInfo;
import com.torsato.englishgrammar.view.GallaryView;
import com.torsato.englishgrammar.xml.XmlUtil;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The Top Videos tab: one tile per video of the content server's list. It is also the handler of
 * JobRequestQueue.DEFAULT_CONTEXT, so it does the downloads that MarketUtil queues there.
 */
public class TwistGallary extends CActivity implements ProcessHandler,
		NotificationHandler {

	/**
	 * True once the list has been downloaded; NotificationService clears it when a new version is
	 * out, so the next gallery downloads again.
	 */
	public static boolean init = false;

	/**
	 * Tile height in dp. showVideos turns it into pixels by the screen density, so 100 dp becomes
	 * 200 px at density 2.0.
	 */
	private static final int TILE_HEIGHT_DP = 100;

	/**
	 * Overwritten on every onCreate, so getInstance returns the gallery created most recently, or
	 * null before any.
	 */
	private static TwistGallary instance;

	private LinearLayout bgLayout;

	public static TwistGallary getInstance() {
		return instance;
	}

	/**
	 * The screen's density bucket, as the content server names its icon folders.
	 */
	public static String getDensity() {
		// Uses the system resources, so it works without an activity. Each bucket takes every dpi
		// up to its constant: 240 is hdpi, 241 to 320 is xhdpi, and anything above DENSITY_XXHIGH
		// is xxxhdpi.
		int dpi = Resources.getSystem().getDisplayMetrics().densityDpi;
		if (dpi <= DisplayMetrics.DENSITY_LOW) {
			return "ldpi";
		} else if (dpi <= DisplayMetrics.DENSITY_MEDIUM) {
			return "mdpi";
		} else if (dpi <= DisplayMetrics.DENSITY_HIGH) {
			return "hdpi";
		} else if (dpi <= DisplayMetrics.DENSITY_XHIGH) {
			return "xhdpi";
		}
		return dpi <= DisplayMetrics.DENSITY_XXHIGH ? "xxhdpi" : "xxxhdpi";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		JobRequestQueue queue = JobRequestQueue.getInstance();
		// Both registrations come before addJob below, so the init job already has a handler and a
		// notification target.
		queue.registerHandler(JobRequestQueue.DEFAULT_CONTEXT, this);
		queue.registerNotifactionHandler(JobRequestQueue.DEFAULT_CONTEXT, this);

		ScrollView scrollView = new ScrollView(this);
		scrollView.setBackgroundResource(R.drawable.bg);
		bgLayout = new LinearLayout(this);
		bgLayout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(bgLayout);
		setContentView(scrollView);

		// When init is true, DataModel already holds the list and no download is needed. Otherwise
		// the worker downloads it and processCompleted shows it.
		if (init) {
			showVideos();
		} else {
			RequestObject requestObject = new RequestObject(
					JobRequestQueue.DEFAULT_CONTEXT,
					MarketConstants.PROCESS_MARKET_INIT);
			requestObject.setParentActivity(this);
			queue.addJob(requestObject);
		}
	}

	@Override
	public void processRequest(RequestObject requestObject) throws Exception {
		// A process id that matches no case does nothing.
		switch (requestObject.getProcessId()) {
		case MarketConstants.PROCESS_MARKET_INIT:
		case MarketConstants.PROCESS_MARKET_REFRESH:
			// Download, parse and fill happen in one step. If any of them throws, init stays false
			// and the next gallery downloads again.
			readApplications(XmlUtil.getXmlDocument(MarketUtil
					.download(ConfigurationFb.APPLICATIONS_INFO_XML_URL)));
			init = true;
			break;
		case MarketConstants.PROCESS_DOWNLOAD_APP_ICON:
			// getParam carries the VideoInfo and getParam1 the tile that shows it. A job that puts
			// other types there fails with ClassCastException.
			VideoInfo video = (VideoInfo) requestObject.getParam();
			GallaryView tile = (GallaryView) requestObject.getParam1();
			video.setIcon(loadBitmap(video.getIconPath()));
			tile.setImage(video.getIcon());
			// postInvalidate rather than invalidate, because this runs off the UI thread.
			tile.postInvalidate();
			break;
		case MarketConstants.PROCESS_DOWNLOAD_APP_ICON_SUGGESTION:
			final SuggestionInfo suggestion = (SuggestionInfo) requestObject
					.getParam();
			final ImageView imageView = (ImageView) requestObject.getParam1();
			suggestion.setIcon(loadBitmap(suggestion.getIconPath()));
			// An ImageView must be changed on the UI thread, so the bitmap is set through
			// progressDialgHandler. The final locals let the Runnable read them.
			progressDialgHandler.post(new Runnable() {
				@Override
				public void run() {
					imageView.setImageBitmap(suggestion.getIcon());
				}
			});
			break;
		}
	}

	/**
	 * Fills the video and suggestion lists afresh from the VideoApps document.
	 */
	private void readApplications(Document document) {
		ArrayList<VideoInfo> videos = DataModel.getInstance().getMarketApplications();
		ArrayList<SuggestionInfo> suggestions = DataModel.getInstance()
				.getSuggestionApplications();
		// Clearing first makes a refresh replace the lists rather than append to them. These are
		// DataModel's own lists, so other screens see the new contents.
		videos.clear();
		suggestions.clear();
		// Video and Suggestion elements are found at any depth, in document order, and that order
		// becomes the tile order.
		for (Node node : XmlUtil.selectNodes(document, "Video")) {
			Element element = (Element) node;
			VideoInfo video = new VideoInfo();
			video.setAppname(element.getAttribute("Name"));
			video.setIconPath(element.getAttribute("Icon"));
			video.setLargeIconPath(element.getAttribute("LargeIcon"));
			video.setAppPath(element.getAttribute("Url"));
			video.setShortDescription(element.getAttribute("Description"));
			video.setKeywords(element.getAttribute("Keywords"));
			videos.add(video);
		}
		for (Node node : XmlUtil.selectNodes(document, "Suggestion")) {
			Element element = (Element) node;
			SuggestionInfo suggestion = new SuggestionInfo();
			suggestion.setAppname(element.getAttribute("Name"));
			suggestion.setIconPath(element.getAttribute("Icon"));
			suggestion.setAppPath(element.getAttribute("Url"));
			suggestion.setShortDescription(element.getAttribute("Description"));
			suggestions.add(suggestion);
		}
	}

	/**
	 * From MarketUtil's cache, else downloaded and then cached.
	 */
	private Bitmap loadBitmap(String path) throws Exception {
		// The path is the cache key, so an icon seen before is not downloaded again when the
		// gallery is rebuilt.
		Bitmap bitmap = MarketUtil.getCachedBitmap(path);
		if (bitmap == null) {
			byte[] data = MarketUtil.download(path);
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			MarketUtil.cachedBitmap(path, bitmap);
		}
		return bitmap;
	}

	@Override
	public void processCompleted(RequestObject requestObject) {
		// Only list jobs rebuild the tiles. Icon jobs already updated their views in
		// processRequest.
		int processId = requestObject.getProcessId();
		if (processId == MarketConstants.PROCESS_MARKET_INIT
				|| processId == MarketConstants.PROCESS_MARKET_REFRESH) {
			progressDialgHandler.post(new Runnable() {
				@Override
				public void run() {
					showVideos();
				}
			});
		}
	}

	private void showVideos() {
		// Removing the old views makes a second call rebuild the tiles rather than add a duplicate
		// set.
		bgLayout.removeAllViews();
		ArrayList<VideoInfo> videos = DataModel.getInstance().getMarketApplications();
		// One LayoutParams is shared by all tiles: full width, and TILE_HEIGHT_DP in pixels
		// truncated by the int cast, so density 1.5 gives 150 px.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, (int) (TILE_HEIGHT_DP * getResources()
						.getDisplayMetrics().density));
		// Margins are raw pixels, not scaled by density. There is none at the bottom, so each
		// tile's top margin alone separates it from the one above.
		params.setMargins(5, 5, 5, 0);
		for (int i = 0; i < videos.size(); i++) {
			GallaryView tile = new GallaryView(this, bgLayout);
			tile.setVideoInfo(videos.get(i));
			tile.setIndex(i);
			tile.setText(videos.get(i).getAppname());
			bgLayout.addView(tile, params);
			// The icon load is queued only after its tile is added, so the job always has a view
			// to draw into.
			MarketUtil.loadIcon(videos.get(i), tile);
		}
		MarketUtil.refreshList(progressDialgHandler);
	}

	@Override
	public void handleException(RequestObject requestObject, Exception ex) {
		// Exceptions and errors end in the same dialog, which shows only the message.
		showExceptionDialog(ex.getMessage());
	}

	@Override
	public void handleError(RequestObject requestObject, Error error) {
		showExceptionDialog(error.getMessage());
	}

	@Override
	public void setCustomTheme() {
	}
}
