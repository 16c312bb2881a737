/*
 * Loads events near the device's location, stores them in the local database marked as nearby, and
 * pages through the server results. A background load first reads the stored nearby events. When
 * online and the last successful download is at least three minutes old, it shows the stored
 * events early, fetches a page for the last known location, saves that page in one transaction and
 * reads the stored nearby events again. deliverResult advances the page after a load that saved
 * events, and reload sets the page back to 0 for the next load.
 */
package com.cyvitia.components.loaders;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.cyvitia.AppHelpers;
import com.cyvitia.Preferences;
import com.cyvitia.ServiceFactory;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.callbacks.Reloadable;
import com.cyvitia.managers.DateFormatUtils;
import com.cyvitia.managers.LocationHelper;
import com.cyvitia.models.Event;
import com.cyvitia.models.mapping.collections.EventCollection;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestTemplate;

public class NearbyEventsLoader extends AsyncTaskLoader<List<Event>> implements Reloadable {
    static final String TAG = NearbyEventsLoader.class.getName();
    /**
     * Preferences key that holds the time of the last successful download, so the throttle holds
     * across loader instances.
     */
    private static final String TIMESTAMP_KEY = NearbyEventsLoader.class.getName()+"_timestamp";
    /**
     * Created with the loader, so its runnables run on the thread that built the loader, normally
     * the main thread.
     */
    private Handler handler = new Handler();
    /**
     * Set by each load and read when the result is delivered, to decide whether the page moves on.
     */
    private boolean eventsSaved = false;
    private int page = 0;

    public NearbyEventsLoader(Context context) {
        super(context);
    }

    @Override
    public final List<Event> loadInBackground() {
        return loadNearbyEvents();
    }

    private List<Event> loadNearbyEvents() {
        int savedCount = 0;
        int packId = page;
        // Reset first, so a load that saves nothing, fails or is throttled does not advance the
        // page.
        eventsSaved = false;
        List<Event> nearbyEvents = Event.getNearbyEvents();
        if (!AppHelpers.isNetworkAvailable(getContext())) {
            String str = TAG;
        } else {

            Preferences preferences = new Preferences();
            NearbyEventsLoader.LoaderSettings loaderSettings = null;
            if (Preferences.contains(TIMESTAMP_KEY)) {
                loaderSettings = (LoaderSettings) Preferences.getSerializable(TIMESTAMP_KEY);
            }
            Date now = Calendar.getInstance().getTime();
            // 180000 ms is three minutes. After a successful download at time t, requests resume
            // once the current time reaches t + 180000; before that, the stored nearby events are
            // returned without a request.
            if (loaderSettings == null || loaderSettings.downloadTime.getTime() + 180000 <= now.getTime()) {
                if (nearbyEvents != null && nearbyEvents.size() > 0) {
                    final List<Event> finalEvents = nearbyEvents;
                    // This early result calls the superclass directly and bypasses deliverEvents,
                    // so it does not advance the page.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isStarted()) {
                                NearbyEventsLoader.super.deliverResult(finalEvents);
                            }
                        }
                    });
                }
                // Get last known best location, falling back to a dummy location at 0/0
                Location location;
                try {
                    location = LocationHelper.instance.getLastKnownBestLocation();
                    // With no known location, coordinates 0/0 are sent so the request still goes
                    // out.
                    if (location == null) {
                        location = new Location("dummy");
                        location.setLatitude(0);
                        location.setLongitude(0);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Failed to retrieve location.", e);
                    location = new Location("dummy");
                    location.setLatitude(0);
                    location.setLongitude(0);
                }
                // Get nearby events from server
                List<Event> loadEvents = null;
                try {
                    // Prepare get request query parameters
                    SimpleDateFormat utcFormat = DateFormatUtils.createUtcFormat();
                    Date date = new Date();
                    String url = CyvitiaSingleton.getInstance().nearbyEventsUrl +
                                "?token=" + CyvitiaSingleton.getInstance().accessToken +
                                "&from=" + utcFormat.format(date) +
                                "&page=" + packId +
                                "&lat=" + location.getLatitude() +
                                "&lon=" + location.getLongitude();

                    // Perform rest and download events
                    long requestStartTime = SystemClock.elapsedRealtime();

                    RestTemplate restTemplate = ServiceFactory.getRestTemplate();
                    loadEvents = restTemplate.getForObject(url, EventCollection.class).getEvents();

                    String str2 = TAG;
                    new StringBuilder().append("Downloaded and saved events in (milis): ").append(SystemClock.elapsedRealtime() - requestStartTime);
                    long saveStartTime;
                    try {
                        // Save events to database
                        com.activeandroid.ActiveAndroid.beginTransaction();
                        saveStartTime = SystemClock.elapsedRealtime();

                        // Reset nearby
                        if (packId == 0) {
                            Event.clearNearbyFlags();
                        }

                        if (loadEvents != null && loadEvents.size() > 0) {
                            Iterator<Event> it = loadEvents.iterator();
                            // Each downloaded event is flagged as nearby and saved inside the open
                            // transaction.
                            while (it.hasNext()) {
                                Event nearbyEvent = it.next();
                                nearbyEvent.isNearby = true;
                                nearbyEvent.save();
                                savedCount = AppHelpers.advanceBatchCounter(savedCount);
                            }
                            eventsSaved = true;
                        } else {
                            Log.i(TAG, "No events have been returned for URI: " + CyvitiaSingleton.getInstance().nearbyEventsUrl);
                        }
                        // Marking success before endTransaction commits the writes. An exception
                        // skips this call, so endTransaction in finally rolls the writes back.
                        com.activeandroid.ActiveAndroid.setTransactionSuccessful();
                    } finally {
                        com.activeandroid.ActiveAndroid.endTransaction();
                    }
                    String str3 = TAG;
                    new StringBuilder().append("Marked events as nearby in (milis): ").append(SystemClock.elapsedRealtime() - saveStartTime);
                    if (loaderSettings == null) {
                        loaderSettings = new LoaderSettings();
                    }
                    // Save timestamp when events were loaded
                    loaderSettings.downloadTime = Calendar.getInstance().getTime();
                    preferences.putSerializable(TIMESTAMP_KEY, loaderSettings);
                    preferences.commit();
                } catch (ResourceAccessException e) {
                    Log.e(TAG, "Failed to send REST request since there is no connection: " + e.getMessage());
                } catch (Exception e) {
                    Log.e(TAG, "Failed to send REST request.", e);
                }
                // Check if we have any Nearby events to shawe
                nearbyEvents = loadEvents != null ? Event.getNearbyEvents() : nearbyEvents;
            } else {
                String str = TAG;
            }
        }
        return nearbyEvents;
    }

    public void deliverEvents(List<Event> eventsList) {
        if (isStarted()) {
            // For example, if a load of page 0 saved events, this delivery moves page to 1 for the
            // next load.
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
        // Only the page is reset; the next load still follows the three-minute throttle.
        page = 0;
    }

    /**
     * Serialized into Preferences to keep the time of the last download.
     */
    static class LoaderSettings implements Serializable {
        Date downloadTime;

        private LoaderSettings() {
        }
    }
}
