package com.cyvitia.controllers.events.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyvitia.components.adapters.EventOverviewAdapter2;
import com.cyvitia.fragment.BaseListFragment2;
import com.cyvitia.fragment.EventUpdateListener;
import com.cyvitia.fragment.ObjectCasts;
import com.cyvitia.jsonmodel.RemoteAppSettings;
import com.cyvitia.models.Event;
import com.cyvitia.models.User;
import com.cyvitia.resources.StringIds;

import java.util.Comparator;
import java.util.List;

/**
 * Lists the current user's bookmarked events, earliest start first. It uses three loaders through
 * loaderCallbacks: 3 for local settings and user, 2 for local bookmarked events, and 1 for
 * downloading a page from the server.
 */
public final class BookmarkedEventsFragment extends BaseListFragment2 {
	public static final BookmarkedEventsFragment newInstance() {
		return new BookmarkedEventsFragment();
	}

	@Override
	public final void onActivityCreated(Bundle savedState) {
		super.onActivityCreated(savedState);

		// Set up pull-to-refresh
		((PullToRefreshListView) this.a_3)
				.setMode(PullToRefreshBase.Mode.BOTH);

		Resources res = getResources();
		String emptyText = res.getString(StringIds.com_cyvitia_find_events_bookmarked_none);
		setEmptyText(emptyText);

		// Create adapter
		this.adapter = new EventOverviewAdapter2(getActivity());
		setListAdapter(this.adapter);

		setListShownNoAnimation(false);

		// Initialize helper for doing pull-to-refresh and setting loading state
		this.refreshListener =
				new PullToRefreshListener(this, (PullToRefreshListView) this.a_3);

		// Initialize the loader that will load the local settings and user.
		getLoaderManager().initLoader(3, null,
				this.loaderCallbacks);
	}

	@Override
	public final void onStop() {
		// settings is set only after loader 3 succeeded and loader 2 was started. Otherwise loader
		// 3 is the one still held.
		if (settings != null) {
			getLoaderManager().destroyLoader(3);
		} else {
			getLoaderManager().destroyLoader(2);
		}

		// Need to destroy download loader as it isn't started on creation and therefore won't be
		// destroyed unless its stopped explicitly
		getLoaderManager().destroyLoader(1);

		super.onStop();
	}

	@Override
	public final void onListItemClick(ListView listView, View view, int position, long id) {
		position--; // Skip the header row at position 0
		// The bounds check also ignores clicks past the last event.
		if (position >= 0 && this.adapter.getCount() > position) {
			Event event = (Event) this.adapter.getItem(position);
			EventUpdateListener listener =
					ObjectCasts.castToInterface(getActivity(), EventUpdateListener.class);
			if (listener != null) {
				listener.onEventUpdated(event);
			}
		}
	}

	/*
	 * Hides spinner and showing the event list.
	 */
	@SuppressWarnings("unchecked")
	final void showEvents(List<Event> events) {
		final ArrayAdapter<Event> arrayAdapter =
				(ArrayAdapter<Event>) this.getListAdapter();

		// null keeps the current events but still ends the loading state and the refresh
		// animation.
		if (events != null) {
			int selectedIndex = getSelectedItemPosition();

			// Disable notify on change while we pre-fill the
			// adapter, re-enable later.
			arrayAdapter.setNotifyOnChange(false);

			// Reset adapter
			arrayAdapter.clear();

			// Populate adapter with events we got
			for (Event el : events) {
				arrayAdapter.add(el);
       }

			setSelection(selectedIndex);
			arrayAdapter.sort(this.comparator);

			// Need to notify that adapter data has changed in order for scroll
			// position to work
			arrayAdapter.notifyDataSetChanged();
		}

		if (isResumed()) {
			setListShown(true);
		} else {
			setListShownNoAnimation(true);
		}

		this.refreshListener.refreshComplete();
	}

	/**
	 * Turns an item count into a page index of 15 events. A count of 0–14 gives page 0 and 32
	 * gives page 2. Negative counts are treated as 0.
	 */
	final void loadPage(int updateSinceIndex) {
		Bundle args = new Bundle();

		// 15 events per page
		int page = (updateSinceIndex < 0 ? 0 : updateSinceIndex) / 15;
		args.putInt("loader_page", page);

		// restartLoader replaces any earlier download that had other arguments, and forceLoad
		// starts it at once.
		this.getLoaderManager().restartLoader(1, args,
				this.loaderCallbacks).forceLoad();
	}

	private Comparator<Event> comparator = new EventStartComparator(this);

	BookmarkedEventsLoaderCallbacks loaderCallbacks = new BookmarkedEventsLoaderCallbacks(this);

	EventOverviewAdapter2 adapter;

	// Helpers
	PullToRefreshListener refreshListener;

	// Data from loaders
	RemoteAppSettings settings = null;
	/**
	 * currentUser must be set before loaders 1 and 2 are created, because both read it.
	 */
	User currentUser = null;

}
