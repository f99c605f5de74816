/*
 * Checks start-up: the launcher intent opens SplashActivity, which copies values stored in
 * GlobalStorage into Constant and, after more than four seconds, finishes and starts MarketPlace.
 * MarketPlace in turn builds two tabs, an ad banner and a full-screen window, starts
 * NotificationService and schedules it every ten seconds, reports connectivity, and holds a wake
 * lock until it is destroyed.
 */
package com.torsato.englishgrammar.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.WindowManager;

import com.google.ads.AdView;
import com.torsato.englishgrammar.servicenotification.NotificationService;
import com.torsato.englishgrammar.start.Host;
import com.torsato.englishgrammar.util.GlobalStorage;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launcherShowsSplashWithStoredValuesThenMarketPlace() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Stored before the splash is built, as the splash reads them when created; 2.5 and 4 must
		// then show in Constant.versionDouble and Constant.applicationRate.
		GlobalStorage.getInstance().init(app);
		GlobalStorage.getInstance().addValue("version", 2.5);
		GlobalStorage.getInstance().addValue("applicationRate", 4);

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		// The package's launch intent resolves to SplashActivity, so it is the declared launcher.
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
		assertTrue(Host.texts(splash.getWindow().getDecorView()).contains("Learn English Grammar Videos"));
		assertEquals(2.5, Constant.versionDouble, 0);
		assertEquals(4, Constant.applicationRate);
		assertFalse(splash.isFinishing());

		// The wait is timed in real milliseconds: the splash must hold for more than 4000 ms
		// before starting the next screen, so this test takes at least that long.
		long started = System.currentTimeMillis();
		assertTrue(Host.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null));
		assertTrue(System.currentTimeMillis() - started > 4000);
		assertTrue(splash.isFinishing());
		assertEquals(MarketPlace.class.getName(), Host.nextStarted().getComponent().getClassName());
	}

	@Test
	public void marketPlaceShowsTabsStartsTheServiceAndHoldsAWakeLock() throws Exception {
		App.serve();
		ActivityController<MarketPlace> controller = Robolectric.buildActivity(MarketPlace.class).setup();
		MarketPlace market = controller.get();

		assertEquals(Arrays.asList("Top Videos", "Categories"), Host.texts(market.getTabHost().getTabWidget()));
		// The activity behind the "Top Videos" tab is TwistGallary.
		assertTrue(market.getLocalActivityManager().getActivity("Top Videos") instanceof TwistGallary);
		assertTrue(market.findViewById(R.id.adMob) instanceof AdView);
		assertTrue((market.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

		// The service is both started once directly and scheduled as a repeating alarm of 10000 ms
		// whose PendingIntent targets the same service.
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(NotificationService.class.getName(), service.getComponent().getClassName());
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) market.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		assertEquals(10000, alarm.getIntervalMs());
		assertEquals(NotificationService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

		ConnectivityManager connectivity = (ConnectivityManager) market.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Mobile data is absent and only Wi-Fi is connected, so checkInternetConnection must
		// accept Wi-Fi alone.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(market.checkInternetConnection());

		// The wake lock held while the market runs must be released by the time the activity is
		// destroyed.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		controller.pause().stop().destroy();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}
}
