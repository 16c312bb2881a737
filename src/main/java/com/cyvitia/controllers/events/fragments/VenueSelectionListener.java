/*
 * Callback pair that reports a list of found venues and the single venue chosen.
 */
package com.cyvitia.controllers.events.fragments;

import com.cyvitia.models.GoogleVenue;

import java.util.List;

public interface VenueSelectionListener {
	
	void onVenuesFound(List<GoogleVenue> items);
	
	void onVenueSelected(GoogleVenue venue);
}
