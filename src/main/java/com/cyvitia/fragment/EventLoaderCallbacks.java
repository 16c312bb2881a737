/*
 * Drives the event detail screen through four loaders, keyed by id. Loader 3 reads the event from
 * the local database. If no row exists, or the row is stale, loader 2 is started to fetch it.
 * Whichever loader delivers an event calls showEvent, which stores it on the fragment and restarts
 * loaders 4 and 5. Their check-ins and bookmarks fill two horizontal lists or hide the lists'
 * containers. All results are dropped while the fragment is not added to an activity.
 */
package com.cyvitia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.cyvitia.components.loaders.EventLoader;
import com.cyvitia.components.loaders.ListLoader;
import com.cyvitia.models.Event;
import com.cyvitia.models.EventBookmark;
import com.cyvitia.models.EventCheckIn;
import com.cyvitia.resources.ResourceIds;
import com.cyvitia.resources.StringIds;

import java.util.Date;
import java.util.List;

import org.lucasr.twowayview.TwoWayView;

final class EventLoaderCallbacks implements LoaderCallbacks<List<?>> {

	final EventDetailFragment fragment;

	EventLoaderCallbacks(EventDetailFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public final void onLoadFinished(Loader<List<?> > loader, List<?> data) {

		if(!fragment.isAdded()) {
			Log.i(EventDetailFragment.TAG, "Fragment hasn't been added to activity");
			return;
		}

    	switch(loader.getId()) {
    	case 3: // event from the local database
    	{
    		// Reloading is the default, so an empty local result also starts a fetch.
    		boolean shouldReload = true;

    		if(data != null && data.size() != 0) {
                Event event = (Event)data.get(0);
				long validDuration = 3 * 60 * 1000;
				// A row received at time t stays fresh until t + 180000 ms. If receivedAt is null,
				// the sum is -180000 + 180000 = 0, so the current time is always later and a
				// reload always follows.
				shouldReload = new Date().getTime() > (validDuration + (event.receivedAt != null ? event.receivedAt.getTime() : -validDuration));
	    	 }
	    	if(shouldReload) {
				Bundle args = new Bundle();
				args.putString("eventId", fragment.getArguments().getString("eventId"));
	    		// initLoader reuses loader 2 if it already exists under this manager, so a
	    		// repeated local delivery does not start a second fetch.
	    		fragment.getLoaderManager().initLoader(2, args, this);
	    	}
	    	// A local event is shown at once, even when stale, while the fetch runs.
	    	if(data != null && data.size()>0) {
	    		showEvent((Event) data.get(0));
	    	}
    	}
    		break;

    	case 2: // event
    	{
    		if(data != null && data.size()>0) {
    			showEvent((Event) data.get(0));
    		}
    	}
    		break;

		case 4: // check-ins
		{
			EventDetailFragment fragment = this.fragment;
			View fv = fragment.getView();
			// Results can arrive after the fragment's view is gone. Nothing is updated then.
			if(fv == null) {
				break;
		    }

			View checkInView = fv.findViewById(ResourceIds.checkedInContainer);
			if(checkInView == null) {
				break;
			}

			Event event = fragment.event;
			// fragment.event was set by showEvent before this loader was restarted. The section
			// hides when the list is empty or the event reports zero check-ins, even if rows were
			// loaded.
			if(data == null || data.size() == 0 || event.checkInCount == 0) {
				checkInView.setVisibility(View.GONE);
				break;
			}

			checkInView.setVisibility(View.VISIBLE);

			TextView title = (TextView) checkInView.findViewById(ResourceIds.checkInTitle);
			// The singular or plural string is picked here, and both receive the count as their
			// format argument.
			if(event.checkInCount == 1) {
				title.setText(fragment.getString(StringIds.com_cyvitia_event_checkInCount, event.checkInCount));
			} else {
				title.setText(fragment.getString(StringIds.com_cyvitia_event_checkInCount_multiple, event.checkInCount));
			}

			// The unchecked cast relies on loader 4 being a CheckInLoader, whose list holds
			// EventCheckIn rows.
			@SuppressWarnings("unchecked")
			CheckInAdapter adapter = new CheckInAdapter(fragment, fragment.getActivity(), (List<EventCheckIn>)data);
			TwoWayView listView = (TwoWayView) checkInView.findViewById(ResourceIds.checkedInList);
			listView.setAdapter(adapter);
			listView.setHorizontalScrollBarEnabled(false);
			// Both lists share the fragment's click listener.
			listView.setOnItemClickListener(fragment.itemClickListener);

			break;
		}

		case 5: // bookmarks
		{
			EventDetailFragment fragment = this.fragment;
			View fv = fragment.getView();
			if(fv == null) {
				break;
			}

			View bookmarkedView = fv.findViewById(ResourceIds.bookmarkedContainer);
			if(bookmarkedView == null) {
				break;
			}

			Event event = fragment.event;
			// This mirrors the check-in case: the section is hidden when there are no rows or the
			// event's bookmarkCount is zero.
			if(data == null || data.size() == 0 || event.bookmarkCount == 0) {
				bookmarkedView.setVisibility(View.GONE);
				break;
			}

			bookmarkedView.setVisibility(View.VISIBLE);

			TextView title = (TextView) bookmarkedView.findViewById(ResourceIds.bookmarkedTitle);
			if(event.bookmarkCount == 1) {
				title.setText(fragment.getString(StringIds.com_cyvitia_event_bookmarkedCount, event.bookmarkCount));
			} else {
				title.setText(fragment.getString(StringIds.com_cyvitia_event_bookmarkedCount_multiple, event.bookmarkCount));
			}

			@SuppressWarnings("unchecked")
			BookmarkAdapter adapter = new BookmarkAdapter(fragment, fragment.getActivity(), (List<EventBookmark>)data);
			TwoWayView listView = (TwoWayView) bookmarkedView.findViewById(ResourceIds.bookmarkedList);
			listView.setAdapter(adapter);
			listView.setHorizontalScrollBarEnabled(false);
			listView.setOnItemClickListener(fragment.itemClickListener);

			break;
		}
    	}
    }

    @Override
    public final void onLoaderReset(Loader<List<?> > loader) {
    	// nothing to do
    }

	@Override
	public final Loader<List<?>> onCreateLoader(int id, Bundle args) {

		// Loaders get the application context, and this call needs the fragment to be attached to
		// an activity.
		Context context = fragment.getActivity().getApplicationContext();

		switch(id) {
		case 2:
			return new EventLoader(context, args.getString("eventId"));
		case 3:
		{
			// Loader 3 selects Event rows whose eventId matches. The raw cast lets a
			// ListLoader<Event> be returned as a loader of List<?>.
			From f =  new Select().from(Event.class).where("eventId = ?", args.getString("eventId"));
			return (Loader) new ListLoader<Event>(context, f);
		}
		case 5:
			return new BookmarkLoader(context, args.getString("eventId"));
		case 4:
			return new CheckInLoader(context, args.getString("eventId"));
		}
		// Ids without a case get no loader.
		return null;
	}

	private void showEvent(Event event) {
		EventDetailFragment fragment = this.fragment;
		fragment.setEvent(event);
		Bundle args = new Bundle();
    	args.putString("eventId", event.eventId);
		// restartLoader drops earlier results, so the lists always follow the event just shown.
		// Every delivery from loader 2 or 3 restarts both.
		fragment.getLoaderManager().restartLoader(4, args, this);
		fragment.getLoaderManager().restartLoader(5, args, this);
	}
}
