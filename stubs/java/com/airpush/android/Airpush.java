package com.airpush.android;

import android.content.Context;

/**
 * Stand-in for the Airpush ad SDK (the ad service is not rebuilt here): shows no ads.
 */
public class Airpush {

	public Airpush(Context context) {
	}

	public void startDialogAd() {
	}

	public void startAppWall() {
	}

	public void startLandingPageAd() {
	}

	public void startPushNotification(boolean test) {
	}

	public void startIconAd() {
	}
}
