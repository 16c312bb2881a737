// Stand-in for the novoda image loader's SettingsBuilder (obfuscated com.novoda.imageloader.core.c_2).
package com.novoda.imageloader.core;

/**
 * Builder whose settings object is filled field by field by the caller.
 */
public final class c_2 {
	public final b_2 a = new b_2();
}
