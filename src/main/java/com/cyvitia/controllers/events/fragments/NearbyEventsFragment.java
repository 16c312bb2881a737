/*
 * Shows nearby events in a pull-to-refresh list backed by CheckedInEventAdapter. onActivityCreated
 * sets up the list and starts loader 2 with SettingsLoaderCallbacks. The loaderCallbacks field
 * holds a NearbyEventsLoaderCallbacks, which fills the adapter and creates loadingHelper when it
 * is missing. onStop destroys loader 1 and drops loadingHelper, so a new helper is built on the
 * next finished load. Clicks go to the activity's EventUpdateListener only for events with a
 * non-empty eventId.
 */
package com.cyvitia.controllers.events.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyvitia.components.PullRefreshHandler;
import com.cyvitia.components.adapters.CheckedInEventAdapter;
import com.cyvitia.fragment.BaseListFragment2;
import com.cyvitia.fragment.EventUpdateListener;
import com.cyvitia.fragment.ObjectCasts;
import com.cyvitia.models.Event;
import com.cyvitia.resources.StringIds;

/*
 * A fragment for displaying nearby events.
 * Displays the list when the events have finished downloading.
 */
public class NearbyEventsFragment extends BaseListFragment2 {

	public static NearbyEventsFragment newInstance() {
		return new NearbyEventsFragment();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Set up pull-to-refresh
		((PullToRefreshListView) this.a_3)
				.setMode(PullToRefreshBase.Mode.BOTH);

		Resources res = getResources();
		String emptyText =
				res.getString(StringIds.com_cyvitia_find_events_nearby_none);

		setEmptyText(emptyText);

		// Create adapter
		this.adapter = new CheckedInEventAdapter(getActivity());
		setListAdapter(this.adapter);

		// The list stays hidden until NearbyEventsLoaderCallbacks shows it.
		setListShownNoAnimation(false);

		getLoaderManager().initLoader(2,
				null, new SettingsLoaderCallbacks(this));
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Position 0 is the header row, so row n maps to adapter index n - 1.
		position--; // Skip the header row at position 0
		if (position >= 0) {
			Event ev = (Event) this.adapter.getItem(position);
			// Events without an eventId are not forwarded.
			if (!TextUtils.isEmpty(ev.eventId)) {
				EventUpdateListener listener =
						ObjectCasts.castToInterface(getActivity(), EventUpdateListener.class);
				if (listener != null) {
					listener.onEventUpdated(ev);
				}
			}
		}
	}

	@Override
	public void onStop() {
		// Destroyed so the loader does not keep running while the fragment is stopped.
		getLoaderManager().destroyLoader(1);
		// Cleared here and rebuilt lazily in NearbyEventsLoaderCallbacks.onLoadFinished.
		this.loadingHelper = null;
		super.onStop();
	}

	NearbyEventsLoaderCallbacks loaderCallbacks =
			new NearbyEventsLoaderCallbacks(this);

	// Data for populating the view
	CheckedInEventAdapter adapter;
	/**
	 * May be null after onStop; readers check for null.
	 */
	PullRefreshHandler loadingHelper;

	final static String TAG = NearbyEventsFragment.class.getName();
}
