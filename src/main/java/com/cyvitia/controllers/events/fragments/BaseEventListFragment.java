package com.cyvitia.controllers.events.fragments;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.widget.ArrayAdapter;

import com.cyvitia.Constants;
import com.cyvitia.components.loaders.EventSearchLoader;
import com.cyvitia.fragment.BaseListFragment2;
import com.cyvitia.models.Event;

import java.util.List;

/**
 * A list of events found by a search, loaded through loader 0. The list has a header row, so item
 * positions are one past the adapter's. Subclasses set an ArrayAdapter of events as list adapter.
 */
public class BaseEventListFragment extends BaseListFragment2 implements LoaderManager.LoaderCallbacks<List<Event>> {

	public String query;
	public Constants.EVENT_TYPE eventType = Constants.EVENT_TYPE.Upcomming;

	@Override
	public Loader<List<Event>> onCreateLoader(int id, Bundle args) {
		return new EventSearchLoader(getActivity(), query, eventType, null, null);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onLoadFinished(Loader<List<Event>> loader, List<Event> events) {
		ArrayAdapter<Event> adapter = (ArrayAdapter<Event>) getListAdapter();
		adapter.setNotifyOnChange(false);
		adapter.clear();
		if (events != null) {
			for (Event event : events) {
				adapter.add(event);
			}
		}
		adapter.notifyDataSetChanged();
		if (isResumed()) {
			setListShown(true);
		} else {
			setListShownNoAnimation(true);
		}
	}

	@Override
	public void onLoaderReset(Loader<List<Event>> loader) {
	}
}
