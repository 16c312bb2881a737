/*
 * Looks up a single event in the local database by the "eventId" string in the loader arguments,
 * through a ListLoader on loader id 2; any other id yields a null loader. The first match is
 * passed to EventDetailFragment2.setEvent. The result is dropped when the fragment has no activity
 * or the query matched nothing.
 */
package com.cyvitia.controllers.events.fragments;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.cyvitia.components.loaders.ListLoader;
import com.cyvitia.models.Event;

import java.util.List;

final class EventDetailLoaderCallbacks implements LoaderManager.LoaderCallbacks<Object> {

	@SuppressWarnings("unchecked")
	@Override
	public void onLoadFinished(Loader<Object> loader, Object data) {
		List<Event> list = (List<Event>) data;

		// Guards against a detached fragment and an empty result before taking the first row.
		if (this.fragment.getActivity() != null && list != null && list.size() != 0) {
			Event event = list.get(0);
			this.fragment.setEvent(event);
		}
	}

	@Override
	public Loader<Object> onCreateLoader(int id, Bundle args) {
		Loader<Object> loader = null;

		switch (id) {
		case 2:
			// Expects args to carry the event id under "eventId".
			From query =
					new Select().from(Event.class).where("eventId = ?", args.getString("eventId"));
			loader = (Loader) new ListLoader<Event>(this.fragment.getActivity(), query);
			break;
		}

		return loader;
	}

	@Override
	public void onLoaderReset(Loader<Object> loader) {}

	private final EventDetailFragment2 fragment;

	EventDetailLoaderCallbacks(EventDetailFragment2 fragment) {
		this.fragment = fragment;
	}

}
