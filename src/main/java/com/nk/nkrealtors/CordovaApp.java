package com.nk.nkrealtors;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.nk.nkrealtors.Gps.GPSTracker;

import org.apache.cordova.CordovaActivity;

public class CordovaApp extends CordovaActivity {
	static public int alertResponse = -1;
	static GPSTracker gps;
	/**
	 * Both coordinates read NaN until the first fix, so scripts can tell that none has come yet.
	 */
	public static double lat = Double.NaN;
	public static double log = Double.NaN;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		

		super.onCreate(savedInstanceState);
		super.init();
		// Exposes this activity's @JavascriptInterface methods to page scripts as "Cls"; it must
		// follow init(), which creates appView.
		appView.addJavascriptInterface(this, "Cls");
		loadUrl(launchUrl);
	}

	/**
	 * Creates the GPS tracker bound to the web view.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		gps = new GPSTracker(this, appView);
	}

	/***
	 * Returns the stored latitude to javascript.
	 *
	 */

	@JavascriptInterface
	public static double getLAT() {

		return lat;

	}

	/***
	 * Returns the stored longitude to javascript.
	 *
	 */

	@JavascriptInterface
	public static double getLOG() {

		return log;

	}

	@JavascriptInterface
	public static void checkGPS() {
		// gps is only assigned in onStart, so a call before then throws NullPointerException.
		gps.GPSTRACK();
	}

	/**
	 * Returns the stored alert box response value to javascript.
	 */

	@JavascriptInterface
	@SuppressLint("SetJavaScriptEnabled")
	public static int AlertBoxResponse() {
		return alertResponse;
	}
	
	@JavascriptInterface
	public void LADNSCAPE_MODE(){
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
	}
	@JavascriptInterface
	public void REGULAR_MODE(){
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
		
	}
	
	@JavascriptInterface
	public void POTRAIT_MODE(){
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
	}

}
