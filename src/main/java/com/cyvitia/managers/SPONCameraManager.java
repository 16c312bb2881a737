/*
 * Obtains one image, from the camera or from a gallery picker, and passes it to a
 * PhotoProcessingTask. On first creation it either shows a two-item source dialog, when the
 * show_source_chooser extra is true, or calls launchCamera directly. Both paths reserve a file
 * path under Pictures/Cyvitia as currentImageUri. The camera writes the photo to that path, while
 * the gallery returns a content Uri of its own. An OK result starts one task with the returned Uri
 * and the reserved one. imageTask blocks a second task until finishProcessing clears it.
 * currentImageUri survives recreation through saved state and is mirrored into the static
 * latestImageUri. A cancel clears both and finishes.
 */
package com.cyvitia.managers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.google.analytics.tracking.android.EasyTracker;
import com.cyvitia.AppHelpers;
import com.cyvitia.resources.StringIds;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/* Launch the camera service to capture a new image and process it */
public class SPONCameraManager extends SherlockFragmentActivity {

	private final static String TAG = SPONCameraManager.class.getSimpleName();
	/**
	 * Static mirror of currentImageUri, readable without an instance. It is set whenever a file is
	 * reserved or state is restored, and cleared on cancel.
	 */
	public static Uri latestImageUri = null;
	/**
	 * Non-null while a processing task runs. onActivityResult ignores OK results until it is
	 * cleared.
	 */
	AsyncTask<?, ?, ?> imageTask;

	/**
	 * The reserved file's Uri, saved in onSaveInstanceState because the camera app may run while
	 * this activity is destroyed.
	 */
	Uri currentImageUri = null;

