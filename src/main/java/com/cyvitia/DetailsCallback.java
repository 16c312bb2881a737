/*
 * Receives a loaded Event together with the extra object that was given to EventDetailsTask.
 */
package com.cyvitia;

import com.cyvitia.models.Event;

interface DetailsCallback {
	void onDetailsLoaded(Event details, Object additionalInfo);
}
