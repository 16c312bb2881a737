/*
 * Shows event search results in a list with an EventOverviewAdapter and a search-specific empty
 * text.
 */
package com.cyvitia.controllers.events.fragments;

import android.os.Bundle;

import com.cyvitia.components.adapters.EventOverviewAdapter;
import com.cyvitia.resources.StringIds;

public class SearchCheckInEventFragment extends BaseEventListFragment {
	
	EventOverviewAdapter adapter;
	
	public SearchCheckInEventFragment() {
		super();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
        setEmptyText(this.getResources().getString(StringIds.com_cyvitia_event_search_none));
        adapter = new EventOverviewAdapter(this.getActivity());
        setListAdapter(adapter);
        // Passing this as the callbacks relies on BaseEventListFragment implementing the loader
        // callbacks, which also provide the loader for id 0.
        this.getLoaderManager().initLoader(0, null, this);	
	}

}
