// Stand-in for Urban Airship's push SDK (not served by any registry): the configuration options.
package com.urbanairship;

import android.content.Context;

public class AirshipConfigOptions {
	public boolean inProduction;

	public static AirshipConfigOptions loadDefaultOptions(Context context) {
		return new AirshipConfigOptions();
	}
}
