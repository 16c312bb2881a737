package com.cyvitia.services;

import android.os.AsyncTask;
import android.util.Log;

import com.cyvitia.ServiceFactory;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.callbacks.EventSelectionListener;
import com.cyvitia.controllers.events.EventData;
import com.cyvitia.managers.DateFormatUtils;
import com.cyvitia.models.Event;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestClientException;

public class CreateEventTask extends AsyncTask<EventData, Integer, Event> {

	private static final String LOG_TAG = CreateEventTask.class.getSimpleName();

	private Exception error;
	private EventSelectionListener listener;

	public CreateEventTask(final EventSelectionListener listener) {
		this.listener = listener;
	}

	@Override
	protected Event doInBackground(final EventData... params) {
		return createEvent(params);
	}

	/**
	 * A null result, from a failed request or an empty response, is reported as onCancel without
	 * the error.
	 */
	protected void onPostExecute(final Event result) {
		final EventSelectionListener l = listener;
		if (l != null) {
			if (result != null) {
				l.onEventSelected(result);

			} else {
				l.onCancel();
			}
		}
	}

	private Event createEvent(final EventData... params) {
		Event newEvent = null;
		this.error = null;
		EventData data = params[0];
		SimpleDateFormat utcFormat = DateFormatUtils.createUtcFormat();
		String url = CyvitiaSingleton.getInstance().eventCreateUrl;

		MultiValueMap<String, Object> parts = new LinkedMultiValueMap<String, Object>();
		parts.add("token", CyvitiaSingleton.getInstance().accessToken);

		// venueid is sent only when the venue has an id.
		if (data.venue != null && data.venue.id != null) {
			parts.add("venueid", data.venue.id);
		}

		parts.add("name", data.name);
		parts.add("desc", data.description);

		// The Date is rebuilt from year, month, day, hour and minute, which drops seconds and
		// milliseconds (14:30:45 becomes 14:30:00), then formatted with createUtcFormat.
		String starts = utcFormat.format(new Date(data.startDate.getYear(),
				data.startDate.getMonth(), data.startDate.getDate(), data.startDate.getHours(),
				data.startDate.getMinutes()));
		parts.add("starts", starts);

		String ends = utcFormat.format(new Date(data.endDate.getYear(),
				data.endDate.getMonth(), data.endDate.getDate(), data.endDate.getHours(),
				data.endDate.getMinutes()));
		parts.add("ends", ends);

		String opens = utcFormat.format(new Date(data.openDate.getYear(),
				data.openDate.getMonth(), data.openDate.getDate(), data.openDate.getHours(),
				data.openDate.getMinutes()));
		parts.add("opens", opens);

		parts.add("radius", String.valueOf(data.radius));

		Boolean priv = data.isPrivate;
		// Sent as "1" or "0", or as the literal string "null" when unset.
		String sPriv = priv == null ? "null" : priv ? "1" : "0";
		parts.add("private", sPriv);

		// Add location
		if (data.place != null) {
			parts.add("lon", Float.toString(data.place.longitude));
			parts.add("lat", Float.toString(data.place.latitude));

		} else if (data.venue != null) {
			parts.add("lat", Float.toString(data.venue.latitude));
			parts.add("lon", Float.toString(data.venue.longitude));
		} else if (data.location != null) {
			parts.add("lat", Double.toString(data.location.latitude));
			parts.add("lon", Double.toString(data.location.longitude));
		}

		// Add venue
		if (data.place != null && data.place.address != null) {
			parts.add("venuename", data.place.address.name);
			// Null address parts go out as empty strings; venuename is sent as given.
			parts.add("addr1", data.place.address.address1 != null ? data.place.address.address1 : "");
			parts.add("addr2", data.place.address.address2 != null ? data.place.address.address2 : "");
			parts.add("city", data.place.address.city != null ? data.place.address.city : "");
			parts.add("county", data.place.address.county != null ? data.place.address.county : "");
			parts.add("postcode", data.place.address.postcode != null ? data.place.address.postcode : "");
			parts.add("country", data.place.address.country != null ? data.place.address.country : "");

		} else if (data.venue != null) {
			parts.add("venuename", data.venue.name);
			parts.add("addr1", data.venue.address1 != null ? data.venue.address1 : "");
			parts.add("addr2", data.venue.address2 != null ? data.venue.address2 : "");
			parts.add("city", data.venue.city != null ? data.venue.city : "");
			parts.add("county", data.venue.county != null ? data.venue.county : "");
			parts.add("postcode", data.venue.postcode != null ? data.venue.postcode : "");
			parts.add("country", data.venue.country != null ? data.venue.country : "");

		} else if (data.location != null) {
			parts.add("venuename", data.location.name);
			parts.add("addr1", data.location.address1 != null ? data.location.address1 : "");
			parts.add("addr2", data.location.address2 != null ? data.location.address2 : "");
			parts.add("city", data.location.city != null ? data.location.city : "");
			parts.add("county", data.location.county != null ? data.location.county : "");
			parts.add("postcode", data.location.postcode != null ? data.location.postcode : "");
			parts.add("country", data.location.country != null ? data.location.country : "");
		}

		try {
            HttpHeaders requestHeaders = new HttpHeaders();
            requestHeaders.setContentType(MediaType.MULTIPART_FORM_DATA);
            // Create the request entity with all the POST data
            HttpEntity<MultiValueMap<String, Object>> requestEntity = new HttpEntity<MultiValueMap<String, Object>>(parts, requestHeaders);


            // Post the data and read the created event from the response
            newEvent = ServiceFactory
                    .getRestTemplate().postForObject(url, requestEntity,
                            Event.class);
            // Make sure the event is added to the db.
            newEvent.save();

		} catch (RestClientException e) {
			this.error = e;
			Log.e(LOG_TAG, "Createing event exception: ", e);

		} catch (NullPointerException e) {
			Log.e(LOG_TAG, "Createing event exception: ", e);
			this.error = e;
		}

		return newEvent;
	}

}
