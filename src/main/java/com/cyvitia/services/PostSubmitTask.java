/*
 * Creates or edits a post on the server from a SessionInfo, then saves the reply locally as a
 * UserUpdate. sendPost runs in the background and builds a multipart form, choosing the edit or
 * create URL by info.editing. onPostExecute then reports on the main thread, calling onStart for a
 * non-null reply and onStop for null.
 */
package com.cyvitia.services;

import android.os.AsyncTask;

import com.cyvitia.ServiceFactory;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.callbacks.LifecycleListener;
import com.cyvitia.managers.DateFormatUtils;
import com.cyvitia.models.User;
import com.cyvitia.models.UserUpdate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

public final class PostSubmitTask extends AsyncTask<Object, Object, Object> {

	private LifecycleListener listener;

	@Override
	protected final UserUpdate doInBackground(Object... params) {
		// The caller passes one SessionInfo.
		return this.sendPost((SessionInfo) params[0]);
	}

	@Override
	protected final void onPostExecute(Object result) {
		UserUpdate serverReply =  (UserUpdate)result;
		super.onPostExecute(serverReply);

		if (serverReply != null)
			listener.onStart();
		else {
			listener.onStop();
		}
	}

	public PostSubmitTask(LifecycleListener listener) {
		this.listener = listener;
	}

	private UserUpdate sendPost(SessionInfo... payload) {
		SessionInfo info = payload[0];
		String text = info.text;
		// editing picks edit over create: an edit is identified by updateid alone, while a new post
		// carries the author fields.
		final String url = info.editing ? CyvitiaSingleton.getInstance().editUpdateUrl : CyvitiaSingleton.getInstance().createUpdateUrl;
		final User user = User.getCurrent();
		final MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();

		form.add("token", CyvitiaSingleton.getInstance().accessToken);
		form.add("text", text);

		// For a new post, a missing user id, short name or photo returns null before any request
		// is made, which onPostExecute turns into onStop.
		if (!info.editing) {

			if (user.userId != null)
				form.add("userid", user.userId);
			else {
				return null;
			}

			if (user.getShortName() != null)
				form.add("username", user.getShortName());
			else {
				return null;
			}

			if (user.photo != null)
				form.add("userphoto", user.photo);
			else {
				return null;
			}
		} else {
			form.add("updateid", info.details.updateId);
		}

		UserUpdate serverReply = null;
		try {
			HttpHeaders headers = new HttpHeaders();
			headers.setContentType(MediaType.MULTIPART_FORM_DATA);
			HttpEntity<MultiValueMap<String, Object>> entity = new HttpEntity<>(form, headers);

			RestTemplate restTemplate = ServiceFactory.getRestTemplate();
			serverReply = restTemplate.postForObject(url, entity, UserUpdate.class);

			// Stamps the reply with the device's current time, not a server time: the date is
			// formatted with the UTC formatter and parsed back, and an edit changes only
			// updatedAt.
			SimpleDateFormat dateFormat = DateFormatUtils.createUtcFormat();
			String created = dateFormat.format(new Date());
			if (!info.editing) {
				try {
					serverReply.createdAt = dateFormat.parse(created);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			try {
				serverReply.updatedAt = dateFormat.parse(created);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// The locally sent text and, for a new post, the current user overwrite what the
			// server returned before the record is saved.
			serverReply.text = text;
			if (!info.editing) {
				serverReply.creator = user;
			}
			serverReply.save();
		}
		catch (RestClientException e) {
			e.printStackTrace();
		}
		catch (NullPointerException e) {
			e.printStackTrace();
		}
		return serverReply;
	}
}
