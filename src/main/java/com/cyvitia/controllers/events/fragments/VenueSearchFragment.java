/*
 * Shows venue search results for one search term in a list and reports them to the hosting
 * activity. newInstance stores the term in the arguments; onActivityCreated builds an empty
 * adapter, hides the list and starts loader loaderId with the term, and onLoadFinished refills the
 * adapter from the VenueSearchLoader result. Both the finished results and a tapped venue reach
 * the activity only if it implements VenueSelectionListener; otherwise they are only displayed.
 */
package com.cyvitia.controllers.events.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.cyvitia.components.adapters.VenueAdapter;
import com.cyvitia.components.loaders.VenueSearchLoader;
import com.cyvitia.models.GoogleVenue;
import com.cyvitia.resources.StringIds;

import java.util.List;

public final class VenueSearchFragment extends SherlockListFragment implements LoaderCallbacks<List<GoogleVenue>> {
    /**
     * Key for the term, used both in the fragment arguments and in the loader bundle.
     */
    private static final String PLACE_SEARCH_TERM = "search_term";

    public VenueAdapter adapter;
	public int        loaderId = 25;

    public static final VenueSearchFragment newInstance(String searchTerm) {
        // Null and empty terms are rejected, so a fragment built here always carries a term in its
        // arguments.
        if (TextUtils.isEmpty(searchTerm)) {
            throw new IllegalArgumentException("Search term cannot be empty");
        }

        Bundle args = new Bundle();
        args.putString(PLACE_SEARCH_TERM, searchTerm);

        VenueSearchFragment list = new VenueSearchFragment();
        list.setArguments(args);

        return list;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setEmptyText(getResources().getString(StringIds.no_google_places_search_results));

        // Create an empty adapter we will use to display the loaded data.
        adapter = new VenueAdapter(VenueSearchFragment.this.getActivity());
        setListAdapter(adapter);

        // Shows the progress indicator until onLoadFinished calls setListShown(true).
        setListShown(false);

        // The term is copied into a fresh bundle, which onCreateLoader reads back to build the
        // loader.
        Bundle args = new Bundle();
        args.putString(PLACE_SEARCH_TERM, getArguments().getString(PLACE_SEARCH_TERM));

        // Prepare the loader. Either re-connect with an existing one,
        // or start a new one.
        getLoaderManager().initLoader(loaderId, args, VenueSearchFragment.this);
    }

    @Override
    public final void onListItemClick(ListView list, View view, int position, long id) {
    	final VenueSelectionListener callback = getSearchListener();
        
    	if (callback == null) {
    		return;
    	}
        
    	callback.onVenueSelected(adapter.getItem(position));
    }

    private VenueSelectionListener getSearchListener() {
		final FragmentActivity activity = getActivity();
		// A detached fragment has a null activity, which is not an instance of anything, so it
		// also gets null; callers must check before using the listener.
		if (activity instanceof VenueSelectionListener == false) {
		    return null;
		}
		
		final VenueSelectionListener callback = (VenueSelectionListener) activity;
		return callback;
	}

	@Override
    public final Loader<List<GoogleVenue>> onCreateLoader(int id, Bundle bundle) {
        Loader<List<GoogleVenue>> loader = new VenueSearchLoader(VenueSearchFragment.this.getActivity(), bundle.getString(PLACE_SEARCH_TERM));

        return loader;
    }

    @Override
    public final void onLoadFinished(Loader<List<GoogleVenue>> loader, List<GoogleVenue> data) {
        // The selected index is read before the refill and reapplied after it, so the same
        // position stays selected even if a different venue now sits there.
        final int selectedPos = getSelectedItemPosition();

        // Set the new data in the adapter.
        adapter.setNotifyOnChange(false);
        adapter.clear();
        
        for (GoogleVenue venue : data) {
            adapter.add(venue);
        }

        setSelection(selectedPos);

        adapter.notifyDataSetChanged();

        // The list should now be shown.
        this.setListShown(true);

        VenueSelectionListener venueSelectionListener = getSearchListener();
        
        if (venueSelectionListener != null) {
            venueSelectionListener.onVenuesFound(data);
        }
    }

    @Override
    public final void onLoaderReset(final Loader<List<GoogleVenue>> loader) {
        // Empties the adapter on reset so the list stops showing the loader's old results.
        adapter.clear();
    }
}