	// Crop the bitmap to a centered square
	static Bitmap cropToSquare(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		// Landscape 4000x3000 gives x = 2000 - 1500 = 500 and a side of 3000. Portrait 3000x4000
		// gives y = 500 and a side of 3000.
		if (bitmap.getWidth() >= bitmap.getHeight()) {
			return Bitmap.createBitmap(bitmap, bitmap.getWidth() / 2 - bitmap.getHeight() / 2, 0,
					bitmap.getHeight(), bitmap.getHeight());
		}
		return Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() / 2 - bitmap.getWidth() / 2,
				bitmap.getWidth(), bitmap.getWidth());
	}

	// Crop the decoded photo to a centred square; null in gives null out
	static Bitmap processBitmap(Bitmap bitmap) {
		return cropToSquare(bitmap);
	}

	// Release the finished image task
	static void finishProcessing(SPONCameraManager cameraManager) {
		// Without this, later OK results would be skipped by the imageTask check.
		cameraManager.imageTask = null;
	}

	/**
	 * Only builds the path Pictures/Cyvitia/cyvitia_imageyyyyMMdd_HHmmss.jpg and does not create
	 * the file. Two calls within the same second return the same name.
	 */
	static File createImageFile() {
		// Save files in Pictures/Cyvitia
		
		File parent = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

		String directoryName = "Cyvitia";
		if (!TextUtils.isEmpty(directoryName))
		{
			parent = new File(parent, directoryName);
		}
		
		// If the directory cannot be created, null is returned, and every caller here treats that
		// as a cancel.
		if (!parent.exists())
			if (!parent.mkdirs())
			{
				parent = null;
			}
		if (parent == null) {
			return null;
		}
		
		// The timestamp uses the device's local time.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String tsPart = sdf.format(new Date());
			
		return new File(parent.getPath() + File.separator
				+ "cyvitia_image" + tsPart + ".jpg");
	}
	
	public static File saveBitmapToImageFile(Bitmap bitmap) {
		File imageFile = createImageFile();
		// Returns null both when no path could be reserved and when saveBitmapAsJpeg reports
		// failure.
		if(imageFile == null || !AppHelpers.saveBitmapAsJpeg(bitmap,imageFile)) {
			return null;
		}
		return imageFile;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// On recreation only the Uri is restored; the chooser or camera is not launched again,
		// because the pending child result will still arrive.
		if (savedInstanceState != null) {
			currentImageUri = (Uri) savedInstanceState
					.getParcelable("currentImageUri");
			latestImageUri = currentImageUri;
		} else {
			
			Bundle extras = null;
			if(getIntent()!=null) {
				extras = getIntent().getExtras();
			}
			boolean ask = false;
			if (extras != null) {
				ask = extras.getBoolean("show_source_chooser", false);
			}
			if(ask) {
				// The click handler relies on this order: index 0 is the camera, and any other
				// index is the gallery.
				String[] items = { getString(StringIds.from_camera), getString(StringIds.from_sd_card) };

				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, items);

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(StringIds.select_image_source);
				builder.setAdapter( adapter, new DialogInterface.OnClickListener() {
					public void onClick( DialogInterface dialog, int item ) {
						if(item == 0) {
							launchCamera();
						} else {
							// The gallery path also reserves a file, because currentImageUri is
							// later passed to the task as the second Uri.
							File imageFile = createImageFile();
							if (imageFile == null) {
								dialog.dismiss();
								setResult(RESULT_CANCELED);
								finish();
								return;
							}
							currentImageUri = Uri.fromFile(imageFile);
							latestImageUri = currentImageUri;

							Intent intent = new Intent();
					        intent.setType("image/*");
					        intent.setAction(Intent.ACTION_GET_CONTENT);
				
							// Request 2 selects the gallery branch in onActivityResult.
							startActivityForResult(Intent.createChooser(intent, getString(StringIds.image_chooser_title)), 2);
						}
						dialog.dismiss();
					}
				} );
				builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
					
					@Override
					public void onCancel(DialogInterface arg0) {
						// Dismissing the dialog acts like Back, which finishes the activity
						// without a result, so the caller sees RESULT_CANCELED.
						onBackPressed();
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			} else {
				launchCamera();
			}
		}
		
	}

	/** {@inheritDoc} */
	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	/** {@inheritDoc} */
	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	final void launchCamera() {
		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		boolean hasCamera = false;
		Context c = getApplicationContext();
		if (c != null) {
			PackageManager packageManager = c.getPackageManager();
			if (packageManager != null) {
				// hasCamera stays false if the context or package manager is null.
				hasCamera = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA);
			}
		}
		if (hasCamera) {
			File imageFile = createImageFile();
			if (imageFile == null) {
				setResult(RESULT_CANCELED);
				finish();
				return;
			}
			currentImageUri = Uri.fromFile(imageFile);
			latestImageUri = currentImageUri;
			// EXTRA_OUTPUT asks the camera app to write the full image to the reserved file. Such
			// apps may return null data, which is why request 1 falls back to currentImageUri.
			i.putExtra(MediaStore.EXTRA_OUTPUT, currentImageUri);
			startActivityForResult(i, 1);
		} else {
			// Only a toast is shown. The activity neither sets a result nor finishes here.
			Toast.makeText(this, StringIds.no_camera_detected,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (resultCode) {
		case RESULT_OK:
			// imageTask is released only when processing ends, so one result is processed at a time.
			if (imageTask == null) {
				Uri imageUri = null;

				// Avoid processing results while an image task is still
				// running..
				switch (requestCode) {
				case 1: // The camera photo case where data==null and the output
						// is an uri
					imageUri = data != null ? data.getData() : null;
					if (imageUri == null) {
						imageUri = currentImageUri;
					}
					break;
				case 2: // The gallery photo case
					// The gallery path has no fallback; a null Uri leads to the cancel branch
					// below.
					imageUri = data != null ? data.getData() : null;
					break;
				}

				if (imageUri != null) {
					PhotoProcessingTask pt = new PhotoProcessingTask(this, this);
					// The order matters: the returned or picked Uri comes first, then the reserved
					// file's Uri.
					pt.execute(new Uri[] { imageUri, currentImageUri });
					imageTask = pt;
				} else {
					Log.wtf(TAG, "Image URI is set to null!!.");
					this.setResult(RESULT_CANCELED);
					this.finish();
				}
			}
			break;
		case RESULT_CANCELED:
			// Both Uris are cleared so a later run does not reuse a stale path.
			this.currentImageUri = null;
			this.latestImageUri = null;
			this.setResult(RESULT_CANCELED);
			this.finish();
			break;
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored only when set; on restore, getParcelable returns null for a missing key.
		if (currentImageUri != null) {
			outState.putParcelable("currentImageUri", currentImageUri);
		}
	}
}
