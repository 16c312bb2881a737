package com.cyvitia.components.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

/**
 * A loader of one page of results; subclasses load the page given at construction.
 */
public abstract class PagedLoader extends AsyncTaskLoader<Object> {
	protected int page;
	private boolean forced;

	public PagedLoader(Context context, int page) {
		super(context);
		this.page = page;
	}

	public abstract Object loadPageInBackground();

	@Override
	public final Object loadInBackground() {
		return loadPageInBackground();
	}

	@Override
	protected void onStartLoading() {
		forceLoad();
	}

	/**
	 * Downloads the page once. Callers force the load again right after restartLoader has started
	 * it; a second download would find the page already stored and hand back nothing new.
	 */
	@Override
	protected void onForceLoad() {
		if (!forced) {
			forced = true;
			super.onForceLoad();
		}
	}
}
