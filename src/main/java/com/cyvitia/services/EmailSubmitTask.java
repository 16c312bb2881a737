/*
 * Posts an email address, plus an optional client id, as a multipart form to the password reset
 * URL held by CyvitiaSingleton. The outcome goes only to RequestLifecycleListener callbacks, which
 * submitEmail calls from doInBackground and so run on the background thread. The Boolean task
 * result is always false.
 */
package com.cyvitia.services;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.cyvitia.ServiceFactory;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.callbacks.RequestLifecycleListener;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestTemplate;

public final class EmailSubmitTask extends AsyncTask<String, Object, Boolean> {

	/**
	 * Gets onStart for a 200 reply, onClientError for a 4xx, onServerError for a 5xx and onFinish
	 * when the server can't be reached; any other success status triggers no callback.
	 */
	RequestLifecycleListener listener;


	@Override
	protected final Boolean doInBackground(String... params) {
		return this.submitEmail(params);
	}

	public EmailSubmitTask(RequestLifecycleListener listener) {
		this.listener = listener;
	}

	private Boolean submitEmail(String... params) {
		final String url = CyvitiaSingleton.getInstance().resetPasswordUrl;
		final MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();

		form.add("email", params[0]);

		// Requires a second argument, so fewer than two params throws
		// ArrayIndexOutOfBoundsException; a null or empty client id leaves clientid out of the
		// form.
		String clientId = params[1];
		if (!TextUtils.isEmpty(clientId)) {
			form.add("clientid", clientId);
		}

		try {
			HttpHeaders headers = new HttpHeaders();
			headers.setContentType(MediaType.MULTIPART_FORM_DATA);
			HttpEntity<MultiValueMap<String, Object>> request = new HttpEntity<>(form, headers);

			RestTemplate restTemplate = ServiceFactory.getRestTemplate();
			ResponseEntity<String> response =  restTemplate.postForEntity(url, request, String.class);
			if (response.getStatusCode().equals(HttpStatus.OK)) {
				listener.onStart();
			}
		} catch (HttpClientErrorException e) {
			listener.onClientError(e);
		} catch (HttpServerErrorException e) {
			listener.onServerError(e);
		} catch (ResourceAccessException e) {
			listener.onFinish();
		}
		return false;
	}
}
