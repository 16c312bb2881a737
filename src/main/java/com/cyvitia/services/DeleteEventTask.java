/*
 * Asks the server to delete one event: deleteEvent posts the access token and the first event's id
 * as a multipart form to the delete URL and counts only status 200 as success. onPostExecute
 * passes that boolean to the listener, and a caught exception gives false, the same as a refused
 * request.
 */
package com.cyvitia.services;

import android.os.AsyncTask;

import com.cyvitia.ServiceFactory;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.callbacks.ToggleListener;
import com.cyvitia.models.Event;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestClientException;

/**
 * Task that sends Event to the server to be deleted. Returns true if the
 * Request was successfull.
 */
public final class DeleteEventTask extends
		AsyncTask<Event, Integer, Boolean> {

	/**
	 * Holds the last caught exception; onPostExecute clears it without handing it to the listener.
	 */
	private Exception error = null;
	final ToggleListener listener;

	@Override
	protected final Boolean doInBackground(final Event... params) {
		return deleteEvent(params);
	}

	/**
	 * The listener only learns success or failure, never why a delete failed.
	 */
	protected final void onPostExecute(final Boolean result) {
		final Exception e = error;
		error = null;
		if (listener != null) {
			listener.onResult(result);
		}
	}

	public DeleteEventTask(final ToggleListener listener) {
		this.listener = listener;
	}

	/**
	 * Sends the delete request for the event
	 * 
	 * @param values events; only the first item is used
	 * @return true if the server answered with status 200
	 */
	private Boolean deleteEvent(final Event... values) {
		// Stays false unless the post completes with status 200.
		boolean success = false;
		// Read before the try, so an empty argument list throws out of the task instead of
		// returning false.
		Event target = values[0];
		String url;
		url = CyvitiaSingleton.getInstance().deleteEventUrl;

		MultiValueMap<String, String> parts = new LinkedMultiValueMap<String, String>();
		parts.add("token", CyvitiaSingleton.getInstance().accessToken);
		parts.add("eventid", target.eventId);
		try {
			HttpHeaders requestHeaders = new HttpHeaders();
            requestHeaders.setContentType(MediaType.MULTIPART_FORM_DATA);
            HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String, String>>(parts, requestHeaders);

            ResponseEntity<String> voucherResult = ServiceFactory
                    .getRestTemplate().postForEntity(url, requestEntity, String.class);

            // Exact match on 200, so other success codes such as 201 or 204 are reported as
            // failure.
            success = voucherResult.getStatusCode().equals(HttpStatus.OK);


		} catch (RestClientException e) {
			// success remains false, so the listener is told the delete did not happen.
			this.error = e;
			
		} catch (NullPointerException e) {
			this.error = e;
		}

		return success;
	}
}
