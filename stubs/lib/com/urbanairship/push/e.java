// Stand-in for Urban Airship's push SDK (not served by any registry): the push manager. No push
// service is reached; a push reaches the app as the Intent it would deliver to the receiver class.
package com.urbanairship.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.urbanairship.l;

import java.util.UUID;

public final class e {
	private static e instance;
	private static boolean enabled;

	/** The receiver class that pushes are delivered to. */
	public Class<?> c_3;
	/** The notification builder. */
	public b b;

	/** The shared push manager. */
	public static e b() {
		if (instance == null) {
			instance = new e();
		}
		return instance;
	}

	/** Enables push. */
	public static void c() {
		enabled = true;
	}

	/** The install's push id, made once and kept in the preferences; null while push is off. */
	public String e() {
		if (!enabled) {
			return null;
		}
		SharedPreferences prefs = l.b().getSharedPreferences("com.urbanairship.push", Context.MODE_PRIVATE);
		String id = prefs.getString("apid", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString("apid", id).commit();
		}
		return id;
	}
}
