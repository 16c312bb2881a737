package com.cyvitia.services;

import android.os.AsyncTask;

import com.google.gson.JsonElement;
import com.cyvitia.ServiceFactory;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.callbacks.BooleanListener;
import com.cyvitia.models.mapping.postobjects.BlockUserPost;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.ResourceAccessException;

/**
 * Task that sends a block or unblock request using {@link BlockUserPost}.
 */
public final class BlockUserTask extends AsyncTask<BlockUserPost, Integer, Integer> {

	// Result codes: -1 Error ; 0 block ; 1 unblock
	private Exception error = null;
	private BooleanListener listener;

	@Override
	protected final Integer doInBackground(final BlockUserPost... params) {
		return blockUser(params);
	}

	protected final void onPostExecute(final Integer result) {
		final BooleanListener l = listener;
		if (l != null) {
			// A result of -1 means failure. 0 (blocked) is reported as true and 1 (unblocked) as
			// false.
			if (result.intValue() < 0) {
				l.onError(error);
			} else {
				l.onResult(result.intValue() == 0);
			}
		}
	}

	public BlockUserTask(final BooleanListener listener) {
		this.listener = listener;
	}

	/**
	 * Sends the request to the block or unblock url
	 * @param values request data; only the first item is used
	 * @return -1 on error, 0 if blocked, 1 if unblocked
	 */
	private Integer blockUser(final BlockUserPost... values) {
		// 0 block ; 1 unblock
		int result = -1;
		error = null;
        // Only the first item is used; calling with no items throws.
        BlockUserPost postData = values[0];
		String url;
		if (postData.block) {
			url = CyvitiaSingleton.getInstance().blockUrl;
		} else {
			url = CyvitiaSingleton.getInstance().unblockUrl;
		}

		// Assign access token and userId to the request object
		postData.token = CyvitiaSingleton.getInstance().accessToken;
		// token and userid are overwritten from the singleton, so values the caller set on them
		// are discarded.
		postData.userid = CyvitiaSingleton.getInstance().userId;

		try {

			final HttpHeaders reqHeaders = new HttpHeaders();
			reqHeaders.setContentType(MediaType.APPLICATION_JSON);
			final HttpEntity<BlockUserPost> reqEntity = new HttpEntity<BlockUserPost>(postData, reqHeaders);

			final ResponseEntity<JsonElement> responseEntity = ServiceFactory.getRestTemplate().postForEntity(url, reqEntity, JsonElement.class);
			// A status other than 200 that throws nothing leaves the result at -1 with error null,
			// so onError receives null.
			if (HttpStatus.OK.equals(responseEntity.getStatusCode())) {
				if (postData.block) {
					result = 0;
				} else {
					result = 1;
				}
			}

		} catch (HttpClientErrorException e) {
			// Client and server HTTP errors are kept for onError; the result stays -1.
			error = e;
		} catch (HttpServerErrorException e) {
			error = e;
		} catch (ResourceAccessException e) {
			error = e;
		}

		return result;
	}

}
