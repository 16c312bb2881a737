/*
 * Loads a post for MainActivity. It tries the local Post.findByPostId before the PostFetchTask
 * fetch, then passes the post to a PostCallback or shows an error.
 */
package com.cyvitia;

import com.cyvitia.models.Post;
import com.cyvitia.services.PostFetchTask;

final class PostLoadTask extends PostFetchTask<MainActivity> {

	final MainActivity activity;

	final PostCallback callback;

	public PostLoadTask(final MainActivity activity, final MainActivity context, final PostCallback callback) {
		super(context);
		this.activity = activity;

		this.callback = callback;
	}

	@Override
	public final Post runInBackground(final String... params) {
		// params[0] is the post id; on a local miss the same params go unchanged to the superclass
		// fetch.
		final String id = params[0];
		Post post = Post.findByPostId(id);
		if (post == null) {
			post = super.runInBackground(params);
		}
		return post;
	}

	@Override
	protected final void onResult(final Post post) {
		// If the context reference is empty, nothing is shown; a null post shows the fetch's
		// lastException.
		final MainActivity context = this.contextRef.get();
		if (context != null) {
			if (post != null) {
				this.callback.onPostLoaded(post);
			} else {
				AppHelpers.showExceptionError(context, this.lastException, R.string.error_couldnot_load_post_data);
			}
		}
	}

}
