/*
 * Shows the users blocked by a target user, which falls back to User.getCurrent() when unset.
 * Every onResume builds a new adapter and pull-to-refresh handler, hides the list and starts or
 * reuses loader 19. onLoadFinished copies that loader's result into the adapter before showing the
 * list, and taps go to the host activity's profile listener.
 */
package com.cyvitia.controllers.profile.fragments;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyvitia.components.PullRefreshHandler;
import com.cyvitia.components.adapters.UserOverviewAdapter;
import com.cyvitia.components.loaders.BlockedUsersLoader;
import com.cyvitia.fragment.ObjectCasts;
import com.cyvitia.fragment.ProfileListener;
import com.cyvitia.models.User;
import com.cyvitia.resources.StringIds;

import java.util.List;

public final class BlockedUsersFragment extends com.handmark.pulltorefresh.extras.a.b implements
		LoaderManager.LoaderCallbacks<List<User>> {
	UserOverviewAdapter adapter;
	User user; // Target user
	PullRefreshHandler refresher;

	@Override
	public final void onLoadFinished(final Loader<List<User>> loader, final List<User> value) {
		adapter.clear();
		for (User entry : value) {
			adapter.add(entry);
		}

        // The list should now be shown.
		if (isResumed()) {
			setListShown(true);
		} else {
			setListShownNoAnimation(true);
		}

		refresher.refreshLastUpdated();
	}

	@Override
	public final void onLoaderReset(final Loader<List<User>> loader) {
		adapter.clear();
	}

	public static BlockedUsersFragment newInstance() {
		return new BlockedUsersFragment();
	}

	@Override
	public final void onResume() {
		super.onResume();

		if (user == null) {
			user = User.getCurrent();
		}

		setEmptyText(getResources().getString(StringIds.com_cyvitia_profile_no_blocked_users));
		// Replaced on every resume, so rows from an earlier load are gone until the loader
		// delivers again.
		adapter = new UserOverviewAdapter(getActivity());
		setListAdapter(adapter);
		setListShown(false);

		// Initialize the pull-to-refresh handler
		refresher = new PullRefreshHandler(this, (PullToRefreshListView) a_3,
				19);

		// Query the user's blocked users
		final BlockedUsersLoader loader = (BlockedUsersLoader) getLoaderManager().initLoader(19, null, this);
		// initLoader hands back the existing loader when ID 19 is already active, and
		// onCreateLoader runs only when it is not, so the user is also set here to keep a reused
		// loader on the current target.
		loader.user = user;

	}

	@Override
	public final Loader<List<User>> onCreateLoader(final int id,
			final Bundle params) {
		return new BlockedUsersLoader(getActivity(), user);
	}

	@Override
	public final void onListItemClick(final ListView l, final View v,
			final int position, final long id) {
		// Position 1 maps to the adapter's first user; the offset assumes one row sits above the
		// adapter's items.
		final User target = adapter.getItem(position - 1);
		final ProfileListener profileListener = ObjectCasts.castToInterface(
				getActivity(), ProfileListener.class);

		// If the activity cannot be cast to ProfileListener, the tap does nothing.
		if (profileListener != null) {
			profileListener.onProfileSelected(target);
		}
	}

}
