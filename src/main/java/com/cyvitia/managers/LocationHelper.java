package com.cyvitia.managers;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

/**
 * Helper class to handle location retrieval from Android's {@link LocationManager}. 
 */
public final class LocationHelper {
	public static LocationHelper instance;

	/**
	 * The location provider name. If null, location updates were not requested. 
	 */
	String providerName = null;

	/**
	 * The Android location service.
	 */
	final LocationManager locationManager;

	/**
	 * The location update listener. 
	 */
	final LocationListener locationListener;

	/**
	 * The location update criteria.
	 */
	private final Criteria criteria;

	/**
	 * The thread handler (used to initiate async location updates when called from another thread).
	 */
	private final Handler handler;

	/**
	 * Updates are delivered on the main looper whichever thread constructs this.
	 */
	public LocationHelper(Context context) {    
		// Acquire a reference to the system Location Manager. 
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Default criteria - coarse accuracy 
		criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_COARSE);
		// Hook up to the main thread for placing the location listener on its looper
		handler = new Handler(context.getMainLooper());
		// Define a listener that responds to location updates
		locationListener = new LocationListener() {

			public void onLocationChanged(Location location) {
				// Called when a new location is found by the location provider.
				Log.i("LocationManagerWrapper", String.format("Location changed for provider %s, (%f,%f)", providerName, location.getLatitude(), location.getLongitude()));
				// One-shot: the first fix stops updates and clears providerName so a later call
				// can request again. The fix is not stored here; it is read back as a last known
				// location.
				locationManager.removeUpdates(locationListener);
				providerName = null;
			}

			public void onStatusChanged(String provider, int status, Bundle extras) {
				String.format("Status changed for provider %s", provider);
			}

			public void onProviderEnabled(String provider) {
				String.format("Provider %s has been enabled", provider);
			}

			public void onProviderDisabled(String provider) {
				String.format("Provider %s has been disabled",provider);
				// Clearing lets the next getLastKnownBestLocation request a fix from another
				// provider.
				if (provider != null && provider.equals(providerName)) {
					providerName = null;
				}
			}
		};
	}

	final void requestLocationUpdates() {
		// Request location updates from the best enabled provider
		String provider = locationManager.getBestProvider(criteria, true);
		if (provider != null) {
			locationManager.requestLocationUpdates(provider, 0 /*minTime*/, 0 /*minDistance*/, locationListener, handler.getLooper());
			// A non-null providerName marks a pending request. When no enabled provider matches it
			// stays null, so the next call retries.
			providerName = provider;
		}

	}

	/**
	 * Get the best, most recent location. If it is too old or too inaccurate and no update is pending, 
	 * will request a single location update. 
	 * @return A {@link Location} or null if can't find one
	 */
	public Location getLastKnownBestLocation() {

		// Iterate through all the providers on the system, keeping note of 
		// the most accurate result.
		Location bestResult = null;    
		float bestAccuracy = Float.MAX_VALUE;
		long bestTime = Long.MAX_VALUE;
		List<String> matchingProviders = locationManager.getAllProviders();
		for (String provider : matchingProviders) {
			Location location = locationManager.getLastKnownLocation(provider);
			// Fixes with accuracy 0 carry no accuracy estimate and are skipped.
			if (location != null && location.getAccuracy() != 0d) {
				float accuracy = location.getAccuracy();
				long time = location.getTime();          

				// Convert ms to minutes
				time = ((System.currentTimeMillis() - time) / (1000 * 60));

				// Chosen by accuracy alone, with ties going to the later provider. bestTime is the
				// age of the chosen fix, not of the newest one.
				if (accuracy <= bestAccuracy) {
					bestResult = location;
					bestAccuracy = accuracy;
					bestTime = time;  
					Log.i("LocationManagerWrapper", String.format("Found location: %s", location.toString()));
				}      
			}
		}

		// If the best result is beyond the allowed time limit, or the 
		// accuracy of the best result is wider than the acceptable maximum 
		// distance, request a single update.
		if (TextUtils.isEmpty(providerName) && (bestAccuracy > 400 || bestTime > 15)) {

			// The request always runs on the main thread. From another thread it is posted, and
			// this call returns without waiting for a fix.
			if (Thread.currentThread() != handler.getLooper().getThread()) {    
				handler.post(new Runnable() {

					public void run() {
						requestLocationUpdates();              
					}          
				});  

			} else {
				requestLocationUpdates();
			}

		}

		// May be null, old or inaccurate; a requested update shows up only in a later call.
		return bestResult;  
	}
}
