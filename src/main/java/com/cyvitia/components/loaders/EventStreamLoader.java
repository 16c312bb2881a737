package com.cyvitia.components.loaders;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.AsyncTaskLoader;

import com.cyvitia.callbacks.Reloadable;
import com.cyvitia.models.Post;

import java.util.List;

/**
 * Base of the event stream loaders: pages through an event's posts. Subclasses keep the public
 * (Context, Long) constructor, which EventStreamFragment looks up by reflection.
 */
public abstract class EventStreamLoader extends AsyncTaskLoader<List<Post>> implements Reloadable {
	protected final Handler handler = new Handler();
	/** Next page to request; advanced on delivery while the last page was not empty. */
	protected int page = 0;
	protected boolean hasMorePosts = false;
	/** Local row id of the event. */
	protected Long eventId;

	public EventStreamLoader(Context context, Long eventId) {
		super(context);
		this.eventId = eventId;
	}

	/**
	 * Delivers only while started. Every delivery made while hasMorePosts is true advances the page
	 * first.
	 */
	public void deliverPosts(List<Post> posts) {
		if (isStarted()) {
			if (hasMorePosts) {
				page++;
			}
			super.deliverResult(posts);
		}
	}

	/**
	 * Delivers the stored posts shown while a download runs, only while started. The page does not
	 * advance: the download's own delivery does that.
	 */
	protected void deliverStoredPosts(List<Post> posts) {
		if (isStarted()) {
			super.deliverResult(posts);
		}
	}

	@Override
	public void deliverResult(List<Post> posts) {
		deliverPosts(posts);
	}

	@Override
	protected void onStartLoading() {
		forceLoad();
	}

	@Override
	public void reload() {
		page = 0;
	}
}
