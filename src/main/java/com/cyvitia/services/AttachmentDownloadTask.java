/*
 * Downloads the file at the first URL argument on a background thread into one fixed file name in
 * the public Downloads folder, then reports on the UI thread. doInBackground writes the file and
 * keeps any exception in error; onPostExecute gives the listener the file Uri, or the kept
 * exception when the Uri is null. Each run replaces the file written by the one before.
 */
package com.cyvitia.services;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.cyvitia.callbacks.UriListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Task that downloads attachment
 */
public final class AttachmentDownloadTask extends AsyncTask<String, Integer, Uri> {

	private static String LOG_TAG = "AttachmentDownloadService";
	
	/**
	 * Fixed name, so every download overwrites the previous attachment.
	 */
	private static String ATTACHMENT_FILE_NAME = "example-email-attachment.jpg";
	
	private Exception error = null;
	private final UriListener listener;
	
	@Override
	protected final Uri doInBackground(final String... params) {
		return downloadAttachment(params);
	}
	
	protected final void onPostExecute(final Uri result) {
		final Exception e = error;
		error = null;
		if (listener != null) {
			if (result != null) {
				listener.onUri(result);
			} else {
				listener.onError(e);
			}			
		}
	}	
	
	public AttachmentDownloadTask(final UriListener listener) {

		this.listener = listener;
	}
	
	/**
	 * Only params[0] is read; a missing argument or bad URL throws inside the try and is reported
	 * like any other failure.
	 */
	private Uri downloadAttachment(final String... params) {
	    
		Uri result = null;

		try {
			// Create file
			File downloadFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
			if (!downloadFolder.exists()) {
			    downloadFolder.mkdirs();
			}
			
			File f = new File(downloadFolder, ATTACHMENT_FILE_NAME);
			if (f.exists()) {
			    // Delete if already exists
			    f.delete(); 
			}
			// The file exists before any bytes arrive, so a failed download can leave an empty or
			// partial file behind.
			f.createNewFile();
			FileOutputStream fos = new FileOutputStream(f);
			try {
				// Download the attachment
				final HttpURLConnection connection = (HttpURLConnection) new URL(params[0]).openConnection();
				try {
					connection.setRequestMethod("GET");
					connection.connect();
					final InputStream input = connection.getInputStream();
					try {
						byte data[] = new byte[1024];
						int count = 0;
						// read returns -1 at end of stream; the loop stops there, copying up to
						// 1024 bytes per pass.
						while ((count = input.read(data)) > 0) {
							fos.write(data, 0, count);
						}
					} finally {
						input.close();
					}
				} finally {
					connection.disconnect();
				}
			} finally {
				fos.close();
			}
			
			// Reached only if every step above succeeded; otherwise result stays null.
			result = Uri.parse(f.toURI().toString());
			
		} catch (final Exception e) {
			Log.e(LOG_TAG, "Failed to download attachment", e);
			// Kept for onPostExecute, which passes it to onError because result is null.
			error = e;
		}
		
		return result;
	}	
	
}
