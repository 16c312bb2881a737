// Stand-in for Urban Airship's push SDK (not served by any registry): the take-off entry point.
package com.urbanairship;

import android.content.Context;
import android.content.pm.PackageManager;

public final class l {
	private static Context context;
	static AirshipConfigOptions options;

	/** Takes off: keeps the application context and the options. */
	public static void a(Context applicationContext, AirshipConfigOptions airshipOptions) {
		context = applicationContext.getApplicationContext();
		options = airshipOptions;
	}

	/** The application context given at take-off. */
	public static Context b() {
		return context;
	}

	/** The application's package manager. */
	public static PackageManager c() {
		return context.getPackageManager();
	}
}
