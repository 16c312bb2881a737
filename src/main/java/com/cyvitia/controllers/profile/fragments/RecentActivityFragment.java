/*
 * Lists a user's recent activities in a pull-to-refresh list. newInstance stores the user id under
 * "user_id". onActivityCreated sets the adapter and starts loader 1 with those arguments, and
 * onCreateLoader hands the id to UserActivitiesLoader. Each finished load replaces the adapter
 * contents, restores the selected position and updates the pull-to-refresh last-updated time.
 */
package com.cyvitia.controllers.profile.fragments;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyvitia.components.PullRefreshHandler;
import com.cyvitia.components.adapters.RecentActivityAdapter;
import com.cyvitia.components.loaders.UserActivitiesLoader;
import com.cyvitia.models.UserRecentActivity;
import com.cyvitia.resources.StringIds;

import java.util.List;

public final class RecentActivityFragment extends com.handmark.pulltorefresh.extras.a.b implements LoaderCallbacks<List<UserRecentActivity>> {
	
	private RecentActivityAdapter adapter;

    private PullRefreshHandler listPager;
	
	@Override
	public void onLoadFinished(Loader<List<UserRecentActivity>> loader,
			List<UserRecentActivity> data) {
		// A null result keeps the old rows, but the list is still shown and the time is still
		// updated.
		if (data != null) {
			// The selected position is saved so it can be restored after the rows are rebuilt.
			int selected = getSelectedItemPosition();

			// Change notices are turned off while clearing and adding, so the list redraws once,
			// at notifyDataSetChanged.
			adapter.setNotifyOnChange(false);
			adapter.clear();
			
			for (UserRecentActivity activity : data)
				adapter.add(activity);
			
			setSelection(selected);
			adapter.notifyDataSetChanged();
		}
		
		// The list only animates in when the fragment is resumed; otherwise it appears at once.
		if (isResumed())
            setListShown(true);
        else
        	setListShownNoAnimation(true);

		listPager.refreshLastUpdated();
	}

	@Override
	public void onLoaderReset(Loader<List<UserRecentActivity>> loader) {
		
	}
	
	public static final RecentActivityFragment newInstance(String userId) {
    	// An empty or null id throws, so onCreateLoader always finds a user id.
    	if (TextUtils.isEmpty(userId))
    		throw new IllegalArgumentException();
    	
    	Bundle args = new Bundle();
    	args.putString("user_id", userId);
    	
    	RecentActivityFragment frag = new RecentActivityFragment();
    	frag.setArguments(args);
    	
    	return frag;
    }
 
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		setEmptyText(getResources().getString(StringIds.com_cyvitia_profile_no_recent_activity));
		
		adapter = new RecentActivityAdapter(getActivity());
		setListAdapter(adapter);

		// The handler is created after the adapter is set and wraps this fragment's
		// pull-to-refresh list view.
		listPager = new PullRefreshHandler(this, (PullToRefreshListView) a_3, 1);
		
		// The list stays hidden until the first load finishes.
		setListShownNoAnimation(false);
		getLoaderManager().initLoader(1, getArguments(), this);
	}

	@Override
	public Loader<List<UserRecentActivity>> onCreateLoader(int id, Bundle args) {
		String userId = args.getString("user_id");
		return new UserActivitiesLoader(getActivity(), userId);
	}

}
