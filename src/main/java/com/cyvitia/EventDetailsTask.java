/*
 * Loads an event for MainActivity. It first looks the id up locally with Event.findByEventId and
 * falls back to the EventFetchTask fetch only on a miss. The result then goes to a
 * DetailsCallback, or an error is shown.
 */
package com.cyvitia;

import com.cyvitia.models.Event;
import com.cyvitia.services.EventFetchTask;

final class EventDetailsTask extends EventFetchTask<MainActivity> {

	final MainActivity activity;
	/**
	 * passed back to the callback together with the result
	 */
	private final Object argument;

	/**
	 * result callback
	 */
	private final DetailsCallback callback;

	/**
	 * activity and context are separate arguments; only context goes to the superclass, whose
	 * contextRef onResult reads.
	 */
	protected EventDetailsTask(final MainActivity activity, final MainActivity context, final Object argument,
			final DetailsCallback callback) {
		super(context);
		this.activity = activity;
		this.argument = argument;
		this.callback = callback;

	}

	@Override
	protected final void onResult(final Event event) {
		// If the context reference is empty, the result is dropped without any message.
		final MainActivity context = this.contextRef.get();
		if (context != null) {
			if (event != null) {
				this.callback.onDetailsLoaded(event, this.argument);
			} else {
				// A null event shows the fetch's lastException under a generic event-details error
				// message.
				AppHelpers.showExceptionError(context, this.lastException, R.string.error_cannot_load_event_details);
			}
		}
	}

	@Override
	public final Event runInBackground(final String... params) {
		// params[0] is the event id, and an empty params array throws; on a local miss the same
		// params go unchanged to the superclass fetch.
		final String id = params[0];
		Event event = Event.findByEventId(id);
		if (event == null) {
			event = super.runInBackground(params);
		}
		return event;
	}
}
