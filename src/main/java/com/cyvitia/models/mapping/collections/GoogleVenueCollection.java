/*
 * Gson holder for GoogleVenue objects; the field is named venues, so Gson matches that name by
 * default, even though the getter is getGoogleVenues.
 */
package com.cyvitia.models.mapping.collections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;
import com.cyvitia.models.GoogleVenue;

import java.util.ArrayList;
import java.util.List;

public class GoogleVenueCollection {
    @Expose
    @Since(1.0)
    private List<GoogleVenue> venues;

    public GoogleVenueCollection() {
        venues = new ArrayList<GoogleVenue>();
    }

    public List<GoogleVenue> getGoogleVenues() {
        return venues;
    }
}
