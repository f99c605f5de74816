/*
 * Carries one suggested application's name, description, store link, icon bitmap and icon
 * location. getIconPath turns a bare folder location into a concrete icon file path.
 */
package com.torsato.englishgrammar.model;

import android.graphics.Bitmap;

import com.torsato.englishgrammar.screen.TwistGallary;

import java.io.Serializable;

/**
 * The data container for each suggested application in the {@link DataModel}.
 */

public class SuggestionInfo implements Serializable{

	private String appName="";
	

	public Bitmap getIcon() {
		return icon;
	}
	
	/** Application icon path */
	private String appIconPath;
	/** Application description */
	private String appDescription;
	/** Application icon */
	private Bitmap icon;
	private String appMarketUrl;
	

	public void setIconPath(String iconPath) {		
		this.appIconPath = iconPath;
	}
	/**
	 * A path ending in .png, .jpg or .jpeg is returned as it is. Any other path gets the density
	 * folder from TwistGallary and then icon.png appended, and a slash is inserted only when the
	 * path lacks a trailing one. So "a/app" and "a/app/" both become "a/app/<density>/icon.png".
	 * If no path was set, this throws NullPointerException.
	 */
	public String getIconPath() {

		if(this.appIconPath.endsWith(".png")){
			
			return this.appIconPath;
			
		}else if(this.appIconPath.endsWith(".jpeg") || this.appIconPath.endsWith(".jpg")){
			
			return this.appIconPath;
 			
		}else
		
		return this.appIconPath.endsWith("/")?(this.appIconPath+TwistGallary.getDensity()+"/icon.png"):(this.appIconPath
					+ "/" +(TwistGallary.getDensity())+"/icon.png");
	}
	public void setShortDescription(String shortDescription) {
		this.appDescription = shortDescription;
	}
	public String getShortDescription() {
		return this.appDescription;
	}
	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}

	public void setAppPath(String appPath) {
		this.appMarketUrl = appPath;		
	}
	public String getAppPath() {
		return this.appMarketUrl;
	}

	public String getAppname() {
		return appName;
	}

	public void setAppname(String appname) {
		this.appName = appname;
	}
	

}
