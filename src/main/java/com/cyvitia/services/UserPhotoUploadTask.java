/*
 * Uploads a user's photo as multipart form data and returns the photo URL read from the server's
 * JSON reply. uploadPhoto runs on the background thread and records any RuntimeException in error.
 * onPostExecute then passes both the URL and that error to the listener's onError, which is called
 * on success too, with error null.
 */
package com.cyvitia.services;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.ServiceFactory;
import com.cyvitia.callbacks.StringErrorListener;
import com.cyvitia.components.loaders.ImageLoader;
import com.cyvitia.managers.SPONImageUtility;
import com.cyvitia.models.mapping.postobjects.UserPhotoPost;

import java.security.InvalidParameterException;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

public final class UserPhotoUploadTask extends AsyncTask<UserPhotoPost, Object, Object> {

	private final StringErrorListener listener;
	/**
	 * Set only when uploadPhoto catches a RuntimeException, so it stays null on success.
	 */
	private RuntimeException error;

	@Override
	protected final String doInBackground(UserPhotoPost... params) {
		return this.uploadPhoto(params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		String photoUrl = (String)result;
		if (this.listener != null) this.listener.onError(photoUrl, error);
	}

	public UserPhotoUploadTask(StringErrorListener listener) {
		this.listener = listener;
	}

	private String uploadPhoto(UserPhotoPost... payload) {

		UserPhotoPost post = payload[0];
		String photoUrl = null;

		try {
			HttpHeaders headers = new HttpHeaders();
			headers.setContentType(MediaType.MULTIPART_FORM_DATA);

			MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
			form.add("userid", post.userid);
			form.add("token", post.token);
			form.add("photo", SPONImageUtility.toUploadEntity(post.photo));

			HttpEntity<MultiValueMap<String, Object>> request = new HttpEntity<>(form, headers);
			RestTemplate restTemplate = ServiceFactory.getRestTemplate();
			ResponseEntity<JsonElement> response =  restTemplate.postForEntity(CyvitiaSingleton.getInstance().registerPhotoUrl, request, JsonElement.class);

			if (response.getStatusCode().equals(HttpStatus.OK)) {
				// A non-object body makes this cast throw ClassCastException, and a missing photo
				// key makes getAsString throw NullPointerException; both are caught below, leaving
				// photoUrl null.
				JsonObject root = (JsonObject)response.getBody();
				if (root != null) {
					JsonElement object = root.get("photo");
					photoUrl = object.getAsString();
					ImageLoader.load(photoUrl);

					// Blocks the background thread five seconds after starting the image load; an
					// interrupt skips the return here, but photoUrl is already set, so the final
					// return still yields the URL.
					Thread.sleep(5000L);
					return photoUrl;
				}
			}
			// Reached for a non-200 status or an empty body, so those cases reach the listener
			// through error like any other failure.
			throw new InvalidParameterException("Invalid server reply.");
		} catch (RuntimeException e) {
			Log.e("UserPhotoUploadService", "Failed to upload photo.", e);
			error = e;
		} catch (InterruptedException e) {
		}
		return photoUrl;
	}
}
