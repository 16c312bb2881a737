package com.cyvitia.components.loaders;

import android.content.Context;
import android.widget.ImageView;

import com.cyvitia.ServiceFactory;
import com.novoda.imageloader.core.a_2;

/**
 * Static entry to the shared image loader: shows the placeholder, then the image at url.
 */
public final class ImageLoader {
	private ImageLoader() {
	}

	public static void load(ImageView view, String url) {
		loadImage(view, url, 0);
	}

	/**
	 * @param size width and height in pixels that the image is decoded down to
	 */
	public static void load(ImageView view, String url, int size) {
		loadImage(view, url, size);
	}

	public static void display(ImageView view, String url) {
		loadImage(view, url, 0);
	}

	public static void loadImage(ImageView view, String url) {
		loadImage(view, url, 0);
	}

	/**
	 * @param size width and height in pixels that the image is decoded down to; 0 for full size
	 */
	public static void loadImage(ImageView view, String url, int size) {
		if (view == null) {
			return;
		}
		Context context = view.getContext();
		com.novoda.imageloader.core.d.b tags = ServiceFactory.createPlaceholderOptions(context);
		tags.c = size;
		tags.d = size;
		view.setTag(tags.a(url, context));
		ServiceFactory.getImageLoader(context).a().a(view);
	}

	/**
	 * Downloads url into the file cache, so a later load finds it; does nothing before the loader
	 * exists.
	 */
	public static void load(String url) {
		a_2 imageLoader = ServiceFactory.getImageLoader(null);
		if (imageLoader != null) {
			imageLoader.a().b(url);
		}
	}
}
