package com.cyvitia.controllers.events.fragments;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.cyvitia.components.PullRefreshHandler;
import com.cyvitia.components.adapters.CheckedInEventAdapter;
import com.cyvitia.fragment.BaseListFragment2;
import com.cyvitia.models.Event;
import com.cyvitia.models.User;
import com.cyvitia.resources.StringIds;

import java.util.List;

/**
 * The default list of the check-in picker: the user's current event first, then the nearby events.
 * The list has a pull-to-refresh header row, so item positions are one past the adapter's.
 */
public class CheckedInEventListFragment extends BaseListFragment2 {

	PullRefreshHandler pullToRefreshHelper;
	CheckedInEventAdapter adapter;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setEmptyText(getResources().getString(StringIds.com_cyvitia_find_events_nearby_none));
		adapter = new CheckedInEventAdapter(getActivity());
		setListAdapter(adapter);
		setListShownNoAnimation(false);

		pullToRefreshHelper = new PullRefreshHandler(this, this.a_3, 0);
		getLoaderManager().initLoader(0, null, new CheckedInEventsLoaderCallbacks(this, (byte) 0));
	}

	/**
	 * Shows the loaded events, with the user's current event first and only once.
	 */
	void showEvents(List<Event> events) {
		if (getActivity() == null) {
			return;
		}
		if (events != null) {
			User currentUser = User.getCurrent();
			final ArrayAdapter<Event> arrayAdapter = adapter;
			arrayAdapter.setNotifyOnChange(false);
			arrayAdapter.clear();
			Event current = currentUser != null ? currentUser.currentEvent : null;
			if (current != null) {
				arrayAdapter.add(current);
			}
			for (Event ev : events) {
				if (current == null || !ev.equals(current)) {
					arrayAdapter.add(ev);
				}
			}
			arrayAdapter.notifyDataSetChanged();
		}

		if (isResumed()) {
			setListShown(true);
		} else {
			setListShownNoAnimation(true);
		}
		pullToRefreshHelper.refreshLastUpdated();
	}
}
