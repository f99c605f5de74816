/*
 * Runs NotificationService as MarketPlace starts it, after App.openMarket has loaded the gallery,
 * and checks how it reacts to the served version. When Constant.versionDouble is below it, one
 * notification opening SplashActivity is posted, the served 1.0 is written to Constant and
 * GlobalStorage, TwistGallary.init is cleared and the suggestion list emptied. A second run then
 * posts nothing, and a server that can't be reached posts nothing and leaves the version as it
 * was.
 */
package com.torsato.englishgrammar.servicenotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.torsato.englishgrammar.model.DataModel;
import com.torsato.englishgrammar.screen.App;
import com.torsato.englishgrammar.screen.Constant;
import com.torsato.englishgrammar.screen.SplashActivity;
import com.torsato.englishgrammar.screen.TwistGallary;
import com.torsato.englishgrammar.util.GlobalStorage;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

	private final NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
			.getSystemService(Context.NOTIFICATION_SERVICE);

	private final ShadowNotificationManager notifications = shadowOf(manager);

	/**
	 * The service as MarketPlace starts it, with the gallery loaded.
	 */
	private static void startServiceOfMarketPlace() {
		// peek rather than get, so the intent stays queued and the second call in the first test
		// finds it again.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
		Robolectric.buildService(NotificationService.class, intent).create().startCommand(0, 1);
	}

	@Test
	public void aNewVersionIsNoticedOnceAndKeptForTheNextLaunch() throws Exception {
		App.openMarket();
		// 0.5 is below the served 1.0, so the service treats the served version as new.
		Constant.versionDouble = 0.5;

		startServiceOfMarketPlace();
		Notification notice = notifications.getNotification(1);
		assertEquals("Learn English Grammar Videos", shadowOf(notice).getContentTitle());
		assertEquals("New Videos Available", shadowOf(notice).getContentText());
		assertEquals(SplashActivity.class.getName(),
				shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
		assertEquals(1.0, Constant.versionDouble, 0);
		assertEquals(1.0, GlobalStorage.getInstance().getValue("version"));
		assertFalse(TwistGallary.init);
		assertTrue(DataModel.getInstance().getSuggestionApplications().isEmpty());

		manager.cancelAll();
		// With notifications cleared and the version now 1.0, a second run must post none.
		startServiceOfMarketPlace();
		assertEquals(0, notifications.size());

		// Reset to 0 and then a splash launch: the stored 1.0 must be read back into Constant, so
		// the notice is not repeated on the next launch.
		Constant.versionDouble = 0;
		Robolectric.buildActivity(SplashActivity.class).setup();
		assertEquals(1.0, Constant.versionDouble, 0);
	}

	@Test
	public void anUnreachableServerPostsNothing() throws Exception {
		App.openMarket();
		Constant.versionDouble = 0.5;
		// Binding port 0 gets a free port, and closing it leaves nothing listening there; pointing
		// http.proxyPort at it makes http requests that use the JVM's proxy setting fail to
		// connect.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));

		startServiceOfMarketPlace();
		assertEquals(0, notifications.size());
		// No version was read, so versionDouble keeps the 0.5 set above.
		assertEquals(0.5, Constant.versionDouble, 0);
	}
}
