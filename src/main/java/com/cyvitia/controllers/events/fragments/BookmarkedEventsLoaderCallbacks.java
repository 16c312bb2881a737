package com.cyvitia.controllers.events.fragments;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.cyvitia.components.loaders.ListLoader;
import com.cyvitia.models.Event;
import com.cyvitia.models.EventBookmark;

import java.util.List;

/**
 * Chains the bookmark loaders: 3 loads settings and user, then 2 reads local bookmarks and starts
 * 1 to download more. A non-empty download reruns 2.
 */
final class BookmarkedEventsLoaderCallbacks implements LoaderManager.LoaderCallbacks<Object> {

	@SuppressWarnings("unchecked")
	@Override
	public void onLoadFinished(Loader<Object> loader, Object data) {
		final BookmarkedEventsFragment cur_fragment = this.fragment;
		switch (loader.getId()) {
		case 3:
			LocalSettingsLoader loaderDone = (LocalSettingsLoader) loader;
			// Dates without times are shown unless settings loaded and its hideEventDateTimes says
			// otherwise. This is set even when loading failed.
			Boolean success = (Boolean) data;

			// set this variable since it will be needed all the time from now
			// on.
			cur_fragment.adapter.hideEventDateTimes =
					loaderDone.settings == null ? true
							: loaderDone.settings.hideEventDateTimes;

			// Loader 2 starts only after currentUser is stored, because its query filters on that
			// user.
			if (success) {
				cur_fragment.currentUser = loaderDone.currentUser;
				cur_fragment.settings = loaderDone.settings;

				// Display the events we've got in local storage
				if (cur_fragment.isAdded()) {
					cur_fragment.getLoaderManager().restartLoader(2,
							null, cur_fragment.loaderCallbacks);
				}
			} else {
				// Failed to load local data, just show the list
				if (cur_fragment.isResumed()) {
					cur_fragment.setListShown(true);
				} else {
					cur_fragment.setListShownNoAnimation(true);
				}
			}
			break;

		case 2:
			if (cur_fragment.isAdded()) {
				List<Event> events = (List<Event>) data;
				// With no local bookmarks, the page after the current adapter count is downloaded.
				// showEvents still runs with the empty or null list.
				if (events == null || events.size() == 0) {
					// No events in local storage.
					cur_fragment.loadPage(cur_fragment.adapter.getCount());

				} else {

					// The check keeps a download from being started again on every local reload.
					// For example, 20 events shown gives page 1.
					if ((Loader<Object>) cur_fragment.getLoaderManager().getLoader(
							1) == null) {
						// We have local data, but no download loader, assume
						// app was recently started and we should retrieve
						// newly added events.
						int page = cur_fragment.adapter.getCount() / 15;
						Bundle args = new Bundle();
						args.putInt("loader_page", page);

						cur_fragment.getLoaderManager().initLoader(
								1, args, cur_fragment.loaderCallbacks);
					}
				}

				cur_fragment.showEvents(events);
			}
			break;

		case 1:
			if (cur_fragment.isAdded()) {
				List<Event> events = (List<Event>) data;
				// A null or empty download means nothing new was saved, so only the refresh
				// animation is stopped.
				if (events != null && events.size() > 0) {
					// New events were stored in local storage, reload them
					// from there.
					cur_fragment.getLoaderManager().restartLoader(
							2, null, cur_fragment.loaderCallbacks);
				} else {
					// Nothing new downloaded, stop the refresh animation.
					cur_fragment.refreshListener.refreshComplete();
							
				}
			}
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public Loader<Object> onCreateLoader(int id, Bundle args) {
		Loader<Object> loader = null;

		switch (id) {
		// Loaders 1 and 2 need currentUser, which is set only once loader 3 succeeded.
		case 3:
			loader = new LocalSettingsLoader(fragment.getActivity());
			break;

		// The download filters by the user's userId string, while the local query below uses the
		// database id from getId().
		case 1:
			loader =
					new BookmarkedEventsDownloadLoader(this.fragment.getActivity(),
					args.getInt("loader_page"),
					this.fragment.currentUser.userId);
			break;

		case 2:
			From query =
					new Select().from(Event.class).innerJoin(EventBookmark.class)
							.on("Event.Id=EventBookmark.event")
							.where("EventBookmark.user=?", this.fragment.currentUser.getId());

			loader = (Loader) new ListLoader<Event>(this.fragment.getActivity(), query);
			break;
		}

		return loader;
	}

	@Override
	public void onLoaderReset(Loader<Object> loader) {
		// refreshListener is null until onActivityCreated has run.
		if (this.fragment.refreshListener != null) {
			this.fragment.refreshListener.refreshComplete();
		}
	}

	final BookmarkedEventsFragment fragment;

	BookmarkedEventsLoaderCallbacks(BookmarkedEventsFragment fragment) {
		this.fragment = fragment;
	}

}
