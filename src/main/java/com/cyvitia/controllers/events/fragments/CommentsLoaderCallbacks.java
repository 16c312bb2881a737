/*
 * Drives the comments screen through three loaders keyed by id. Loader 1 reads the post from the
 * local database, loader 2 reads its stored comments, and loader 3 fetches comments from the
 * server through CommentsLoader. When the post arrives the comments are reloaded. When stored
 * comments arrive the adapter is rebuilt with the post first, and a server fetch is forced if the
 * post has no sync state or its last sync is over three minutes old. A non-null server result
 * triggers another reload of the stored comments, so server data reaches the list through loader
 * 2.
 */
package com.cyvitia.controllers.events.fragments;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;

import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.cyvitia.components.adapters.EventCommentsAdapter;
import com.cyvitia.components.loaders.ListLoader;
import com.cyvitia.models.Post;
import com.cyvitia.models.PostComment;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

final class CommentsLoaderCallbacks implements LoaderCallbacks<List<?>> {

    final EventPostCommentsFragment fragment;

    private CommentsLoaderCallbacks(EventPostCommentsFragment fragment) {
        this.fragment = fragment;
    }

    CommentsLoaderCallbacks(EventPostCommentsFragment fragment, byte marker) {
        this(fragment);
    }


    @Override
    public void onLoadFinished(Loader<List<?>> loader, List<?> data) {

		// Loader results can arrive after the fragment is detached, and touching its views or
		// adapter then would fail.
		if (!fragment.isAdded()) {
			return;
		}

		switch (loader.getId()) {
		// post from the local database
		case 1: {
			List<Post> posts = (List<Post>) data;
			if (posts != null && posts.size() > 0) {
				fragment.post = posts.get(0);
				fragment.reloadComments();
			}
			break;
		}
		// comments from the local database
		case 2: {
			List<PostComment> comments = (List<PostComment>) data;
			if (fragment.isAdded()) {
				if (comments != null) {
					EventCommentsAdapter adapter = fragment.commentsAdapter;
					// Change notifications are held off while the adapter is cleared and refilled,
					// then sent once at the end, so the list redraws a single time.
					adapter.setNotifyOnChange(false);
					// The selection is read before clearing and set again after refilling, so the
					// user's place in the list is kept.
					int sel = fragment.getSelectedItemPosition();

					adapter.clear();

					if (fragment.post != null) {
						// The post itself takes row 0, ahead of its comments.
						adapter.add(fragment.post);
					}

					if (comments != null) {
						for (PostComment post : comments) {
							adapter.add(post);
						}
					}

					fragment.setSelection(sel);

					adapter.notifyDataSetChanged();
				}

				// The list should now be shown.
				if (fragment.isResumed()) {
					fragment.setListShown(true);
				} else {
					fragment.setListShownNoAnimation(true);
				}

				if (fragment.listHelper != null) {
					fragment.listHelper.refreshLastUpdated();
				}
			}

			boolean needsReload = false;

			if (fragment.post != null) {
				if (fragment.post.extra == null) {
					needsReload = true;
				} else {
					// E.g. at 12:10:00 forceRefreshTime is 12:07:00, so a last sync at 12:06
					// forces a server load and one at 12:08 does not.
					Calendar now = GregorianCalendar.getInstance();
					// how long should we wait until we check again for remote
					// update (3 minutes)
					long forceRefreshMillis = 1000 * 60 * 3;
					long forceRefreshTime = now.getTimeInMillis()
							- forceRefreshMillis;

					if (fragment.post.extra.lastRemoteCommentsTimestamp
							.getTime() < forceRefreshTime) {
						needsReload = true;
					}
				}
			}

			if (needsReload) {
				// getLoader returns an existing loader rather than creating one, so loader 3 must
				// already have been initialized by the fragment.
				fragment.getLoaderManager()
						.getLoader(3)
						.forceLoad();
			}
			break;
		}
		// comments from the server
		case 3: {
			// A null result means the server load failed or was skipped, so the list stays as it
			// is.
			if (data != null) {
				fragment.reloadComments();
			}
		}
		}

	}

	@Override
	public Loader<List<?>> onCreateLoader(int id, Bundle args) {
		Loader<List<?>> loader = null;

		switch (id) {
		// Every case reads "arg_post_id" from args, so the caller must pass it for each id; any
		// other id yields a null loader.
		case 1: {
			long id1 = args.getLong("arg_post_id");
			From query = new Select().from(Post.class).where("id=?", id1);
			loader = new ListLoader(fragment.getActivity(), query);
			break;
		}

		case 2: {

			long id1 = args.getLong("arg_post_id");
			From query = new Select().from(PostComment.class).where("post=?",
					id1);
			loader = new ListLoader(fragment.getActivity(), query);
			break;
		}

		case 3: {
			long id1 = args.getLong("arg_post_id");

			loader = new CommentsLoader(fragment.getActivity(), id1);
			break;
		}
		}

		return loader;
	}

	@Override
	public void onLoaderReset(Loader<List<?>> loader) {
		
	}
}
