/*
 * Holds one id string as given, in a protected field that subclasses read.
 */
package com.torsato.englishgrammar.video;

/**
 * A YouTube id, as given to the constructor.
 */
public class YouTubeId {

	protected String mId;

	public YouTubeId(String pId) {
		mId = pId;
	}
}
