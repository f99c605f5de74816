/*
 * Shows the splash layout for 5000 ms, then opens MarketPlace. First it sets Suggestion.check and
 * initializes GlobalStorage, then copies any saved version and rate into Constant. A background
 * Timer later finishes this screen and starts MarketPlace.
 */
package com.torsato.englishgrammar.screen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.torsato.englishgrammar.util.GlobalStorage;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends Activity {
	private final long SPLASH_DISPLAY_LENGTH = 5000;
	public static int videoValue=0,suggestionValue=0;
	private Timer timer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashscreen);
		Suggestion.check = true;
		final GlobalStorage globalStorage = GlobalStorage.getInstance();
		globalStorage.init(this);
		Object version = globalStorage.getValue("version");
		Object objRate = globalStorage.getValue("applicationRate");
		// The stored values must be a Double and an Integer, or these casts throw. A missing key
		// leaves the matching Constant value unchanged.
		if (null !=version) {
			Constant.versionDouble = (Double) version;
		}
		if (null !=objRate) {
			Constant.applicationRate = (Integer) objRate;
		}
		final TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				finish();
				Intent mainInent = new Intent().setClass(SplashActivity.this,MarketPlace.class);
				startActivity(mainInent);
			}
		};
		timer = new Timer();
		timer.schedule(timerTask,SPLASH_DISPLAY_LENGTH);
		
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving the splash early keeps MarketPlace from opening, and ends the timer's thread.
		timer.cancel();
	}

}
