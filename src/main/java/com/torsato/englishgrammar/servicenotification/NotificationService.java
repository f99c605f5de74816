/*
 * Checks a remote XML feed for a newer application version and, when one is found, posts a
 * status-bar notification that opens SplashActivity. Each start command runs
 * downloadAndCheckXmlFile, which downloads and parses the feed, reads the Version attribute of the
 * VideoApps nodes, stores it in GlobalStorage and compares it with Constant.versionDouble. A
 * return of 1 triggers createNotificationAlter. A changed version overwrites
 * Constant.versionDouble, so the same version does not notify again while that value is held. It
 * also clears DataModel's suggestion list and resets TwistGallary.init.
 */
package com.torsato.englishgrammar.servicenotification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.torsato.englishgrammar.ConfigurationFb;
import com.torsato.englishgrammar.download.MarketUtil;
import com.torsato.englishgrammar.model.DataModel;
import com.torsato.englishgrammar.screen.Constant;
import com.torsato.englishgrammar.screen.R;
import com.torsato.englishgrammar.screen.SplashActivity;
import com.torsato.englishgrammar.screen.TwistGallary;
import com.torsato.englishgrammar.util.GlobalStorage;
import com.torsato.englishgrammar.xml.Attribute;
import com.torsato.englishgrammar.xml.XmlUtil;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class NotificationService extends Service{
	 private static final int MY_NOTIFICATION_ID=1;
	 private NotificationManager notificationManager;
	 private   Notification myNotification;
	Document applicationXmlDocument;
	@Override
	  public void onCreate() {
	   super.onCreate();
	   // The alarm may start the service in a new process, where SplashActivity has not run.
	   GlobalStorage.getInstance().init(this);
 
	  }
 
	  @Override
	  public IBinder onBind(Intent intent) {
	   return null;
	  }
 
	  @Override
	  public void onDestroy() {
	   super.onDestroy();
	  }
 
	  @Override
	  public int onStartCommand(Intent intent, int flags, int startId) {
		     // 1 means the feed carried a parseable version that differs from the stored one; a
		     // failed download, a missing VideoApps node or an unchanged version all give 0.
		     int checkResult=downloadAndCheckXmlFile();
		     
		      if(checkResult==1)
		      {
		  	   createNotificationAlter();
		      }
	   // START_STICKY asks the system to recreate the service if it is killed after this returns.
	   return START_STICKY;
	  }
	
	public void createNotificationAlter()
	{
    notificationManager =(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
     // Built with the old constructor; setLatestEventInfo below completes it with the
     // ConfigurationFb title and text and the tap intent.
     myNotification=new Notification(R.drawable.notification, "Notification", System.currentTimeMillis());
    Context context = getApplicationContext();
    Intent myIntent = new Intent(context, SplashActivity.class);
    
    
    PendingIntent pendingIntent = PendingIntent           .getActivity(getBaseContext(), 0, myIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
   
    
    myNotification.defaults |= Notification.DEFAULT_SOUND;
    // AUTO_CANCEL removes the notification once the user taps it.
    myNotification.flags |= Notification.FLAG_AUTO_CANCEL;
    // The pattern alternates wait and vibrate durations in milliseconds: start at once, vibrate
    // 100, pause 200, vibrate 300.
    myNotification.vibrate=new long[]{0,100,200,300};
    
    myNotification.setLatestEventInfo(context, ConfigurationFb.notificationTitle, ConfigurationFb.notificationText, pendingIntent);
    // The fixed id 1 makes each new notice replace the previous one rather than stack.
    notificationManager.notify(MY_NOTIFICATION_ID, myNotification);
    
	}
	
	
	public int downloadAndCheckXmlFile() {
		byte[] data;

		// Download the application xml and compare its version
		// with the stored one
		try {
			data = MarketUtil.download("http://www.contentsite.example/AndroidVideo/englishgrammar/"
					+ "englishgrammar.xml");
			// On any download or parse exception the field keeps its previous value, which is null
			// on the first run.
			applicationXmlDocument = XmlUtil.getXmlDocument(data);
		} catch (Exception e) {
		}
	    double appVerion=0.0;
		if (XmlUtil.isExist(applicationXmlDocument, "VideoApps")) {
			Node nodes[] = XmlUtil.selectNodes(applicationXmlDocument,
					"VideoApps");
			for (int i = 0; i < nodes.length; i++) {
				ArrayList<Attribute> attributes = XmlUtil.getAttributes(nodes[i]);
				for (Attribute attribute : attributes) {
				 	// Only the first Version attribute that parses as a number decides the result,
				 	// as both branches below return; an unparseable value is skipped by the catch
				 	// and the search goes on.
				 	if (attribute.getName().equals("Version")) {
				 		try {
							String ver = attribute.getValue();
							System.out.println(" Version : " + ver);
							appVerion=Double.parseDouble(ver);
							// Stored before the comparison, so GlobalStorage holds the feed's
							// version even when nothing changed.
							GlobalStorage.getInstance().addValue("version", Double.parseDouble(ver));
							// Exact double comparison: with 1.2 stored, a feed value of "1.2"
							// returns 0, while "1.3" replaces the stored value and returns 1.
							if(appVerion==Constant.versionDouble)
							{
							 return 0;	
							}
							else
							{
								Constant.versionDouble=appVerion;
							}
						 TwistGallary.init=false;
						DataModel.getInstance().getSuggestionApplications().removeAll(DataModel.getInstance().getSuggestionApplications());
						DataModel.getInstance().getMarketApplications().remove(DataModel.getInstance().getMarketApplications());
						return 1;
						} catch (Exception ex) {
						}
					}
				}
			}
		}
		return 0;

	}
}
