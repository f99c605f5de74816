/*
 * Passes its id string unchanged to the YouTubeId constructor, typing it as a playlist id.
 */
package com.torsato.englishgrammar.video;

public class PlaylistId extends YouTubeId {

	public PlaylistId(String pId) {
		super(pId);
	}
}
