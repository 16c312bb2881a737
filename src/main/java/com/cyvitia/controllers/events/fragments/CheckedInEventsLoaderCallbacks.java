/*
 * Connects a LoaderManager to a CheckedInEventListFragment. onCreateLoader builds a
 * NearbyEventsLoader on the fragment's activity, and onLoadFinished passes the resulting list to
 * the fragment's showEvents. onLoaderReset only calls refreshLastUpdated on the fragment's
 * pull-to-refresh helper.
 */
package com.cyvitia.controllers.events.fragments;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.cyvitia.components.loaders.NearbyEventsLoader;
import com.cyvitia.models.Event;

import java.util.List;

final class CheckedInEventsLoaderCallbacks implements LoaderManager.LoaderCallbacks {

	final CheckedInEventListFragment fragment;

	private CheckedInEventsLoaderCallbacks(CheckedInEventListFragment checkedInEventsList) {
	    this.fragment = checkedInEventsList;
	}

	@Override
	public final void onLoadFinished(Loader loader, Object data) {
	    List data2 = (List) data;
	    this.fragment.showEvents(data2);
	}

	@Override
	public final Loader<List<Event>> onCreateLoader(int id, Bundle args) {
	    return new NearbyEventsLoader(this.fragment.getActivity());
	}

	@Override
	public final void onLoaderReset(Loader loader) {
	    this.fragment.pullToRefreshHelper.refreshLastUpdated();
	}

	/**
	 * The byte argument is ignored; this package-visible constructor only delegates to the private
	 * one, and it is the constructor the fragment can reach.
	 */
	CheckedInEventsLoaderCallbacks(CheckedInEventListFragment checkedInEventsList, byte b) {
	    this(checkedInEventsList);
	}
}
