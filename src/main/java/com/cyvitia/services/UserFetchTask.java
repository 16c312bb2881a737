/*
 * Fetches a user by id with a GET that carries the access token in the query string. It returns
 * the parsed User only on a 200 reply and null otherwise.
 */
package com.cyvitia.services;

import com.cyvitia.ServiceFactory;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.models.User;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;

public class UserFetchTask<Parent> extends ContextBoundAsyncTask<Parent, String, Integer, User> {
    public UserFetchTask(Parent parent) {
        super(parent);
    }

    @Override
    public User runInBackground(String... params) {
        // params[0] must exist. An empty array throws, and so do request failures, which aren't
        // caught here.
        final String userId = params[0];
        final String url;
        final String token = CyvitiaSingleton.getInstance().accessToken;
        final HttpHeaders headers = new HttpHeaders();

        headers.setContentType(MediaType.APPLICATION_JSON);
        // Example: id 7 gives userGetUrl followed by 7?token= and the token.
        url = (CyvitiaSingleton.getInstance().userGetUrl + userId + "?token=" + token);

        final ResponseEntity<User> responseEntity = ServiceFactory.getRestTemplate().getForEntity(url, User.class);

        return HttpStatus.OK.equals(responseEntity.getStatusCode())?responseEntity.getBody():null;
    }
}
