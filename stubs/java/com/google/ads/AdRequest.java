package com.google.ads;

/**
 * Stand-in for AdMob's AdRequest (the ad service is not rebuilt here): asks for nothing.
 */
public class AdRequest {
}
