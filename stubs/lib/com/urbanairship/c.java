// Stand-in for Urban Airship's push SDK (not served by any registry): its logger.
package com.urbanairship;

import android.util.Log;

public final class c {
	/** Logs an error. */
	public static void e(String message) {
		Log.e("UrbanAirship", message);
	}
}
