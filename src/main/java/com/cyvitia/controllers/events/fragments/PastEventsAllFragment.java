/*
 * Lists all past events in a pull-to-refresh list backed by a PastEventsAllLoader. The fragment
 * acts as its own loader callbacks. onActivityCreated builds the adapter and starts loader 7, and
 * each result replaces the adapter contents while keeping the current selection. Tapping an event
 * passes it to the hosting activity if that activity implements EventUpdateListener.
 */
package com.cyvitia.controllers.events.fragments;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyvitia.components.PullRefreshHandler;
import com.cyvitia.components.adapters.EventOverviewAdapter2;
import com.cyvitia.components.loaders.PastEventsAllLoader;
import com.cyvitia.fragment.EventUpdateListener;
import com.cyvitia.fragment.ObjectCasts;
import com.cyvitia.models.Event;
import com.cyvitia.resources.StringIds;

import java.util.Iterator;
import java.util.List;

public final class PastEventsAllFragment extends com.handmark.pulltorefresh.extras.a.b implements LoaderManager.LoaderCallbacks {
    private EventOverviewAdapter2 adapter;
    private PullRefreshHandler listHelper;

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        List data2 = (List) data;
        int selection = getSelectedItemPosition();
        this.adapter.setNotifyOnChange(false);
        this.adapter.clear();
        if (data2 != null) {
            Iterator it = data2.iterator();
            while (it.hasNext()) {
                this.adapter.add((Event) it.next());
            }
        }

        setSelection(selection);
        this.adapter.notifyDataSetChanged();
        // The reveal is animated only while the fragment is resumed; otherwise the list is shown
        // at once.
        if (isResumed()) {
            setListShown(true);
        } else {
            setListShownNoAnimation(true);
        }
        this.listHelper.refreshLastUpdated();
    }

    public static final PastEventsAllFragment newInstance() {
        return new PastEventsAllFragment();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((PullToRefreshListView) this.a_3).setMode(Mode.BOTH);
        setEmptyText(getResources().getString(StringIds.com_cyvitia_past_events_none));
        this.adapter = new EventOverviewAdapter2(getActivity());
        setListAdapter(this.adapter);
        setListShownNoAnimation(false);
        // The 7 passed to the helper matches the loader id started on the next line.
        this.listHelper = new PullRefreshHandler(this, (PullToRefreshListView) this.a_3, 7);
        getLoaderManager().initLoader(7, null, this);
    }

    @Override
    public final void onListItemClick(ListView l, View v, int position, long id) {
        // The click position is shifted down by one before the adapter is indexed. A click at
        // position 0 is ignored, and position 1 maps to adapter item 0.
        position--;

        if (position >= 0) {
        	Event event = this.adapter.getItem(position);    
                        
            //Show more info on event.
            EventUpdateListener listener = ObjectCasts.castToInterface(getActivity(), EventUpdateListener.class);
            
            if(listener != null) {
            	listener.onEventUpdated(event);
            }
        }
    }

	@Override
	public final Loader<List<Event>> onCreateLoader(int id, Bundle args) {

		return new PastEventsAllLoader(getActivity());
	}

	@Override
	public final void onLoaderReset(Loader loader) {
		// Clearing drops the references to the loader's old data.
		this.adapter.clear();
	}
}
