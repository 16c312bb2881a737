// Stand-in for the novoda image loader's ImageTag: what an ImageView's tag asks the loader for.
package com.novoda.imageloader.core.model;

public final class ImageTag {
	public final String url;
	/** Drawable shown until the image arrives and when it fails; 0 or less for none. */
	public final int placeholder;
	/** Size to decode to; 0 or less decodes at full size. */
	public final int width;
	public final int height;

	public ImageTag(String url, int placeholder, int width, int height) {
		this.url = url;
		this.placeholder = placeholder;
		this.width = width;
		this.height = height;
	}
}
