/*
 * Posts the access token and an event's id as a multipart form to the check-in URL, running inside
 * ContextBoundAsyncTask, and returns the Voucher parsed from the reply. The event is looked up
 * locally by the id in the first argument. On status 200 it returns the body, or an empty Voucher
 * when there is no body; any other status gives null.
 */
package com.cyvitia.services;

import com.cyvitia.ServiceFactory;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.models.Event;
import com.cyvitia.models.Voucher;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class EventPhotoUploadTask<Parent> extends ContextBoundAsyncTask<Parent, String, Void, Voucher> {

    public EventPhotoUploadTask(Parent context) {
        super(context);
    }

    @Override
    public Voucher runInBackground(String... postData) {
        Voucher voucher = null;
        // If the lookup returns null, event.eventId below throws, and the base class records it in
        // lastException and returns null.
        Event event = Event.findByEventId(postData[0]);
        String url = CyvitiaSingleton.getInstance().checkInUrl;

        // Compose an entity
        MultiValueMap<String, Object> parts = new LinkedMultiValueMap<String, Object>();
        parts.add("token", CyvitiaSingleton.getInstance().accessToken);
        parts.add("eventid", event.eventId);

        HttpHeaders reqHeaders = new HttpHeaders();
        reqHeaders.setContentType(MediaType.MULTIPART_FORM_DATA);

        HttpEntity<MultiValueMap<String, Object>> reqEntity = new HttpEntity<MultiValueMap<String, Object>>(parts, reqHeaders);

        // Make request
        ResponseEntity<Voucher> responseEntity = ServiceFactory
                .getRestTemplate().postForEntity(url, reqEntity, Voucher.class);
        if (HttpStatus.OK.equals(responseEntity.getStatusCode())){
            voucher = responseEntity.getBody();
            // An empty body still counts as success, so a bare Voucher is returned instead of
            // null.
            if(voucher == null){
                voucher = new Voucher();
            }
        }
        return voucher;
    }
}
