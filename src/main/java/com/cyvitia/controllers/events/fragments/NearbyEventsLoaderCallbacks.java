/*
 * Creates a NearbyEventsLoader for any loader id and fills NearbyEventsFragment's adapter with the
 * result. The current user's checked-in event is placed first and not repeated. It also creates
 * the fragment's loadingHelper when it is missing, and ends each load by showing the list and
 * updating that helper.
 */
package com.cyvitia.controllers.events.fragments;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.widget.ArrayAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyvitia.components.PullRefreshHandler;
import com.cyvitia.components.loaders.NearbyEventsLoader;
import com.cyvitia.models.Event;
import com.cyvitia.models.User;

import java.util.List;

final class NearbyEventsLoaderCallbacks implements LoaderManager.LoaderCallbacks<Object> {

	@SuppressWarnings("unchecked")
	@Override
	public void onLoadFinished(Loader<Object> loader, Object data) {
		List<Event> evs = (List<Event>) data;
		// Nothing is touched once the fragment has no activity.
		if (this.fragment.getActivity() == null) {
			return;
		}

		// Initialize loadingHelper if not already initialized
		if (this.fragment.loadingHelper == null) {
			this.fragment.loadingHelper =
					new PullRefreshHandler(this.fragment,
							(PullToRefreshListView) this.fragment.a_3,
							1);
		}

		// Rows are replaced only when data is non-null and a current user exists; otherwise the
		// old rows stay but the list is still shown.
		if (evs != null) {
			User currentUser = User.getCurrent();
			if (currentUser != null) {
				int selectedIndex = this.fragment.getSelectedItemPosition();
				final ArrayAdapter<Event> arrayAdapter =
						(ArrayAdapter<Event>) this.fragment.getListAdapter();
				arrayAdapter.setNotifyOnChange(false);
				arrayAdapter.clear();

				// The checked-in event always comes first, even when it was not downloaded.
				if (currentUser.currentEvent != null) {
					// Add the current checked-in event first
					arrayAdapter.add(currentUser.currentEvent);
				}

				// Populate adapter with events we got
				for (Event ev : evs) {
					// Skips the checked-in event so it appears once: current C and downloaded [A,
					// C, B] give [C, A, B].
					if ((currentUser.currentEvent == null)
							|| !ev.equals(currentUser.currentEvent)) {
						arrayAdapter.add(ev);
					}
				}

				// Restores the position saved before the adapter was cleared.
				this.fragment.setSelection(selectedIndex);

				// Need to notify that adapter data has changed in order for
				// scroll position
				// to work
				arrayAdapter.notifyDataSetChanged();
			}
		}

		if (this.fragment.isResumed()) {
			this.fragment.setListShown(true);
		} else {
			this.fragment.setListShownNoAnimation(true);
		}

		this.fragment.loadingHelper.refreshLastUpdated();

	}

	/**
	 * Ignores id and args; every id gets a new NearbyEventsLoader.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public Loader<Object> onCreateLoader(int id, Bundle args) {
		// Start download of new data
		return (Loader) new NearbyEventsLoader(this.fragment.getActivity());

	}

	@Override
	public void onLoaderReset(Loader<Object> loader) {
		// The check is needed because onStop may already have cleared the helper.
		if (this.fragment.loadingHelper != null) {
			this.fragment.loadingHelper.refreshLastUpdated();
		}
	}

	private final NearbyEventsFragment fragment;

	NearbyEventsLoaderCallbacks(NearbyEventsFragment fragment) {
		this.fragment = fragment;
	}

}
