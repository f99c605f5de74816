package com.torsato.englishgrammar.screen;

/**
 * REQUEST_CODE_REFRESH and PROCESS_MARKET_INIT are both 0, so request codes and process codes form
 * separate sets; the process codes 0 to 4 must stay distinct from each other.
 */
public class MarketConstants {
	
	/**
	 * Request process code for refreshing the market application
	 */
	public static final int REQUEST_CODE_REFRESH = 0;

	/**
	 * Process code for the initialisation of the data
	 */
	public static final int PROCESS_MARKET_INIT = 0;

	/**
	 * Process code for downloading an application icon
	 */
	public static final int PROCESS_DOWNLOAD_APP_ICON = 1;

	/**
	 * Process code for refreshing the data within the market
	 */
	public static final int PROCESS_MARKET_REFRESH = 2;


	/**
	 * Key for the installed application list
	 */
	public static final String INSTALLED_APP_LIST_KEY = "installedapps";

	/**
	 * Process code Load the data which is installed on the device
	 */
	public static final int PROCESS_MARKET_LOAD_INSTALLED = 3;

	/**
	 * Process code for downloading a suggestion icon
	 */
	public static final int PROCESS_DOWNLOAD_APP_ICON_SUGGESTION = 4;

}
