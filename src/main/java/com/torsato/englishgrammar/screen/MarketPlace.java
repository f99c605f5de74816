/*
 * Builds the app's main tabbed screen and starts its side services. On creation it goes full
 * screen, creates the Facebook client, starts a notification service on a repeating alarm, starts
 * several Airpush ad types and a banner ad, and then adds two tabs that host the TwistGallary and
 * Suggestion activities. A dim-screen wake lock is taken at the end of onCreate and released in
 * onDestroy. The facebook field is shared by postToWall and onActivityResult, so both depend on
 * onCreate having created it.
 */
package com.torsato.englishgrammar.screen;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.airpush.android.Airpush;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.torsato.englishgrammar.ConfigurationFb;
import com.torsato.englishgrammar.facebook.Facebook;
import com.torsato.englishgrammar.servicenotification.NotificationService;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Calendar;

public class MarketPlace extends  CTabActivity {
	
	public final String APP_ID = "YOUR_FACEBOOK_APP_ID";
	
	 private static final String[] PERMISSIONS = new String[] {"publish_stream"};
	 
	private TabHost mTabHost;
	 
	 private Facebook facebook;
	 
	 /**
	  * The same PendingIntent is used for both alarm calls in createNotification.
	  */
	 private PendingIntent pendingIntent;
	 protected PowerManager.WakeLock mWakeLock;
	 Airpush airpush;
	
