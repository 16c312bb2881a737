/*
 * Downloads one page of the current user's bookmarked events and records a local bookmark for each
 * event that is not already bookmarked. The list returned holds only those newly bookmarked
 * events. It is null when the user is not stored locally or there is no network, and empty when
 * nothing new arrived. The page number comes from the PagedLoader base class and is sent in the
 * request. Page 0 first deletes all of the user's bookmarks, inside the same transaction as the
 * inserts, so the local set is rebuilt from the server. BookmarkedEventsLoaderCallbacks reloads
 * the local list only when the result is non-empty.
 */
package com.cyvitia.controllers.events.fragments;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.cyvitia.AppHelpers;
import com.cyvitia.ServiceFactory;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.components.loaders.PagedLoader;
import com.cyvitia.managers.DateFormatUtils;
import com.cyvitia.models.Event;
import com.cyvitia.models.EventBookmark;
import com.cyvitia.models.User;
import com.cyvitia.models.mapping.collections.EventCollection;

import org.springframework.web.client.RestTemplate;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/*
 * Loads bookmarked events from the server
 */
class BookmarkedEventsDownloadLoader extends PagedLoader {
	private final static String TAG = BookmarkedEventsDownloadLoader.class.getSimpleName();

	public BookmarkedEventsDownloadLoader(Context context, int page_, String userId_) {
		super(context, page_);
		this.userId = userId_;
	}

	@Override
	public final Object loadPageInBackground() {
		return downloadEvents();
	}

	/**
	 * Downloads a page of bookmarked events and stores the new ones locally.
	 */
	private final List<Event> downloadEvents() {
		// Stays null on the early exit, so "could not download" differs from an empty list meaning
		// "nothing new".
		List<Event> result = null;
		final User user = User.findByUserId(this.userId);
		if (user == null || !AppHelpers.isNetworkAvailable(getContext())) {
			return result;
		}

		int count = 0;

		// The query carries the access token, the current time formatted in UTC as the lower
		// bound, and the page number from the base loader.
		String serviceUrl =
				CyvitiaSingleton.getInstance().bookmarkedEventsUrl
						+ "?token="
						+ CyvitiaSingleton.getInstance().accessToken
						+ "&from="
						+ DateFormatUtils.createUtcFormat().format(new Date())
						+ "&page=" + page;
		RestTemplate restTemplate = ServiceFactory.getRestTemplate();

		final long start_download_bookmarked_events = SystemClock.elapsedRealtime();
		final List<Event> evs =
				restTemplate.getForObject(serviceUrl, EventCollection.class).getEvents();

		Log.d(TAG,
				"Downloaded bookmarked events in (ms): "
						+ (SystemClock.elapsedRealtime() - start_download_bookmarked_events));

		result = new LinkedList<Event>();

		final long start_saving_events = SystemClock.elapsedRealtime();
		// Insert events in local database
		ActiveAndroid.beginTransaction();
		// The finally block always ends the transaction; if a save throws before
		// setTransactionSuccessful, the delete and the inserts are rolled back together.
		try {
			// Remove all current bookmarks when loading the first page
			if (page == 0) {
			// The delete runs only after the download has returned, so no page of data means no
			// bookmarks are lost.
			EventBookmark.deleteByUser(user);
			}
			if (evs != null && evs.size() > 0) {
				// Takes from the end and empties the downloaded list, so results come back
				// reversed: server order [A, B, C] gives [C, B, A].
				for (; evs.size() > 0;) {
					Event ev = evs.remove(evs.size() - 1);
					// Already bookmarked events are neither saved again nor returned, which keeps
					// bookmarks unique per user and event.
					if (!EventBookmark.isBookmarked(ev, user)) {
						EventBookmark ebm = new EventBookmark();
						ebm.user = user;
						ebm.event = ev;
						ebm.save();
						result.add(ev);
						count = AppHelpers.advanceBatchCounter(count);
					}
				}
			}
			// Reached only when every save succeeded, so the transaction commits as a whole.
			ActiveAndroid.setTransactionSuccessful();

		} finally {
			ActiveAndroid.endTransaction();
		}

		Log.d(TAG,
				"Saved downloaded bookmarked events in (ms): "
						+ (SystemClock.elapsedRealtime() - start_saving_events));

		return result;
	}

	/**
	 * Resolved to a User on each load rather than holding the User object.
	 */
	private final String userId;
}
