/*
 * Toggles the current user's bookmark on an event. It looks up the event and user locally, then
 * posts to the unbookmark URL if a local bookmark exists or to the bookmark URL if not. On a 200
 * reply it applies the same change to the local database. The server is asked first, so local rows
 * and bookmarkCount change only after it accepts. onPostExecute passes the updated Event, or null
 * on any failure, to an optional EventListener.
 */
package com.cyvitia.services;

import android.os.AsyncTask;

import com.activeandroid.ActiveAndroid;
import com.cyvitia.ServiceFactory;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.callbacks.EventListener;
import com.cyvitia.models.Event;
import com.cyvitia.models.EventBookmark;
import com.cyvitia.models.User;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestClientException;

public final class EventAttendanceTask extends AsyncTask<String, Integer, Event> {

    @Override
    protected final Event doInBackground(String... params) {
        return toggleAttendance(params);
    }

    @Override
    protected final void onPostExecute(Event event) {
        // The captured error is cleared but not passed on. The listener sees only the event, so
        // every failure arrives as null.
        final Exception e = error;
        error = null;

        if (callback != null) {
            callback.onEventLoaded(event);
        }
    }

    final EventListener callback;
    private Exception error = null;

    public EventAttendanceTask(EventListener callback) {
        this.callback = callback;
    }

    /**
     * Only params[0], an event id, is read. A null current user throws at user.userId, which is
     * outside the try.
     */
    private Event toggleAttendance(String... params) {
        Event updated = null;
        if (params != null && params.length != 0) {
            final String eventId = params[0];
            final Event event = Event.findByEventId(eventId);

            final User user = User.getCurrent();
            final boolean bookmarked = EventBookmark.isBookmarked(event, user);
            final String url = bookmarked ? CyvitiaSingleton.getInstance().unbookmarkUrl : CyvitiaSingleton.getInstance().bookmarkUrl;

            final MultiValueMap<String, Object> bodyMap = new LinkedMultiValueMap<>();
            bodyMap.add("token", CyvitiaSingleton.getInstance().accessToken);
            bodyMap.add("eventid", eventId);
            bodyMap.add("userid", user.userId);
            try {
                final HttpHeaders headers = new HttpHeaders();

                headers.setContentType(MediaType.MULTIPART_FORM_DATA);
                final HttpEntity<MultiValueMap<String, Object>> httpEntity = new HttpEntity<>(bodyMap, headers);
                ResponseEntity<String> responseEntity = ServiceFactory.getRestTemplate().postForEntity(url, httpEntity, String.class);
                final boolean result = HttpStatus.OK.equals(responseEntity.getStatusCode());
                if (result) {
                    if (bookmarked) {
                        try {
                            // If anything throws before setTransactionSuccessful, endTransaction
                            // in the finally block rolls back the bookmark removal and the count
                            // change together.
                            ActiveAndroid.beginTransaction();
                            EventBookmark.removeBookmark(event, user);
                            // The count never drops below zero. At 0 the bookmark row is still
                            // removed, but the event isn't saved.
                            if (event.bookmarkCount != 0) {
                                event.bookmarkCount--;
                                event.save();
                            }
                            ActiveAndroid.setTransactionSuccessful();
                        } finally {
                            ActiveAndroid.endTransaction();
                        }
                    } else {
                        try {
                            ActiveAndroid.beginTransaction();
                            final EventBookmark bookmark = new EventBookmark();
                            bookmark.user = user;
                            bookmark.event = event;
                            bookmark.save();
                            // The new bookmark row and the incremented count are saved in one
                            // transaction, so they commit together.
                            event.bookmarkCount++;
                            event.save();
                            ActiveAndroid.setTransactionSuccessful();
                        } finally {
                            ActiveAndroid.endTransaction();
                        }
                    }
                    updated = event;
                } else {
                    updated = null;
                }

            } catch (RestClientException e) {
                error = e;
            } catch (NullPointerException npe) {
                error = npe;
            }
        } else {
            // Null or empty params send nothing and return null.
            error = new IllegalArgumentException();
        }
        return updated;
    }

}
