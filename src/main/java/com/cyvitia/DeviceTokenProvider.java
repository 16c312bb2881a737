/*
 * Keeps one random UUID per install in the preferences; getDeviceToken returns null until a
 * provider has been constructed.
 */
package com.cyvitia;

import android.content.Context;

import java.util.UUID;

/**
 * Gives a per-install device id, created once and kept in the preferences.
 */
public class DeviceTokenProvider {

	private static final String KEY = "device_token";

	private static String deviceToken;

	public DeviceTokenProvider(Context context) {
		// Locks on the class so two constructions cannot both find no token and store different
		// ones.
		synchronized (DeviceTokenProvider.class) {
			String token = Preferences.getStringOrNull(KEY);
			if (token == null) {
				token = UUID.randomUUID().toString();
				Preferences preferences = new Preferences();
				preferences.putString(KEY, token);
				preferences.commit();
			}
			deviceToken = token;
		}
	}

	public static String getDeviceToken() {
		return deviceToken;
	}
}
