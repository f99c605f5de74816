/*
 * Holds one final address for an XML file of application info and seven strings for a share post
 * and for a new-videos notification, all readable from anywhere without an instance.
 */
package com.torsato.englishgrammar;

public class ConfigurationFb {
	public final static String APPLICATIONS_INFO_XML_URL = "http://www.videoapps.example/AndroidVideo/englishgrammar/englishgrammar.xml";

	/**
	 * These fields are public, static and not final, so any class can change them at run time and
	 * every reader sees the change.
	 */
	public static String name = "Learn English Grammar Videos";
	public static String message = "Watch the Video ";
	public static String picture = "http://www.videoapps.example/AndroidVideo/englishgrammar/fbicon/fbicon.jpg";
	public static String description = "Learn English Grammar Videos";
	public static String link = "http://play.google.com/store/apps/details?id=com.torsato.englishgrammar.screen";
	public static String notificationTitle = "Learn English Grammar Videos";
	public static String notificationText = "New Videos Available";
}
