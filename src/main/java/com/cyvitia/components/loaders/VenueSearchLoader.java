package com.cyvitia.components.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import com.cyvitia.ServiceFactory;
import com.cyvitia.models.GoogleVenue;
import com.cyvitia.models.mapping.collections.GoogleVenueCollection;
import com.cyvitia.resources.StringIds;

import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Searches Google Places for venues matching a term. Never delivers null: a failed search gives an
 * empty list.
 */
public final class VenueSearchLoader extends AsyncTaskLoader<List<GoogleVenue>> {

	private final String term;

	public VenueSearchLoader(Context context, String term) {
		super(context);
		this.term = term;
	}

	@Override
	public final List<GoogleVenue> loadInBackground() {
		List<GoogleVenue> venues = new ArrayList<GoogleVenue>();
		try {
			String url = getContext().getString(StringIds.google_places_url_fmt, URLEncoder.encode(term, "UTF-8"));
			GoogleVenueCollection collection = ServiceFactory.getRestTemplate().getForObject(URI.create(url), GoogleVenueCollection.class);
			if (collection != null) {
				venues.addAll(collection.getGoogleVenues());
			}
		} catch (Exception e) {
			Log.e("VenueSearchLoader", "Venue search failed", e);
		}
		return venues;
	}

	@Override
	protected final void onStartLoading() {
		forceLoad();
	}
}
