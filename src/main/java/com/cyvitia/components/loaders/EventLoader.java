/*
 * Runs one event request per load and caches the last non-null result, so a restarted loader hands
 * it back without a new request.
 */
package com.cyvitia.components.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.ServiceFactory;
import com.cyvitia.models.Event;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Fetches one event from the server, stamps receivedAt and stores it. Delivers a one-element
 * list, or null when the request fails.
 */
public class EventLoader extends AsyncTaskLoader<List<?>> {
	private static final String TAG = EventLoader.class.getSimpleName();
	private final String eventId;
	private List<Event> result;

	public EventLoader(Context context, String eventId) {
		super(context);
		this.eventId = eventId;
	}

	@Override
	public List<Event> loadInBackground() {
		try {
			String url = CyvitiaSingleton.getInstance().eventDetailsUrl + eventId
					+ "?token=" + CyvitiaSingleton.getInstance().accessToken;
			Event event = ServiceFactory.getRestTemplate().getForObject(url, Event.class);
			if (event == null) {
				return null;
			}
			// Set before save, so the stored row records when it was fetched.
			event.receivedAt = new Date();
			event.save();
			List<Event> list = new ArrayList<Event>(1);
			list.add(event);
			return list;
		} catch (Exception e) {
			Log.e(TAG, "Failed to load event " + eventId, e);
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void deliverResult(List<?> data) {
		// A null result from a failure is passed on but not cached, so the next start tries the
		// server again.
		if (data != null) {
			result = (List<Event>) data;
		}
		// A result that arrives while stopped is kept in result but not delivered.
		if (isStarted()) {
			super.deliverResult(data);
		}
	}

	@Override
	protected void onStartLoading() {
		if (result != null) {
			deliverResult(result);
		} else {
			forceLoad();
		}
	}

	@Override
	protected void onStopLoading() {
		cancelLoad();
	}

	@Override
	protected void onReset() {
		super.onReset();
		onStopLoading();
		// Cleared after reset so a later start fetches again.
		result = null;
	}
}
