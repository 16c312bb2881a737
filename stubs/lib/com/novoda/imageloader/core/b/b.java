// Stand-in for the novoda image loader's LruBitmapCache (obfuscated com.novoda.imageloader.core.b.b).
package com.novoda.imageloader.core.b;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Memory cache of decoded bitmaps by key, bounded by an eighth of the heap.
 */
public final class b {
	private final LruCache<String, Bitmap> cache;

	public b() {
		int maxKb = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 1024 / 8);
		cache = new LruCache<String, Bitmap>(maxKb) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return Math.max(1, value.getByteCount() / 1024);
			}
		};
	}

	public Bitmap get(String key) {
		return cache.get(key);
	}

	public void put(String key, Bitmap bitmap) {
		cache.put(key, bitmap);
	}
}
