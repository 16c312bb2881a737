/*
 * Collects a photo for another screen by chaining two child activities. First it launches
 * SPONCameraManager with request 1, passing along the source-chooser flag. Second, it sends the
 * photo it receives to FilterPickerActivity with request 2. The activity also returns a photo to
 * its caller. Neither child returns the image in its result intent. Instead the bitmaps arrive
 * through the static setters setPendingPhoto and setPendingFilteredPhoto before the matching
 * result comes in. After filtering, the bitmap is written into a static field of whichever caller
 * class matches the callingClass extra, and the activity finishes with RESULT_OK.
 */
package com.cyvitia.managers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import com.actionbarsherlock.app.SherlockActivity;
import com.google.analytics.tracking.android.EasyTracker;
import com.cyvitia.MainActivity;
import com.cyvitia.controllers.access.signup.CyvitiaSignUp;
import com.cyvitia.controllers.events.EventPhotoActivity;
import com.cyvitia.controllers.events.fragments.EditEventFragment;
import com.cyvitia.controllers.profile.EditProfileActivity;
import com.cyvitia.controllers.takephoto.fragments.AddPostActivity;
import com.cyvitia.controllers.takephoto.fragments.FilterPickerActivity;

import java.io.ByteArrayOutputStream;

public class CameraManagerWrapper extends SherlockActivity {
	private static final String TAG = CameraManagerWrapper.class.getSimpleName();
	/**
	 * Static slots, so a child activity can hand over a bitmap without an instance of this class.
	 * Both are cleared in onDestroy.
	 */
	private static Bitmap pendingPhoto;
	private static Bitmap pendingFilteredPhoto;
	/**
	 * The caller's class, read from the callingClass extra. It selects which static field receives
	 * the filtered photo and is the target of the return intent.
	 */
	private Class<?> callingClass = null;

	public static void setPendingPhoto(Bitmap bitmap) {
		CameraManagerWrapper.pendingPhoto = bitmap;
	}

	public static void setPendingFilteredPhoto(Bitmap bitmap) {
		CameraManagerWrapper.pendingFilteredPhoto = bitmap;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// read the calling class and the source chooser flag from the activity's "extras"
		Bundle extras = getIntent().getExtras();
		boolean ask = false;
		if (extras != null) {
			callingClass = (Class<?>) extras.getSerializable("callingClass");
			ask = extras.getBoolean("show_source_chooser", false);
		} else {
			Log.wtf(TAG,"No calling class!!!");
		}
		// start the camera activity 
		if (savedInstanceState == null) {
			Intent i = new Intent(this, SPONCameraManager.class);
			i.putExtra("show_source_chooser", ask);
			startActivityForResult(i, 1);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the static bitmaps so a later run cannot pick up a photo left over from this one.
		pendingPhoto = null;
		pendingFilteredPhoto = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (resultCode) {
			case RESULT_OK:
				switch (requestCode) {
				case 1:
					// If no photo was set, the OK result is ignored and this activity stays open.
					if (pendingPhoto != null)
					{
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						// Converted to JPEG bytes at quality 75 because an intent extra carries a
						// byte array, not a Bitmap.
						pendingPhoto.compress(Bitmap.CompressFormat.JPEG, 75, baos);
						byte[] b = baos.toByteArray();
						
						Intent filter = new Intent(CameraManagerWrapper.this, FilterPickerActivity.class);
						filter.putExtra("com.cyvitia.croppedPhoto", b);
						startActivityForResult(filter, 2);
					}
					break;
				case 2:
					if (pendingFilteredPhoto != null) {
						// isAssignableFrom also matches subclasses, and the first matching branch
						// wins. If nothing matches, no field is set but the activity still
						// finishes with RESULT_OK.
						if(EventPhotoActivity.class.isAssignableFrom(callingClass)) {
							EventPhotoActivity.photoBitmap = pendingFilteredPhoto;
						} else if (MainActivity.class.isAssignableFrom(callingClass)) {
							MainActivity.filteredBitmap = pendingFilteredPhoto;
						} else if (AddPostActivity.class.isAssignableFrom(callingClass)) {
							AddPostActivity.filteredBitmap = pendingFilteredPhoto;
						} else if (EditEventFragment.class.isAssignableFrom(callingClass)) {
							EditEventFragment.selectedImage = pendingFilteredPhoto;
						} else if (CyvitiaSignUp.class.isAssignableFrom(callingClass)) {
							CyvitiaSignUp.profilePhoto = pendingFilteredPhoto;
						} else if (EditProfileActivity.class.isAssignableFrom(callingClass)) {
							EditProfileActivity.photo = pendingFilteredPhoto;
						}
						
						// Cleared right after the handoff so the same bitmap is not delivered
						// twice.
						pendingFilteredPhoto = null;
						// hand the filtered photo over and return back to caller
						Intent returnIntent = new Intent(CameraManagerWrapper.this, callingClass);
						this.setResult(RESULT_OK, returnIntent);
						this.finish();	
					}
					break;
				}
				break;
			// A cancel from either child finishes without setResult, so the caller receives
			// RESULT_CANCELED.
			case RESULT_CANCELED:
				finish();
				break;				
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Analytics start and stop are paired with onStart and onStop.
		EasyTracker.getInstance().activityStart(this);
	}
	/** {@inheritDoc} */
	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

}
