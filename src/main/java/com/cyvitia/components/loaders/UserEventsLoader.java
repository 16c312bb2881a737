/*
 * Fetches a user's events and returns them from the local datastore. loadInBackground sends the
 * events request for the id given at construction and logs any failure. A finally block then reads
 * Event.getEventsByUser, so the local read runs whether or not the request succeeded.
 * onStartLoading always forces a fresh load. Both the local read and deliverResult check
 * isStarted, so a stopped loader reads nothing and delivers nothing.
 */
package com.cyvitia.components.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.text.TextUtils;
import android.util.Log;

import com.cyvitia.ServiceFactory;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.models.Event;
import com.cyvitia.models.mapping.collections.EventCollection;

import java.util.List;

import org.springframework.web.client.RestTemplate;

/*
 * Loader to fetch list of events.
 * 
 */
public class UserEventsLoader extends AsyncTaskLoader<List<Event>> {

	private static final String LOG_TAG = UserEventsLoader.class.getName();
	
	private String userId;
	
	public UserEventsLoader(Context context, String userIdToShowEventsFor) {
		super(context);
		// TextUtils.isEmpty is true for both null and "", so a usable id is guaranteed before
		// loadEvents builds the URL with it.
		if (TextUtils.isEmpty(userIdToShowEventsFor)) {
			throw new IllegalArgumentException();
		}
		userId = userIdToShowEventsFor;
	}

	@Override
	public final List<Event> loadInBackground() {
		return loadEvents();
	}

	private List<Event> loadEvents() {
		List<Event> localEventsForOffUser = null;
		try {
			
			// Request the user's events from the server
			String eventsByUrl = CyvitiaSingleton.getInstance().eventsUrl + userId + "?token=" + CyvitiaSingleton.getInstance().accessToken;
			RestTemplate restTemplate = ServiceFactory.getRestTemplate();
			restTemplate.getForObject(eventsByUrl, EventCollection.class);
			
		} catch (Exception e) {
			Log.e(LOG_TAG, "Failed to get user created events.", e);
		} finally {
			// Read the user's events from the local datastore
			if (isStarted()) {
				// If the loader was stopped while the request ran, this read is skipped and null
				// is returned.
				localEventsForOffUser = Event.getEventsByUser(userId);
			}
		}
		
		return localEventsForOffUser;
	};

	@Override
	public void deliverResult(List<Event> data) {

		// A result that arrives after the loader has stopped is dropped rather than handed on.
		if (isStarted()) {
			super.deliverResult(data);
		}
	}

	@Override
	protected void onStartLoading() {
		forceLoad();
	}

}
