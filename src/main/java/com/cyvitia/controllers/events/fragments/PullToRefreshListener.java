/*
 * Connects a BookmarkedEventsFragment to its PullToRefreshListView by registering itself as the
 * list's refresh listener. Pulling from the start loads page 0; pulling from the end loads the
 * page after the rows already held. refreshComplete stamps the last-updated label with the current
 * date and time and ends the refresh animation.
 */
package com.cyvitia.controllers.events.fragments;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyvitia.resources.StringIds;

import java.text.DateFormat;
import java.util.Calendar;

/*
 * Helper class for handling "pull to refresh" and "loading" states of
 * PullToRefreshListView.
 */
final class PullToRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	PullToRefreshListener(BookmarkedEventsFragment fragment, PullToRefreshListView listView) {
		this.fragment = fragment;
		this.listView = listView;
		// Registering in the constructor means refresh gestures reach this listener from
		// construction onward.
		this.listView.setOnRefreshListener(this);
	}

	/*
	 * Resets pull-to-refresh state and updates "last update"-text
	 */
	public final void refreshComplete() {
		// Reset pull-to-refresh list state
		final DateFormat dateFormat = DateFormat.getDateTimeInstance();
		// Formats the time with the device's default date-time style.
		listView.getLoadingLayoutProxy().setLastUpdatedLabel(
				this.fragment.getString(StringIds.com_cyvitia_last_updated,
						dateFormat.format(Calendar.getInstance().getTime())));

		listView.onRefreshComplete();
	}

	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshBase.Mode mode = refreshView.getCurrentMode();
		if (PullToRefreshBase.Mode.PULL_FROM_START.equals(mode)) {
			// Page 0 makes the download loader clear and rebuild the user's bookmarks.
			this.fragment.loadPage(0);
		} else if (PullToRefreshBase.Mode.PULL_FROM_END.equals(mode)) {
			// With 30 rows held, loadPage computes 30 / 15 = page 2.
			this.fragment.loadPage(this.fragment.adapter.getCount());
		}
	}

	private final PullToRefreshListView listView;

	private final BookmarkedEventsFragment fragment;
}
