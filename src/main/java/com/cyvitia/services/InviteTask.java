/*
 * Posts an event invitation as JSON to the event-invite URL in the background. It returns true
 * only when the reply status is 200.
 */
package com.cyvitia.services;

import android.content.Context;

import com.cyvitia.ServiceFactory;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.models.mapping.postobjects.EventInvitePost;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;

public class InviteTask<Parent extends Context> extends ContextBoundAsyncTask<Parent, EventInvitePost, Integer, Boolean> {
    public InviteTask(Parent parent) {
        super(parent);
    }

    @Override
    protected final Boolean runInBackground(EventInvitePost... params) {
        final HttpHeaders headers = new HttpHeaders();

        headers.setContentType(MediaType.APPLICATION_JSON);
        // Only params[0] is sent, exactly as given. An empty array throws, and exceptions from
        // postForEntity leave runInBackground uncaught.
        final HttpEntity<EventInvitePost> httpEntity = new HttpEntity<>(params[0], headers);
        final ResponseEntity<String> responseEntity = ServiceFactory.getRestTemplate().postForEntity(CyvitiaSingleton.getInstance().eventInviteUrl,
                httpEntity, String.class);
        // A non-200 success status, such as 201, yields false.
        return HttpStatus.OK.equals(responseEntity.getStatusCode());
    }
}
