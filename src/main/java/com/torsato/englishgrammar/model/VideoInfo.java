/*
 * Carries one video's name, description, playback link, small and large thumbnail bitmaps with
 * their locations, and its keywords. setKeywords splits the keywords once, so search can scan them
 * without splitting on each call.
 */
package com.torsato.englishgrammar.model;

import android.graphics.Bitmap;

import com.torsato.englishgrammar.screen.TwistGallary;

import java.io.Serializable;

/**
 * The data container for each video in the {@link DataModel}.
 */
public class VideoInfo implements Serializable{
	private String videoName="";
	private String videoThumbnail;
	private String videoLargeThumbnail;
	private Bitmap icon;
	private String videoPath;
	private Bitmap  largeIcon ;
	private String shortDescription;
	private String[] spllitedKeyWords;
	private String keywords;
	/**
	 * Boxed, so it stays null until setCheckLoadingImage is first called. InformationVideo's
	 * downloader sets it to true after each load attempt, whether or not a bitmap arrived.
	 */
	private Boolean checkLoadingImage ;
	
	
	public void setCheckLoadingImage (boolean checkLoadingImage ) {
		this.checkLoadingImage = checkLoadingImage ;
	}

	
	public Boolean getCheckLoadingImage(	 ) {
		return checkLoadingImage ;
	}


	public Bitmap getIcon() {
		return icon;
	}
	
	
	
	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}

	public Bitmap getLargeIcon() {
		return largeIcon;
	}


	public void setLargeIcon(Bitmap largeIcon) {
		this.largeIcon = largeIcon;
	}


	public void setLargeIconPath(String largeIconPath) {
		this.videoLargeThumbnail = largeIconPath;		
	}
	
	/**
	 * All three branches return the stored path unchanged, so unlike getIconPath no density folder
	 * is ever appended. A null path throws NullPointerException.
	 */
	public String getLargeIconPath() {
		
		if(this.videoLargeThumbnail.endsWith(".png")){
			
			return this.videoLargeThumbnail;
			
		}else if(this.videoLargeThumbnail.endsWith(".jpg") || this.videoLargeThumbnail.endsWith(".jpeg")){
			
			return this.videoLargeThumbnail;
 			
		}else
		
		return this.videoLargeThumbnail;
	}


	
	public void setIconPath(String iconPath) {
		
		this.videoThumbnail = iconPath;
	}
	/**
	 * Paths ending in .jpg or .png are returned unchanged. Any other value, including one ending
	 * in .jpeg, gets "/<density>/icon.png" appended as it is.
	 */
	public String getIconPath() {
	
				return this.videoThumbnail.endsWith(".jpg")?this.videoThumbnail:this.videoThumbnail.endsWith(".png")?this.videoThumbnail:(this.videoThumbnail
					+ "/" +(TwistGallary.getDensity())+"/icon.png");
	}
	
	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}
	public String getShortDescription() {
		return this.shortDescription;
	}
	

	public void setAppPath(String appPath) {
		this.videoPath = appPath;		
	}
	public String getAppPath() {
		return this.videoPath;
	}

	public String getAppname() {
		return videoName;
	}

	public void setAppname(String appname) {
		this.videoName = appname;
	}
	
	/**
	 * The term is matched case-insensitively as a substring of the video name or of one of its
	 * keywords.
	 */
	public boolean search(String term) {  
		
		// The name is checked first. Keywords are scanned only when keywords is non-null, and the
		// first keyword containing the term returns true at once. For example, "PAST" matches a
		// video named "Simple past" or one whose keywords are "tenses,past perfect".
		boolean isContain = false;
		
		if (videoName.toLowerCase().indexOf(term.toLowerCase()) != -1)  {
			isContain = true;
		} else if (keywords != null) {

		   	  for(int i=0;i < spllitedKeyWords.length;i++)
		   	  {
		   		  
								
				if (spllitedKeyWords[i].toLowerCase().indexOf(term.toLowerCase()) != -1) 
					  {
					
					return true;
					}
		   	  }
		}
		
	   
		
		return isContain;
	  }
      

	public void setKeywords(String keywords) {
		this.keywords = keywords;

		
		// Passing null stores null but leaves spllitedKeyWords as it was. search then ignores that
		// array, because it tests keywords before reading it.
		if(this.keywords == null) return;
		spllitedKeyWords = this.keywords.split(",");
		
	}
	
	

	public String getKeywords() {
		return keywords;
	}	
	
}
