// Stand-in for the novoda image loader's ImageManager (obfuscated com.novoda.imageloader.core.a_2).
package com.novoda.imageloader.core;

import android.content.Context;

import com.novoda.imageloader.core.loader.Loader;

/**
 * Holds the settings and hands out the one loader that fills ImageViews.
 */
public final class a_2 {
	private final Loader loader;

	public a_2(Context context, b_2 settings) {
		if (settings.b == null) {
			settings.b = new com.novoda.imageloader.core.b.b();
		}
		loader = new Loader(context.getApplicationContext(), settings);
	}

	public Loader a() {
		return loader;
	}
}
