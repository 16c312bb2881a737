/*
 * Loads past events from the server page by page, falling back to the locally stored past events.
 * When online and the last successful download is at least three minutes old, a background load
 * shows the stored events early. It then requests the page that ends at the current UTC time and
 * returns the downloaded list itself; nothing is saved here. Deliveries through deliverResult
 * advance the page after a successful download, and reload sets it back to 0.
 */
package com.cyvitia.components.loaders;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import com.cyvitia.AppHelpers;
import com.cyvitia.Preferences;
import com.cyvitia.ServiceFactory;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.callbacks.Reloadable;
import com.cyvitia.managers.DateFormatUtils;
import com.cyvitia.models.Event;
import com.cyvitia.models.mapping.collections.EventCollection;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestTemplate;

public class PastEventsAllLoader extends AsyncTaskLoader<List<Event>> implements Reloadable {
    private static String TAG = PastEventsAllLoader.class.getName();
    private static final String TIMESTAMP_KEY = PastEventsAllLoader.class.getName() + "_timestamp";
    private Handler handler = new Handler();
    private boolean eventsSaved = false;
    private int page = 0;

    public PastEventsAllLoader(Context context) {
        super(context);
    }

    @Override
    public final List<Event> loadInBackground() {
        return loadPastEvents();
    }

    private List<Event> loadPastEvents() {
        // Reset so that only a load whose request succeeds can advance the page when its result is
        // delivered.
        eventsSaved = false;
        List<Event> pastEvents = Event.getPastEvents();
        // When offline, the stored past events are returned without a request.
        if (!AppHelpers.isNetworkAvailable(getContext())) {
            String str = TAG;
        } else {
            Preferences preferences = new Preferences();
            PastEventsAllLoader.LoaderSettings loaderSettings = null;
            if (Preferences.contains(TIMESTAMP_KEY)) {
                loaderSettings = (LoaderSettings) Preferences.getSerializable(TIMESTAMP_KEY);
            }
            Date now = Calendar.getInstance().getTime();
            // 180000 ms is three minutes; inside that window, the stored events are returned and
            // no request is made.
            if (loaderSettings == null ||
                loaderSettings.downloadTime.getTime() + 180000 <= now.getTime()) {
                if (pastEvents == null || pastEvents.size() <= 0) {
                    ;
                } else {
                    final List<Event> finalPastEvents = pastEvents;
                    // The early result goes to the superclass directly, so it does not move the
                    // page.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isStarted()) {
                                PastEventsAllLoader.super.deliverResult(finalPastEvents);
                            }
                        }
                    });
                }
                List<Event> loadEvents = null;
                try {
                    SimpleDateFormat utcFormat = DateFormatUtils.createUtcFormat();
                    Date date = new Date();
                    String url = CyvitiaSingleton.getInstance().pastEventsUrl +
                            "?token=" + CyvitiaSingleton.getInstance().accessToken +
                            "&until=" + utcFormat.format(date) +
                            "&page=" + page;
                    RestTemplate restTemplate = ServiceFactory.getRestTemplate();
                    loadEvents = restTemplate.getForObject(url, EventCollection.class).getEvents();
                    // Set after any successful reply, even an empty list, so the page advances on
                    // each such delivery, and the empty list is then returned.
                    eventsSaved = true;
                    if (loaderSettings == null) {
                        loaderSettings = new LoaderSettings();
                    }
                    // Only a request that did not throw refreshes the timestamp, so after a
                    // failure the next load can retry at once.
                    loaderSettings.downloadTime = Calendar.getInstance().getTime();
                    preferences.putSerializable(TIMESTAMP_KEY, loaderSettings);
                    preferences.commit();
                } catch (ResourceAccessException e) {
                    Log.e(TAG, "Failed to send REST request since there is no connection: " + e.getMessage());
                } catch (Exception e2) {
                    Log.e(TAG, "Failed to load past events." + e2.getMessage());
                }
                // A failed request leaves loadEvents null, so the stored list read at the start is
                // returned.
                pastEvents = loadEvents != null ? loadEvents : pastEvents;
            } else {
                String str = TAG;
            }
        }
        return pastEvents;
    }

    public void deliverEvents(List<Event> eventsList) {
        if (isStarted()) {
            // For example, a successful load of page 2 makes the next load request page 3.
            if (eventsSaved) {
                page++;
            }
            super.deliverResult(eventsList);
        }
    }

    @Override
    public void deliverResult(List<Event> events) {
        deliverEvents(events);
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Override
    public void reload() {
        // The next load that is not throttled requests page 0 again.
        page = 0;
    }

    static class LoaderSettings implements Serializable {
        Date downloadTime;

        private LoaderSettings() {
        }
    }
}
