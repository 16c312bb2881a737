// Stand-in for Google Analytics v2 (not served by any registry): the tracker under its short name.
package com.google.analytics.tracking.android;

import android.app.Activity;

public final class n {
	private static final n instance = new n();

	public static n a() {
		return instance;
	}

	/** Activity start. */
	public void a(Activity activity) {
		EasyTracker.getInstance().activityStart(activity);
	}

	/** Activity stop. */
	public void b(Activity activity) {
		EasyTracker.getInstance().activityStop(activity);
	}
}
