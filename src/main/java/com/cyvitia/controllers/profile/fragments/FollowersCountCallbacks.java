/*
 * Fills the followers and following counts in the profile header. Two loaders share this one
 * callbacks object and are told apart by id: 3 loads followers and 4 loads following. Both read
 * the user id from the "userId" argument, and ProfileFragment starts them with the same Bundle.
 */
package com.cyvitia.controllers.profile.fragments;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.widget.TextView;

import com.cyvitia.components.loaders.FollowersLoader;
import com.cyvitia.components.loaders.FollowingLoader;
import com.cyvitia.models.Follower;
import com.cyvitia.resources.ResourceIds;

import java.util.List;

final class FollowersCountCallbacks implements LoaderCallbacks<List<Follower>> {

	final ProfileFragment profileFragment;

	ProfileFragment fragment;
	
	FollowersCountCallbacks(ProfileFragment fragment) {
		this.profileFragment = fragment;
		this.fragment = profileFragment;
	}
	
	@Override
	public void onLoadFinished(
			android.support.v4.content.Loader<List<Follower>> loader,
			List<Follower> data) {
		// A load can finish after the fragment has left its activity, when there is no view left
		// to write into.
		if (!fragment.isAdded())
			return;
		
		TextView text = null;
		// The id picks the header field, so 12 followers from loader 3 show "12" under followers.
		// Any other id changes nothing.
		switch(loader.getId()) {
		case 3:
			text = (TextView) profileFragment.getView().findViewById(ResourceIds.profile_header_stats_followers);
			text.setText(String.valueOf(data.size()));
			break;
		case 4:
			text = (TextView) profileFragment.getView().findViewById(ResourceIds.profile_header_stats_following);
			text.setText(String.valueOf(data.size()));
			break;
		}
	}

	@Override
	public void onLoaderReset(android.support.v4.content.Loader<List<Follower>> loader) {
		
	}

	@Override
	public Loader<List<Follower>> onCreateLoader(int id, Bundle args) {
		switch (id) {
		case 4:
			return new FollowingLoader(fragment.getActivity().getApplicationContext(), args.getString("userId"));
		case 3:
			return new FollowersLoader(fragment.getActivity().getApplicationContext(), args.getString("userId"));
		}
		
		// Ids other than 3 and 4 get no loader.
		return null;
	}

}
