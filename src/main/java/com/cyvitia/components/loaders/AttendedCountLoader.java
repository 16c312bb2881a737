/*
 * Downloads every page of a user's past events and replaces that user's stored UserPastEvent rows
 * with them inside one database transaction. It returns whatever the store then holds. The store
 * is read even after a failure, so callers get the last saved list instead of an error.
 */
package com.cyvitia.components.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.ServiceFactory;
import com.cyvitia.managers.DateFormatUtils;
import com.cyvitia.models.Event;
import com.cyvitia.models.User;
import com.cyvitia.models.UserPastEvent;
import com.cyvitia.models.mapping.collections.EventCollection;

import org.springframework.web.client.RestTemplate;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The past events a user attended: fetched from pastEventsUrl + userId, stored as that user's
 * UserPastEvent rows and read back from them. The user is the current one unless set.
 */
public class AttendedCountLoader extends AsyncTaskLoader<List<Event>> {
	private static final String TAG = AttendedCountLoader.class.getSimpleName();
	public User user;

	public AttendedCountLoader(Context context) {
		super(context);
	}

	@Override
	public List<Event> loadInBackground() {
		// No user, given or current, yields an empty list without any request.
		User u = user != null ? user : User.getCurrent();
		if (u == null) {
			return new ArrayList<Event>();
		}
		try {
			RestTemplate restTemplate = ServiceFactory.getRestTemplate();
			// Fixed once before paging, so every page is cut at the same moment.
			String until = DateFormatUtils.createUtcFormat().format(new Date());
			List<Event> events = new ArrayList<Event>();
			// Pages from 0 until the server sends a null or empty page. A failure on any page
			// skips the write and keeps the old rows.
			for (int page = 0; ; page++) {
				String url = CyvitiaSingleton.getInstance().pastEventsUrl + u.userId
						+ "?token=" + CyvitiaSingleton.getInstance().accessToken
						+ "&until=" + until + "&page=" + page;
				List<Event> pageEvents = restTemplate.getForObject(url, EventCollection.class).getEvents();
				if (pageEvents == null || pageEvents.isEmpty()) {
					break;
				}
				events.addAll(pageEvents);
			}
			// The delete and the inserts commit together. endTransaction without
			// setTransactionSuccessful rolls back, so a failed save leaves the earlier rows.
			ActiveAndroid.beginTransaction();
			try {
				UserPastEvent.deletePastEventsForUser(u);
				for (Event event : events) {
					UserPastEvent record = new UserPastEvent();
					record.user = u;
					record.event = event;
					record.save();
				}
				ActiveAndroid.setTransactionSuccessful();
			} finally {
				ActiveAndroid.endTransaction();
			}
		} catch (Exception e) {
			Log.e(TAG, "Failed to load past events of " + u.userId, e);
		}
		return UserPastEvent.getPastEvents(u);
	}

	@Override
	protected void onStartLoading() {
		// Every start downloads again; no result is kept between starts.
		forceLoad();
	}
}
