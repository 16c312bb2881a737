// Stand-in for the novoda image loader's Loader: fills an ImageView from the URL in its ImageTag.
package com.novoda.imageloader.core.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.novoda.imageloader.core.b_2;
import com.novoda.imageloader.core.model.ImageTag;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Shows the placeholder at once, then downloads the image (HttpURLConnection) into the file cache,
 * decodes it near the tag's size, keeps it in the memory cache and sets it on the view if the view
 * still asks for it.
 */
public final class Loader {
	private static final ExecutorService WORKERS = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable task) {
			Thread thread = new Thread(task, "image-loader");
			thread.setDaemon(true);
			return thread;
		}
	});

	private final Context context;
	private final b_2 settings;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public Loader(Context context, b_2 settings) {
		this.context = context;
		this.settings = settings;
	}

	/**
	 * Loads the image named by the view's ImageTag; a view without one is left alone.
	 */
	public void a(ImageView view) {
		if (!(view.getTag() instanceof ImageTag)) {
			return;
		}
		final ImageTag tag = (ImageTag) view.getTag();
		Bitmap cached = TextUtils.isEmpty(tag.url) ? null : settings.b.get(memoryKey(tag));
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		if (tag.placeholder > 0) {
			view.setImageResource(tag.placeholder);
		} else {
			view.setImageDrawable(null);
		}
		if (TextUtils.isEmpty(tag.url)) {
			return;
		}
		final WeakReference<ImageView> viewRef = new WeakReference<ImageView>(view);
		WORKERS.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = decode(tag);
				if (bitmap == null) {
					return;
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						ImageView target = viewRef.get();
						// A recycled view may meanwhile ask for another image.
						if (target != null && target.getTag() == tag) {
							target.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	/**
	 * Downloads the image into the file cache in the background without showing it.
	 */
	public void b(final String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		WORKERS.execute(new Runnable() {
			@Override
			public void run() {
				fetch(url);
			}
		});
	}

	private Bitmap decode(ImageTag tag) {
		File file = fetch(tag.url);
		if (file == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (tag.width > 0 && tag.height > 0) {
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file.getPath(), options);
			int sample = 1;
			while (options.outWidth / (sample * 2) >= tag.width && options.outHeight / (sample * 2) >= tag.height) {
				sample *= 2;
			}
			options = new BitmapFactory.Options();
			options.inSampleSize = sample;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
		if (bitmap != null) {
			settings.b.put(memoryKey(tag), bitmap);
		}
		return bitmap;
	}

	/**
	 * The cached file of the url, downloaded first when missing; null when the download fails.
	 */
	private File fetch(String url) {
		File dir = settings.e != null ? settings.e : context.getCacheDir();
		File file = new File(dir, fileName(url));
		if (file.isFile() && file.length() > 0) {
			return file;
		}
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(settings.g);
			connection.setReadTimeout(settings.f);
			connection.setInstanceFollowRedirects(true);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			dir.mkdirs();
			File partial = File.createTempFile("img", ".part", dir);
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(partial);
			try {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) != -1; ) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			if (!partial.renameTo(file)) {
				partial.delete();
			}
			return file.isFile() ? file : null;
		} catch (IOException e) {
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static String memoryKey(ImageTag tag) {
		return tag.url + "#" + tag.width + "x" + tag.height;
	}

	private static String fileName(String url) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			return Integer.toHexString(url.hashCode());
		}
	}
}
