/*
 * Sends a UserInvitePost as a JSON body to the invite URL from a context-bound background task and
 * yields whether the server answered 200 OK.
 */
package com.cyvitia.services;

import android.content.Context;

import com.cyvitia.ServiceFactory;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.models.mapping.postobjects.UserInvitePost;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

public class UserInviteTask<Parent extends Context> extends ContextBoundAsyncTask<Parent, UserInvitePost, Integer, Boolean> {


	@Override
	protected final Boolean runInBackground(UserInvitePost... params) {

		final UserInvitePost post = params[0];
		final HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);

		final HttpEntity<UserInvitePost> entity = new HttpEntity<>(post, headers);
		final RestTemplate restTemplate = ServiceFactory.getRestTemplate();
		final ResponseEntity<String> response = restTemplate.postForEntity(CyvitiaSingleton.getInstance().inviteUrl, entity, String.class);
		// Any other status, including another 2xx such as 201, gives false; exceptions from
		// postForEntity are not caught in this method.
		return HttpStatus.OK.equals(response.getStatusCode());
	}


	public UserInviteTask(Parent context) {
		super(context);
	}
}
