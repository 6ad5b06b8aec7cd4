/*
 * Drives CordovaApp under Robolectric through the object that page scripts reach as "Cls",
 * covering launch, orientation switches, the GPS-off alert and GPS fixes. Each test launches a
 * fresh activity and sets the shadow GPS provider on or off. It then calls a page-facing method
 * and idles the main looper, so that work posted to the UI thread has run before any assertion.
 * Fixes are injected with simulateLocation and read back through getLAT and getLOG.
 */
package com.nk.nkrealtors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class CordovaAppTest {

	private static CordovaApp launch() {
		CordovaApp app = Robolectric.buildActivity(CordovaApp.class).setup().get();
		// setup takes the activity through create, start and resume; idling afterwards runs tasks
		// queued during startup, so a test sees the loaded page and bound interface.
		idle();
		return app;
	}

	private static ShadowWebView webView(CordovaApp app) {
		return shadowOf((WebView) app.findViewById(100));
	}

	/** The object that page scripts reach as "Cls". */
	private static CordovaApp cls(CordovaApp app) {
		return (CordovaApp) webView(app).getJavascriptInterface("Cls");
	}

	private static ShadowLocationManager gps(CordovaApp app, boolean enabled) {
		ShadowLocationManager manager = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		// Tests call this before checkGPS, so the provider state is already fixed when the check
		// reads it.
		manager.setProviderEnabled(LocationManager.GPS_PROVIDER, enabled);
		return manager;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void launchLoadsTheStartPageInPortraitWithClsBound() {
		CordovaApp app = launch();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, app.getRequestedOrientation());
		assertEquals("file:///android_asset/www/index.html", webView(app).getLastLoadedUrl());
		assertSame(app, cls(app));
	}

	@Test
	public void orientationModes() {
		CordovaApp app = launch();
		cls(app).LADNSCAPE_MODE();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, app.getRequestedOrientation());
		cls(app).REGULAR_MODE();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, app.getRequestedOrientation());
		cls(app).POTRAIT_MODE();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, app.getRequestedOrientation());
	}

	@Test
	public void gpsOffAlertStoresTheAnswer() {
		CordovaApp app = launch();
		gps(app, false);
		CordovaApp page = cls(app);

		page.checkGPS();
		// Idling runs any work that checkGPS left on the main looper before the dialog is looked
		// up.
		idle();
		AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertNotNull(alert);
		// Until a button is pressed, the stored answer is expected to be -1.
		assertEquals(-1, page.AlertBoxResponse());

		// Cancel stores 0 and starts nothing, so no started activity is queued.
		alert.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(0, page.AlertBoxResponse());
		assertNull(shadowOf(app).getNextStartedActivity());

		page.checkGPS();
		idle();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(1, page.AlertBoxResponse());
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
	}

	@Test
	public void gpsOnStoresEachFix() {
		CordovaApp app = launch();
		ShadowLocationManager manager = gps(app, true);
		CordovaApp page = cls(app);

		page.checkGPS();
		idle();
		// No fix has arrived and none was cached, so both values are expected to still be NaN;
		// JUnit's delta comparison counts NaN as equal to NaN.
		assertEquals(Double.NaN, page.getLAT(), 0);
		assertEquals(Double.NaN, page.getLOG(), 0);

		manager.simulateLocation(fix(19.07, 72.87));
		idle();
		assertEquals(19.07, page.getLAT(), 0);
		assertEquals(72.87, page.getLOG(), 0);

		// A second fix overwrites the first, so only the latest coordinates remain.
		manager.simulateLocation(fix(28.61, 77.21));
		idle();
		assertEquals(28.61, page.getLAT(), 0);
		assertEquals(77.21, page.getLOG(), 0);
	}

	private static Location fix(double lat, double log) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(log);
		return location;
	}
}
