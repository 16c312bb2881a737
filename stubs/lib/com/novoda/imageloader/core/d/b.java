// Stand-in for the novoda image loader's ImageTagFactory (obfuscated com.novoda.imageloader.core.d.b).
package com.novoda.imageloader.core.d;

import android.content.Context;

import com.novoda.imageloader.core.model.ImageTag;

/**
 * Makes the tags that an ImageView carries for the loader.
 */
public final class b {
	private final int placeholder;
	/** Width to decode to; 0 decodes at full size. */
	public int c;
	/** Height to decode to; 0 takes the width. */
	public int d;

	private b(int placeholder) {
		this.placeholder = placeholder;
	}

	/**
	 * @param placeholder drawable id shown while loading; -1 for none
	 */
	public static b a(Context context, int placeholder) {
		return new b(placeholder);
	}

	public ImageTag a(String url, Context context) {
		return new ImageTag(url, placeholder, c, d > 0 ? d : c);
	}
}
