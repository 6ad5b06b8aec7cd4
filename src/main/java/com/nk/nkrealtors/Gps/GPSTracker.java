/*
 * Tracks the device's GPS position for scripts in the web view, and records whether the user chose
 * to open location settings. GPSTRACK moves onto the UI thread. There it either registers this
 * object for GPS updates and replays the last known fix, or shows an alert when the GPS provider
 * is off. Each fix overwrites the static CordovaApp.lat and CordovaApp.log fields, and the alert's
 * button choice overwrites CordovaApp.alertResponse, so readers only ever see the latest values.
 */
package com.nk.nkrealtors.Gps;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.provider.Settings;

import com.nk.nkrealtors.CordovaApp;

import org.apache.cordova.CordovaWebView;

/**
 * Follows the GPS position for page scripts: each fix goes into CordovaApp.lat and
 * CordovaApp.log; with GPS off, the answer to the settings alert goes into CordovaApp.alertResponse.
 */
public class GPSTracker implements LocationListener {
	private final Activity activity;
	private final CordovaWebView appView;

	public GPSTracker(Activity activity, CordovaWebView appView) {
		this.activity = activity;
		this.appView = appView;
	}

	/**
	 * Called by page scripts on the bridge thread; the work is done on the UI thread.
	 */
	public void GPSTRACK() {
		// Posting defers the block to the UI thread, so this method returns before the provider
		// check, registration or alert happens.
		appView.post(new Runnable() {
			@Override
			public void run() {
				LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
				if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
					// Zero minimum time and zero minimum distance ask for every fix the provider
					// delivers, each arriving through onLocationChanged.
					manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, GPSTracker.this);
					// Replaying the cached fix fills the fields at once instead of waiting for the
					// first update; with no cached fix the fields keep whatever they held before.
					Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
					if (last != null) {
						onLocationChanged(last);
					}
				} else {
					showSettingsAlert();
				}
			}
		});
	}

	private void showSettingsAlert() {
		new AlertDialog.Builder(activity)
				.setTitle("GPS is off")
				.setMessage("Turn on GPS in the location settings?")
				.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 1 marks the Settings choice, and 0 marks Cancel.
						CordovaApp.alertResponse = 1;
						activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						CordovaApp.alertResponse = 0;
						dialog.cancel();
					}
				})
				.show();
	}

	@Override
	public void onLocationChanged(Location location) {
		CordovaApp.lat = location.getLatitude();
		CordovaApp.log = location.getLongitude();
	}
}
