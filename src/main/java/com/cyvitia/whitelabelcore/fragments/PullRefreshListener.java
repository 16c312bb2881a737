/*
 * Handles pull gestures on the news list by restarting the remote news loader, and marks a
 * finished refresh with the current time. A pull from the start asks for the latest news, and any
 * other pull asks for older ones. Both go through loader 2 and NewsFragment's loader callbacks.
 */
package com.cyvitia.whitelabelcore.fragments;

import android.os.Bundle;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyvitia.AppHelpers;
import com.cyvitia.managers.DateFormatUtils;
import com.cyvitia.whitelabelcore.StringResourceIds;

import java.util.Date;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final NewsFragment fragment;
    private NewsFragment owner;

    PullRefreshListener(NewsFragment newsFragment) {
        fragment = newsFragment;
        owner = fragment;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Without a network, this only ends the refresh on the list and starts no load.
        if (!AppHelpers.isNetworkAvailable(refreshView.getContext())) {
            PullToRefreshListView myPull = (PullToRefreshListView) owner.a_3;
            myPull.onRefreshComplete();
            return;
        }

        // Any mode other than PULL_FROM_START, such as a pull from the end, gives false.
        boolean latest = PullToRefreshBase.Mode.PULL_FROM_START.equals(refreshView.getCurrentMode());

        Bundle args = new Bundle();
        args.putString(NewsFragment.ARG_NEWS_URI, fragment.getArguments().getString(NewsFragment.ARG_NEWS_URI));
        args.putBoolean(NewsFragment.ARG_LOAD_LATEST, latest);
        // restartLoader replaces any running remote load with one using these arguments, and
        // forceLoad starts it immediately.
        owner.getLoaderManager().restartLoader(2, args, owner.loaderCallbacks).forceLoad();
    }

    public final void updateLastUpdated() {
        // Skipped once the fragment is detached, leaving its views untouched.
        if (owner.isAdded()) {
            PullToRefreshListView pullToRefreshListView = (PullToRefreshListView) owner.a_3;

            String label = DateFormatUtils.formatDateAndTime(new Date());
            pullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(owner.getString(StringResourceIds.com_cyvitia_last_updated, label));
            pullToRefreshListView.onRefreshComplete();
        }
    }
}
