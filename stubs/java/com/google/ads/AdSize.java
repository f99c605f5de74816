package com.google.ads;

/**
 * Stand-in for AdMob's AdSize (the ad service is not rebuilt here): the banner's size in dp.
 */
public class AdSize {

	/**
	 * Unlike AdMob's AdSize, which gives its size through getWidth and getHeight, this stub keeps
	 * it in package-private fields.
	 */
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
