// Stand-in for the novoda image loader's FileUtil (obfuscated com.novoda.imageloader.core.c.a.b).
package com.novoda.imageloader.core.c.a;

import java.io.File;

/**
 * Prepares the directory that downloaded images are kept in.
 */
public final class b {
	/**
	 * The "images" directory inside the application's cache directory, created when missing.
	 */
	public static File a(com.novoda.imageloader.core.f.a context) {
		File dir = new File(context.a.getCacheDir(), "images");
		if (!dir.isDirectory()) {
			dir.mkdirs();
		}
		return dir;
	}
}
