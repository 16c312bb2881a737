package com.cyvitia.managers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.drew.imaging.ImageProcessingException;
import com.drew.metadata.MetadataException;
import com.drew.imaging.ImageMetadataReader;
import com.drew.metadata.exif.ExifIFD0Directory;
import com.cyvitia.AppHelpers;
import com.cyvitia.Preferences;
import com.cyvitia.dialog.ProgressDialogFragment;
import com.cyvitia.resources.StringIds;
import com.cyvitia.services.ContextBoundAsyncTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Processes a photo off the main thread behind a progress dialog, then finishes the screen with
 * the saved file's URI as its result.
 */
class PhotoProcessingTask extends ContextBoundAsyncTask<SPONCameraManager, Uri, Void, Uri> {
	private final String logTag = PhotoProcessingTask.class.getName();
	final SPONCameraManager cameraManager;

	/**
	 * base goes to the superclass, whose contextRef the callbacks read; cameraManager serves the
	 * background work.
	 */
	public PhotoProcessingTask(final SPONCameraManager cameraManager,
							   final SPONCameraManager base) {
		super(base);

		this.cameraManager = cameraManager;
	}

	@Override
	protected final Uri runInBackground(final Uri... params) {
		return PhotoProcessingTask.this.processImage(params);
	}

	@Override
	protected final void onResult(final Uri result) {
		// A null URI means processing or saving failed, and it becomes RESULT_CANCELED.
		final Uri imageResult = (Uri) result;

		// Set the result code
		final int resultCode = (imageResult != null)? Activity.RESULT_OK : Activity.RESULT_CANCELED;

		// The tag looked up here must match the one onStart adds the dialog under, or the dialog
		// stays open.
		final SPONCameraManager context = PhotoProcessingTask.this.contextRef.get();

		// Find the progress modal dialog
		final Fragment progress = context.getSupportFragmentManager().findFragmentByTag("dialogue_fragment");

		// Close the progress dialog
		if (progress != null) {
			context.getSupportFragmentManager()
				.beginTransaction()
				.remove(progress)
				.commit();
		}

		// Remember the latest processed image
		SPONCameraManager.latestImageUri = imageResult;

		final Intent responseIntent = new Intent();
		responseIntent.setData(imageResult);

		// Set the result
		context.setResult(resultCode, responseIntent);
		SPONCameraManager.finishProcessing(context);

		// Close down camera
		context.finish();
	}

	@Override
	protected final void onStart() {
		final SPONCameraManager context = this.contextRef.get();

		// Show a progress modal dialog
		final FragmentTransaction ft = context.getSupportFragmentManager()
			.beginTransaction();

		final Fragment progress = ProgressDialogFragment
			.newInstance(context.getString(StringIds.wait_image_processing), false);

		// We assign the progress modal dialog a specific tag so that we can find it's reference later
		ft.add(progress, "dialogue_fragment")
			.commit();
	}

	/**
	 * Returns null when there is no orientation tag, when there is nothing to change, or when the
	 * metadata cannot be read.
	 */
	private Matrix getRotationMatrix(final InputStream stream) {
		Matrix output = null;
		try {
			final BufferedInputStream input = new BufferedInputStream(stream);
			final ExifIFD0Directory directory = ImageMetadataReader.readMetadata(input, false).getDirectory(ExifIFD0Directory.class);

			// Find the current orientation of the image so we can rotate it if needed.
			// 274 is the EXIF orientation tag.
			if (directory != null && directory.containsTag(274)) {
				final int orientation = directory.getInt(274);
				output = new Matrix();

				// Mirrored cases rotate and then flip; postScale applies after postRotate, so
				// swapping the calls changes the result.
				switch (orientation) {
					case 6:
						output.postRotate(90);
						break;
					case 3:
						output.postRotate(180);
						break;
					case 8:
						output.postRotate(270);
						break;
					case 2:
						output.postScale(-1, 1);
						break;
					case 4:
						output.postRotate(180);
						output.postScale(-1, 1);
						break;
					case 5:
						output.postRotate(90);
						output.postScale(-1, 1);
						break;
					case 7:
						output.postRotate(270);
						output.postScale(-1, 1);
						break;
					// Other values give null, so the caller keeps the sampled bitmap without
					// copying it.
					default:
						output = null;
						break;
				}
			}
		} catch (ImageProcessingException e) {
			Log.e(this.logTag, "Failed to read image metadata: " + e.getMessage());
		} catch (IOException e) {
			Log.e(this.logTag, "Failed to read image metadata: " + e.getMessage());
		} catch (MetadataException e) {
			Log.e(this.logTag, "Failed to read image exif data: " + e.getMessage());
		}

		return output;
	}

	/**
	 * params[0] is the source and params[1] the destination file URI; fewer params or any failure
	 * returns null.
	 */
	private Uri processImage(final Object... params) {
		Uri result = null;

		if (params != null && params.length >= 2) {
			final Uri sourceUri = (Uri) params[0];
			final Uri destinationUri = (Uri) params[1];

			final Context context = this.cameraManager.getApplicationContext();

			try {
				// Decode and return the sampled bitmap
				InputStream inputStream = AppHelpers.openImageStream(context, sourceUri);
				final Bitmap sampledBitmap = AppHelpers.decodeSampledBitmap(inputStream);
				inputStream.close();

				// Read the rotation exif data for the image and return the rotation matrix
				inputStream = AppHelpers.openImageStream(context, sourceUri);
				// The source is reopened because decoding has already read through the first
				// stream.
				final Matrix orientationMatrix = this.getRotationMatrix(inputStream);
				inputStream.close();

				Bitmap orientedBitmap = sampledBitmap;
				if (orientationMatrix != null) {
					orientedBitmap = Bitmap.createBitmap(sampledBitmap, 0, 0,
						sampledBitmap.getWidth(), sampledBitmap.getHeight(),
						orientationMatrix, true);
				}

				// Process the oriented bitmap. This operation can be time-consuming.
				final Bitmap processed = SPONCameraManager.processBitmap(orientedBitmap);

				if (processed != null) {
					Bitmap finalBitmap = processed;

					// Save the result to the destination file
					if (AppHelpers.saveBitmapAsJpeg(processed, new File(destinationUri.getPath()))) {
						// Broadcast media scan only if the image was saved successfully
						// Broadcast media scanning so that latest images appears
						// in gallery of Android phone (only if user has enabled to save in Gallery)
						new Preferences();
						if (Preferences.getBooleanOrFalse("com.cyvitia.setting_gallery")) {
							final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
							intent.setData(destinationUri);
							this.cameraManager.sendBroadcast(intent);
						}

						// Only a saved file yields a URI; when saving fails the caller gets null,
						// yet the processed bitmap is still set as pending.
						result = destinationUri;
					}

					// Set the output image
					CameraManagerWrapper.setPendingPhoto(finalBitmap);
				} else {
					Log.e(this.logTag, "Image couldn't be decoded/cropped.");
				}
			} catch (FileNotFoundException e) {
				Log.e(this.logTag, "Failed to open image input stream: " + e.getMessage());
			} catch (IOException e) {
				Log.e(this.logTag, "Failed to open image input stream: " + e.getMessage());
			}
		}

		return result;
	}
}
