/*
 * Passes its id string unchanged to the YouTubeId constructor, typing it as a video id.
 */
package com.torsato.englishgrammar.video;

public class VideoId extends YouTubeId {

	public VideoId(String pId) {
		super(pId);
	}
}
