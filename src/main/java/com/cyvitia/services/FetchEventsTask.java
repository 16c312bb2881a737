/*
 * Asks the dupes-check endpoint for events on a given day near a chosen venue, sending a multipart
 * form in the background. It reports the list, or an empty result, to an EventListListener on the
 * main thread. fetchEvents builds the form from the first EventData and turns any client failure
 * into a null result, which onPostExecute maps to onEmpty.
 */
package com.cyvitia.services;

import android.os.AsyncTask;

import com.cyvitia.ServiceFactory;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.controllers.events.EventData;
import com.cyvitia.callbacks.EventListListener;
import com.cyvitia.models.Event;
import com.cyvitia.models.mapping.collections.EventCollection;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestClientException;

public final class FetchEventsTask extends AsyncTask<EventData, Integer, List<Event>> {

    @Override
    protected final List<Event> doInBackground(EventData... params) {
        return fetchEvents(params);
    }

    @Override
    protected final void onPostExecute(List<Event> events) {
        // An empty list is non-null and goes to onEventsLoaded. Only null, from a failure or a
        // missing body, reaches onEmpty.
        if (events != null) {
            callback.onEventsLoaded(events);
        } else {
            final EventListListener ex = callback;
            Exception o = error;
            ex.onEmpty();
        }
    }


    /**
     * Called without a null check, so it must be set before the task runs.
     */
    EventListListener callback;
    /**
     * Set on the worker thread when a request fails. onPostExecute reads it but doesn't pass it to
     * the listener.
     */
    Exception error;

    public FetchEventsTask(EventListListener callback) {
        this.callback = callback;
    }

    private List<Event> fetchEvents(EventData... eventData) {
        // Only eventData[0] is used. Its startDate (the day) must be non-null, because formatting it happens
        // outside the try.
        final EventData data = eventData[0];
        // No time zone is set, so the day is taken in the device's default zone. It is written as
        // a four-digit year, month and day joined by hyphens.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        final String url = CyvitiaSingleton.getInstance().dupesCheckUrl;
        final MultiValueMap<String, Object> bodyMap = new LinkedMultiValueMap<>();
        bodyMap.add("token", CyvitiaSingleton.getInstance().accessToken);
        // The venue precedence matches the other venue forms: googleVenue, then eventVenue, then
        // customVenue. With none of them, no coordinates are sent.
        if (data.googleVenue != null) {
            bodyMap.add("lon", Float.toString(data.googleVenue.longitude));
            bodyMap.add("lat", Float.toString(data.googleVenue.latitude));
        } else if (data.eventVenue != null) {
            bodyMap.add("lat", Float.toString(data.eventVenue.latitude));
            bodyMap.add("lon", Float.toString(data.eventVenue.longitude));
        } else if (data.customVenue != null) {
            bodyMap.add("lat", Double.toString(data.customVenue.latitude));
            bodyMap.add("lon", Double.toString(data.customVenue.longitude));
        }
        bodyMap.add("day", format.format(data.startDate));
        List<Event> events;
        try {
            final HttpHeaders headers = new HttpHeaders();

            headers.setContentType(MediaType.MULTIPART_FORM_DATA);
            final HttpEntity<MultiValueMap<String, Object>> httpEntity = new HttpEntity<>(bodyMap, headers);
            events = ServiceFactory.getRestTemplate().postForObject(url, httpEntity, EventCollection.class).getEvents();
        } catch (RestClientException rce) {
            error = rce;
            events = null;
        } catch (NullPointerException npe) {
            error = npe;
            events = null;
        }
        return events;

    }

}
