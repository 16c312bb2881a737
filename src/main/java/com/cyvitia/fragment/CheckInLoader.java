/*
 * Loads one event's check-ins from the local database in the background, with the event looked up
 * by its eventId string. A missing event gives null. A zero checkInCount gives an empty list
 * without a query. Otherwise the matching check-ins are returned sorted by weight.
 */
package com.cyvitia.fragment;

import android.content.Context;
import android.util.Log;

import com.activeandroid.query.Select;
import com.cyvitia.components.loaders.SafeLoader;
import com.cyvitia.models.Event;
import com.cyvitia.models.EventCheckIn;

import java.util.ArrayList;

class CheckInLoader extends SafeLoader {

    private static final String TAG = CheckInLoader.class.getName();

    private final String eventId;

    protected CheckInLoader(final Context context, final String eventId) {
        super(context);
        this.eventId = eventId;
    }

    @Override
    protected void onStartLoading() {
        // Each start triggers a fresh load, so reopening the screen re-reads the database.
        forceLoad();
    }

    @Override
    public final Object doLoadInBackground() {
        Event event = Event.findByEventId(this.eventId);
        if(event == null) {
			Log.e(TAG, "Failed to load event:" + this.eventId);
        	return null;
        }
        // The filter uses the event's local row id rather than its eventId string.
        return event.checkInCount != 0 
        		?new Select().from(EventCheckIn.class).where("event = ?", event.getId()).orderBy("weight").execute()
        				:new ArrayList<EventCheckIn>();
    }
}
