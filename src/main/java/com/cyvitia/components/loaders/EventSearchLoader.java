/*
 * Turns a term and an optional date range into one search request for page 0 and returns the
 * events of that page. The date bounds are clamped against the current time and then formatted in
 * UTC.
 */
package com.cyvitia.components.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import com.cyvitia.Constants.EVENT_TYPE;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.ServiceFactory;
import com.cyvitia.managers.DateFormatUtils;
import com.cyvitia.models.Event;
import com.cyvitia.models.mapping.collections.EventCollection;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Searches the server's events by term and dates (searchEventsUrl); the events are stored by
 * EventCollectionMapper. Upcoming events are those not ended by the later of now and from; past
 * events those started before now. Delivers null when the request fails.
 */
@SuppressWarnings("rawtypes")
public class EventSearchLoader extends AsyncTaskLoader {
	private static final String TAG = EventSearchLoader.class.getSimpleName();
	private String term;
	private EVENT_TYPE type;
	private Date from;
	private Date to;

	public EventSearchLoader(Context context, String term, EVENT_TYPE type, Date from, Date to) {
		super(context);
		setSearchParameters(term, type, from, to);
	}

	public void setSearchParameters(String term, EVENT_TYPE type, Date from, Date to) {
		this.term = term;
		this.type = type;
		this.from = from;
		this.to = to;
	}

	@Override
	public List<Event> loadInBackground() {
		SimpleDateFormat utc = DateFormatUtils.createUtcFormat();
		Date now = new Date();
		String fromParam = "";
		String untilParam = "";
		// For Past, from stays empty and until is the earlier of to and now. Otherwise from is the
		// later of from and now, and until is to, or empty when to is null. Example: an upcoming
		// search with from set to yesterday and no to sends from=now and an empty until.
		if (type == EVENT_TYPE.Past) {
			untilParam = utc.format(to != null && to.before(now) ? to : now);
		} else {
			fromParam = utc.format(from != null && from.after(now) ? from : now);
			if (to != null) {
				untilParam = utc.format(to);
			}
		}
		try {
			String url = CyvitiaSingleton.getInstance().searchEventsUrl
					+ "?token={token}&term={term}&from={from}&until={until}&page=0";
			// RestTemplate fills the braced placeholders in order from the trailing arguments and
			// URL-encodes them, so the term needs no escaping; a null term is sent as empty.
			EventCollection collection = ServiceFactory.getRestTemplate().getForObject(url, EventCollection.class,
					CyvitiaSingleton.getInstance().accessToken, term != null ? term : "", fromParam, untilParam);
			// A null response body also yields null.
			return collection != null ? collection.getEvents() : null;
		} catch (Exception e) {
			Log.e(TAG, "Event search failed", e);
			return null;
		}
	}

	@Override
	protected void onStartLoading() {
		forceLoad();
	}
}
