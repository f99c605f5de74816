/*
 * Holds the app's shared in-memory state as one lazily created instance. It keeps lists of video
 * and suggestion entries, lists of entries to refresh, and the currently selected video and
 * suggestion. The getters hand out the live lists themselves, so every screen reads and adds to
 * the same objects. InformationVideo, for example, looks up a video by its position in the market
 * list.
 */
package com.torsato.englishgrammar.model;

import java.util.ArrayList;

public class DataModel {

	private ArrayList<VideoInfo> marketApplications = new ArrayList<VideoInfo>();
	private ArrayList<SuggestionInfo> suggestionApplications = new ArrayList<SuggestionInfo>();
	private ArrayList<VideoInfo> appsToRefresh = new ArrayList<VideoInfo>();
	private ArrayList<SuggestionInfo> suggestionappsToRefresh = new ArrayList<SuggestionInfo>();
	public ArrayList<SuggestionInfo> getSuggestionApplications() {
		return suggestionApplications;
	}

	public ArrayList<SuggestionInfo> getSuggestionappsToRefresh() {
		return suggestionappsToRefresh;
	}

	private VideoInfo currentSelectedApplication;
	private SuggestionInfo currentSuggestionApplication;
	
	/**
	 * Private so that getInstance is the only way to obtain a DataModel.
	 */
	private DataModel() {

	}

	public void setCurrentSelectedApplication(
			VideoInfo currentSelectedApplication) {
		this.currentSelectedApplication = currentSelectedApplication;
	}

	public VideoInfo getCurrentSelectedApplication() {
		return currentSelectedApplication;
	}
	
	
	public SuggestionInfo getCurrentSuggestionApplication() {
		return currentSuggestionApplication;
	}

	public void setCurrentSuggestionApplication(
			SuggestionInfo currentSuggestionApplication) {
		this.currentSuggestionApplication = currentSuggestionApplication;
	}

	private static DataModel instance = null;

	/**
	 * Synchronized so two threads calling at once cannot both see null and build separate
	 * instances.
	 */
	public static synchronized DataModel getInstance() {
		if (instance == null) {
			instance = new DataModel();
		}
		return instance;
	}

	public ArrayList<VideoInfo> getMarketApplications() {
		return marketApplications;
	}

	public ArrayList<VideoInfo> getAppsToRefresh() {
		return appsToRefresh;
	}

}