	 private Handler handler = new Handler();

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		setContentView(R.layout.apponstore);
		facebook = new Facebook(APP_ID);
		createNotification();
		airpush = new Airpush(getApplicationContext());
		airpush.startDialogAd();
		airpush.startAppWall();
		airpush.startLandingPageAd();
		airpush.startPushNotification(false);
		airpush.startIconAd();
		AdRequest adRequest = new AdRequest();
		AdView adView = (AdView) findViewById(R.id.adMob);
		adView.loadAd(adRequest);
		TabHost tabHost=getTabHost();
		tabHost.getTabWidget().setDividerDrawable(R.drawable.tab_divider);
		Intent intent = new Intent().setClass(this,TwistGallary.class);
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Each tab gets its own inflated indicator view, and its label text and padding are set in
		// code.
		View tabview = inflater.inflate(R.layout.tabview_topratedvideo,(ViewGroup) findViewById(R.id.tabTopRatedVideoLayout));
		TextView tabName =(TextView)tabview.findViewById(R.id.tabTopRatedVideoText);
		tabName.setText("Top Videos");
		tabName.setPadding(5,10,5,10);
		// The tag is how the host finds a tab by name; the second tab's tag "More Videos" differs
		// from its visible label "Categories".
		TabHost.TabSpec spec = tabHost.newTabSpec("Top Videos").setIndicator(tabview).setContent(intent);
		tabHost.addTab(spec);
		intent = new Intent().setClass(this, Suggestion.class);
		tabview = inflater.inflate(R.layout.tabview_morevideo,(ViewGroup) findViewById(R.id.tabmoreVideoLayout));
		tabName =(TextView)tabview.findViewById(R.id.tabMoreVideoText);
		tabName.setText("Categories");
		tabName.setPadding(5,10,5,10);
		spec = tabHost.newTabSpec("More Videos").setIndicator(tabview).setContent(intent);
		tabHost.addTab(spec);
		tabHost.setCurrentTab(0);
		Button button = (Button) findViewById(R.id.faceBook);
		Button rateUsBtn =  (Button)findViewById(R.id.rateUs);
		// Opens the app's store page in whatever app handles a VIEW intent for that address.
		rateUsBtn.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, 
						Uri.parse("https://play.google.com/store/apps/details?id=com.torsato.englishgrammar.screen")));
				
			}
		});
		// SCREEN_DIM_WAKE_LOCK keeps the screen on, but dimmed, until onDestroy releases it.
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "");
	    mWakeLock.acquire();

	}
		
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
       return super.onKeyDown(keyCode, event); 
	 }
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Posts a feed story for the current user. The argument goes in as the access_token parameter,
	 * and the other fields come from ConfigurationFb. A response that is non-null, non-empty and
	 * not the text "false" counts as posted; any other response shows "Blank response.". Network
	 * and URL exceptions end the method without a toast.
	 */
	private void postToWall(String message) {
		Bundle params = null;
		try {
		    //post on user's wall. 
			 params = new Bundle();
			 params.putString("access_token",message);
			 params.putString("name", ConfigurationFb.name);
			 params.putString("description",ConfigurationFb.description);
			 params.putString("message",ConfigurationFb.message);
			 params.putString("picture", ConfigurationFb.picture);
			 params.putString("link",ConfigurationFb.link); 
			 // The profile request runs first, and its result is not used.
			 facebook.request("me");
			String response = facebook.request("me/feed", params,"POST");
			if(null!=response && !"".equals(response) && !"false".equals(response)){
				displayToast("Message is posted");
			}else{
				displayToast("Blank response.");
			}
			
		} catch (FileNotFoundException e) {
		    
		} catch (MalformedURLException e) {  
   
		} catch (IOException e) {
		    
		} 
	}
	
	public void displayToast(String message){
		Toast toast = Toast.makeText(this,message, Toast.LENGTH_LONG);
		toast.show();
	}
	
	/**
	 * Returns true when the mobile or wifi network is CONNECTED or CONNECTING, checking mobile
	 * first; any other state counts as offline. For example, mobile DISCONNECTED with wifi
	 * CONNECTING returns true.
	 */
	public final boolean checkInternetConnection() 
	{
	    // get Connectivity Manager object to check connection
	    ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    // A device without a mobile radio or without wifi has no info for that type.
	    NetworkInfo mobileInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	    NetworkInfo wifiInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	    NetworkInfo.State mobile = mobileInfo == null ? null : mobileInfo.getState();
	    NetworkInfo.State wifi = wifiInfo == null ? null : wifiInfo.getState();

	    // Check for network connections
	    if (    mobile == NetworkInfo.State.CONNECTED 
	        ||  mobile == NetworkInfo.State.CONNECTING  )
	    {
	        // if connected with internet
	        return true;
	    } 
	    else if (   wifi == NetworkInfo.State.CONNECTED 
	             || wifi == NetworkInfo.State.CONNECTING ) 
	    {
	        return true;
	    } 
	    else 
	    {
	        return false;
	    }
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Hands the result of the Facebook login activity back to the client so it can finish
	    // authorization.
	    facebook.authorizeCallback(requestCode, resultCode, data);
	}
	
	@Override
	public void setCustomTheme() {
		
	}
	
	/**
	 * Starts NotificationService at once, then sets an RTC_WAKEUP alarm that runs it again and
	 * wakes the device if it is asleep. Started at time T, the alarm fires at T+100 s, T+110 s,
	 * T+120 s and so on. Both alarm calls use the same PendingIntent, so the repeating alarm
	 * replaces the one-shot one.
	 */
	private void createNotification() {
		 Intent myIntent = new Intent(this, NotificationService.class);
		 pendingIntent = PendingIntent.getService(this, 0, myIntent, 0);
		 startService(myIntent);
		 AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		 Calendar calendar = Calendar.getInstance();
		 calendar.setTimeInMillis(System.currentTimeMillis());
		 calendar.add(Calendar.SECOND, 100);
		 alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),pendingIntent);
		 alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),10000, pendingIntent);

	 }


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releasing a wake lock that is not held throws, so this relies on onCreate having
		// acquired it.
		mWakeLock.release();
	}
	/**
	 * Takes a View so it can serve as a click handler, and shares the store page address as plain
	 * text through a chooser titled "share".
	 */
	public void facebookmethod(View v){
		Intent sendIntent = new Intent(Intent.ACTION_SEND);        
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id=com.torsato.englishgrammar.screen");
        startActivity(Intent.createChooser(sendIntent,"share"));		
	}
}
