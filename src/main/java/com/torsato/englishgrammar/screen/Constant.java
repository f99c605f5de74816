/*
 * Mutable static values read and written across screens: version, download value and rating state.
 */
package com.torsato.englishgrammar.screen;

public class Constant {
	public static double versionDouble = 1.0;
	
	public static double downloadValue = 0;
	public static int applicationRate = 0;
	public static boolean applicationRateLater = false;
}
