// Stand-in for the novoda image loader's LoaderSettings (obfuscated com.novoda.imageloader.core.b_2).
package com.novoda.imageloader.core;

import java.io.File;

/**
 * Settings read by the loader: the memory cache, where files are cached, and the timeouts.
 */
public final class b_2 {
	/** Memory cache of decoded bitmaps. */
	public com.novoda.imageloader.core.b.b b;
	/** Directory that holds downloaded image files. */
	public File e;
	/** Read timeout in ms. */
	public int f;
	/** Connect timeout in ms. */
	public int g;
	/** Whether a file cached on disk is used without checking its age (unused here: files are always reused). */
	public boolean j;
	/** Whether a file cached on disk is also decoded at its original size (unused here). */
	public boolean k;
	/** The platform's SDK level. */
	public int l;
}
