/*
 * Creates an event on the server: createEvent turns the first EventData into multipart form
 * fields, posts them with the stored access token to the create-event URL, and expects an Event
 * back, which it saves locally. Times go through a UTC formatter, and location and address each
 * come from the first venue source present, checked in the order Google venue, stored venue,
 * custom venue. onPostExecute passes the saved event to the listener, or calls onCancel when the
 * result is null because any step in the request failed.
 */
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

/**
 * Runs createEvent off the UI thread and reports on it; the listener never sees the exception
 * itself.
 */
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
		String url = CyvitiaSingleton.getInstance().createEventUrl;

		// Form fields go into a multi-value map so Spring writes each one as a multipart part; the
		// token comes from the shared singleton.
		MultiValueMap<String, Object> parts = new LinkedMultiValueMap<String, Object>();
		parts.add("token", CyvitiaSingleton.getInstance().accessToken);

		// venueid is sent only for a stored venue that has an id, even when a Google venue also
		// supplies the location below.
		if (data.eventVenue != null && data.eventVenue.venueId != null) {
			parts.add("venueid", data.eventVenue.venueId);
		}

		parts.add("name", data.name);
		parts.add("desc", data.description);

		// The Date constructor rebuilds the moment from its fields with seconds set to zero, so a
		// start of 18:30:45.500 is formatted as 18:30:00.000.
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
		// Three-way flag: null sends the text "null", true sends "1", false sends "0".
		String sPriv = priv == null ? "null" : priv ? "1" : "0";
		parts.add("private", sPriv);

		// Add location
		if (data.googleVenue != null) {
			// A Google venue wins over the others; its coordinates are floats, while the custom
			// venue's are doubles.
			parts.add("lon", Float.toString(data.googleVenue.longitude));
			parts.add("lat", Float.toString(data.googleVenue.latitude));

		} else if (data.eventVenue != null) {
			parts.add("lat", Float.toString(data.eventVenue.latitude));
			parts.add("lon", Float.toString(data.eventVenue.longitude));
		} else if (data.customVenue != null) {
			parts.add("lat", Double.toString(data.customVenue.latitude));
			parts.add("lon", Double.toString(data.customVenue.longitude));
		}

		// Add venue
		if (data.googleVenue != null && data.googleVenue.detail != null) {
			// Null address parts fall back to "", so every key is still posted; Google details
			// have no county, so it is always empty here.
			parts.add("venuename", data.googleVenue.detail.name);
			parts.add("addr1", data.googleVenue.detail.route != null ? data.googleVenue.detail.route : "");
			parts.add("addr2", data.googleVenue.detail.sublocality != null ? data.googleVenue.detail.sublocality : "");
			parts.add("city", data.googleVenue.detail.locality != null ? data.googleVenue.detail.locality : "");
			parts.add("county", "");
			parts.add("postcode", data.googleVenue.detail.postalCode != null ? data.googleVenue.detail.postalCode : "");
			parts.add("country", data.googleVenue.detail.country != null ? data.googleVenue.detail.country : "");

		} else if (data.eventVenue != null) {
			// Also reached when a Google venue exists without detail, so location and address can
			// then come from different venue sources.
			parts.add("venuename", data.eventVenue.name);
			parts.add("addr1", data.eventVenue.addr1 != null ? data.eventVenue.addr1 : "");
			parts.add("addr2", data.eventVenue.addr2 != null ? data.eventVenue.addr2 : "");
			parts.add("city", data.eventVenue.city != null ? data.eventVenue.city : "");
			parts.add("county", data.eventVenue.county != null ? data.eventVenue.county : "");
			parts.add("postcode", data.eventVenue.postcode != null ? data.eventVenue.postcode : "");
			parts.add("country", data.eventVenue.country != null ? data.eventVenue.country : "");

		} else if (data.customVenue != null) {
			parts.add("venuename", data.customVenue.venueName);
			parts.add("addr1", data.customVenue.addr1 != null ? data.customVenue.addr1 : "");
			parts.add("addr2", data.customVenue.addr2 != null ? data.customVenue.addr2 : "");
			parts.add("city", data.customVenue.city != null ? data.customVenue.city : "");
			parts.add("county", data.customVenue.county != null ? data.customVenue.county : "");
			parts.add("postcode", data.customVenue.postcode != null ? data.customVenue.postcode : "");
			parts.add("country", data.customVenue.country != null ? data.customVenue.country : "");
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
			// A null reply body makes save throw here; newEvent is still null, so the listener
			// gets onCancel.
			Log.e(LOG_TAG, "Createing event exception: ", e);
			this.error = e;
		}

		return newEvent;
	}

}
