/*
 * Hands a YouTube watch URL for the static InformationVideo.videoId to whatever app handles
 * ACTION_VIEW, then finishes at once. If a key press reaches it first, it opens MarketPlace
 * instead.
 */
package com.torsato.englishgrammar.video;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import com.torsato.englishgrammar.screen.InformationVideo;
import com.torsato.englishgrammar.screen.MarketPlace;

public class OpenYouTube extends Activity {
	static final String YOUTUBE_PLAYLIST_ATOM_FEED_URL = "http://gdata.youtube.com/feeds/api/playlists/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The id comes from a static field, so it must be set before this activity is started.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse("http://www.youtube.com/watch?v=" + InformationVideo.videoId)));
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Reacts to any key, not only Back, by opening MarketPlace and closing this activity.
		Intent intent = new Intent(this, MarketPlace.class);
		startActivity(intent);
		finish();
		return super.onKeyDown(keyCode, event);

	}

}
