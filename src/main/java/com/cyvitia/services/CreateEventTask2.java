/*
 * Turns a map of event fields into a multipart form and posts it to the edit-event URL on a
 * background thread, then reports the parsed Event to an EventRequestListener. doInBackground
 * passes the varargs to createEvent. createEvent reads fixed keys, formats the three times with
 * the shared UTC format, adds the fields of at most one venue and posts the form. The listener is
 * called from the worker thread inside createEvent, because onPostExecute is not overridden, and
 * the same Event is also the task's result.
 */
package com.cyvitia.services;

import android.os.AsyncTask;

import com.cyvitia.ServiceFactory;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.callbacks.EventRequestListener;
import com.cyvitia.managers.DateFormatUtils;
import com.cyvitia.models.CustomVenue;
import com.cyvitia.models.Event;
import com.cyvitia.models.EventVenue;
import com.cyvitia.models.GoogleVenue;

import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;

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

public final class CreateEventTask2 extends AsyncTask<LinkedHashMap<String, Object>, Integer, Event> {

    @Override
    protected final Event doInBackground(LinkedHashMap<String, Object>... entries) {
        return createEvent(entries);
    }

    /**
     * Must be non-null whenever the server answers 200 or with a 4xx or 5xx error, because those
     * paths call it without a check.
     */
    private EventRequestListener callback;

    public CreateEventTask2(EventRequestListener callback) {
        this.callback = callback;
    }

    /**
     * Only entries[0] is read. eventId, name, desc and radius must map to non-null values, and
     * opens, starts and ends must map to values SimpleDateFormat can format, such as a Date.
     * Otherwise the call throws before any request is made.
     */
    private Event createEvent(LinkedHashMap<String, Object>... entries) {
        final LinkedHashMap<String, Object> entry = entries[0];
        final SimpleDateFormat format = DateFormatUtils.createUtcFormat();

        final String url = CyvitiaSingleton.getInstance().editEventUrl;
        final MultiValueMap<String, Object> bodyMap = new LinkedMultiValueMap<>();
        bodyMap.add("token", CyvitiaSingleton.getInstance().accessToken);

        bodyMap.add("eventid", entry.get("eventId").toString());
        bodyMap.add("name", entry.get("name").toString());
        bodyMap.add("desc", entry.get("desc").toString());


        bodyMap.add("opens", format.format(entry.get("opens")));
        bodyMap.add("starts", format.format(entry.get("starts")));
        bodyMap.add("ends", format.format(entry.get("ends")));
        // A missing or null flag is sent as the text "null" rather than left out. Boolean.TRUE
        // becomes "1" and Boolean.FALSE becomes "0". A value that isn't a Boolean throws
        // ClassCastException.
        Boolean priv = (Boolean) entry.get("private");
        bodyMap.add("private", priv == null ? "null" : priv ? "1" : "0");


        bodyMap.add("radius", entry.get("radius").toString());

        // The venue keys are tried in the order googleVenue, venue, customVenue, and only the
        // first non-null one is sent. With none of them, the form carries no coordinates or
        // address.
        if (entry.get("googleVenue") != null) {
            GoogleVenue venue = (GoogleVenue) entry.get("googleVenue");
            bodyMap.add("lon", Float.toString(venue.longitude));
            bodyMap.add("lat", Float.toString(venue.latitude));
            bodyMap.add("venuename", venue.detail.name);
            bodyMap.add("addr1", venue.detail.route != null ? venue.detail.route : "");
            bodyMap.add("addr2", venue.detail.sublocality != null ? venue.detail.sublocality : "");
            bodyMap.add("city", venue.detail.locality != null ? venue.detail.locality : "");
            // The Google venue detail supplies no county, so this field is always sent empty.
            bodyMap.add("county", "");
            bodyMap.add("postcode", venue.detail.postalCode != null ? venue.detail.postalCode : "");
            bodyMap.add("country", venue.detail.country != null ? venue.detail.country : "");
        } else if (entry.get("venue") != null) {
            EventVenue venue = (EventVenue) entry.get("venue");
            // Only a stored EventVenue adds venueid; the other two kinds send just coordinates and
            // address.
            bodyMap.add("venueid", venue.venueId);
            bodyMap.add("lon", Float.toString(venue.longitude));
            bodyMap.add("lat", Float.toString(venue.latitude));
            bodyMap.add("venuename", venue.name);
            bodyMap.add("addr1", venue.addr1 != null ? venue.addr1 : "");
            bodyMap.add("addr2", venue.addr2 != null ? venue.addr2 : "");
            bodyMap.add("city", venue.city != null ? venue.city : "");
            bodyMap.add("county", venue.county != null ? venue.county : "");
            bodyMap.add("postcode", venue.postcode != null ? venue.postcode : "");
            bodyMap.add("country", venue.country != null ? venue.country : "");
        } else if (entry.get("customVenue") != null) {

            CustomVenue venue = (CustomVenue) entry.get("customVenue");
            bodyMap.add("lon", Double.toString(venue.longitude));
            bodyMap.add("lat", Double.toString(venue.latitude));
            bodyMap.add("venuename", venue.venueName);
            bodyMap.add("addr1", venue.addr1 != null ? venue.addr1 : "");
            bodyMap.add("addr2", venue.addr2 != null ? venue.addr2 : "");
            bodyMap.add("city", venue.city != null ? venue.city : "");
            bodyMap.add("county", venue.county != null ? venue.county : "");
            bodyMap.add("postcode", venue.postcode != null ? venue.postcode : "");
            bodyMap.add("country", venue.country != null ? venue.country : "");

        }

        try {
            final HttpHeaders headers = new HttpHeaders();

            headers.setContentType(MediaType.MULTIPART_FORM_DATA);
            final HttpEntity<MultiValueMap<String, Object>> httpEntity = new HttpEntity<>(bodyMap, headers);
            final ResponseEntity<Event> responseEntity = ServiceFactory.getRestTemplate().postForEntity(url, httpEntity, Event.class);

            // A reply that doesn't throw but isn't 200, such as 201, returns null without calling
            // the listener.
            if (responseEntity.getStatusCode().equals(HttpStatus.OK)) {
                final Event event = responseEntity.getBody();
                callback.onEventLoaded(event);
                return event;
            }
        } catch (HttpClientErrorException hcee) {
            // 4xx replies go to onClientError and 5xx replies go to onServerError; in both cases
            // the task returns null.
            callback.onClientError(hcee);
        } catch (HttpServerErrorException hce) {
            callback.onServerError(hce);
        } catch (ResourceAccessException rae) {
            // A lost connection has no reply to report, so the task ends with null, as PhotoUploadTask does.
            return null;
        }
        return null;
    }
}
