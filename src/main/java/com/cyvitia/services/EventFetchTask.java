/*
 * Fetches one event by id with a GET that carries the access token in the query string. It returns
 * the parsed Event only on a 200 reply and null otherwise.
 */
package com.cyvitia.services;

import com.cyvitia.ServiceFactory;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.models.Event;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;

public class EventFetchTask<Parent> extends ContextBoundAsyncTask<Parent, String, Integer, Event> {
    public EventFetchTask(Parent parent) {
        super(parent);
    }

    @Override
    public Event runInBackground(String... params) {
        // params[0] must be present; an empty array throws.
        final String eventId = params[0];
        final String url;
        final String token = CyvitiaSingleton.getInstance().accessToken;
        final HttpHeaders headers = new HttpHeaders();

        headers.setContentType(MediaType.APPLICATION_JSON);
        // Example: id 42 gives eventGetUrl followed by 42?token= and the token, with neither value
        // URL-encoded.
        url = (CyvitiaSingleton.getInstance().eventGetUrl + eventId + "?token=" + token);

        final ResponseEntity<Event> responseEntity = ServiceFactory.getRestTemplate().getForEntity(url, Event.class);
        return HttpStatus.OK.equals(responseEntity.getStatusCode()) ? responseEntity.getBody() : null;
    }
}
