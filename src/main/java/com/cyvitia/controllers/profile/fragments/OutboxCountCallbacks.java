/*
 * Loader callbacks that count the local posts whose type column is "outbox" and show that count on
 * the profile screen. They keep the number in the fragment's outboxCount field, so the figure
 * survives while the fragment's view is absent and is shown once the view exists.
 */
package com.cyvitia.controllers.profile.fragments;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.cyvitia.components.loaders.ListLoader;
import com.cyvitia.models.Post;
import com.cyvitia.resources.ResourceIds;

import java.util.List;

/**
 * Counts the local posts still waiting in the outbox (loader 2) and shows the count on the profile.
 */
final class OutboxCountCallbacks implements LoaderCallbacks<List<Post>> {

	/**
	 * The fragment whose outboxCount field and counter view this updates.
	 */
	final ProfileFragment profileFragment;

	OutboxCountCallbacks(ProfileFragment fragment) {
		this.profileFragment = fragment;
	}

	@Override
	public Loader<List<Post>> onCreateLoader(int id, Bundle args) {
		return new ListLoader<Post>(profileFragment.getActivity(), new Select().from(Post.class).where("type = \"outbox\""));
	}

	@Override
	public void onLoadFinished(Loader<List<Post>> loader, List<Post> data) {
		// A null result keeps the count from the last successful load.
		if (data != null) {
			profileFragment.outboxCount = data.size();
		}
		// The view is null before creation or after destruction, so the count is stored but not
		// shown.
		if (profileFragment.getView() != null) {
			TextView outboxCounter = (TextView) profileFragment.getView().findViewById(ResourceIds.outbox_counter).findViewById(ResourceIds.counter);
			// A negative stored count shows as 0.
			outboxCounter.setText(String.valueOf(Math.max(profileFragment.outboxCount, 0)));
		}
	}

	@Override
	public void onLoaderReset(Loader<List<Post>> loader) {
	}
}
