/*
 * Connects a pull-to-refresh list to a fragment's loader. The constructor registers the handler as
 * the list's refresh listener, so a pull calls onRefresh, which looks up the loader by id, asks a
 * Reloadable loader to reload when the pull came from the start, and forces a load.
 * refreshLastUpdated is called separately when data has arrived: it stores the current time, shows
 * it as the last-updated label and ends the refresh animation.
 */
package com.cyvitia.components;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.content.Loader;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyvitia.Preferences;
import com.cyvitia.callbacks.Reloadable;
import com.cyvitia.managers.DateFormatUtils;
import com.cyvitia.resources.StringIds;

import java.util.Date;

public final class PullRefreshHandler implements PullToRefreshBase.OnRefreshListener<ListView> {
    private final Fragment fragment;
    private final PullToRefreshListView listView;
    private final int loaderId;

    public PullRefreshHandler(Fragment fragment, PullToRefreshListView listView, final int loaderId) {
        this.fragment = fragment;
        this.listView = listView;
        this.loaderId = loaderId;

        listView.setOnRefreshListener(this);
    }

    public final void refreshLastUpdated() {
        Activity activity = fragment.getActivity();

        Preferences prefs = new Preferences();
        // The key is the fragment's class string, so all instances of one fragment class share a
        // single timestamp.
        prefs.putString(fragment.getClass().toString(), DateFormatUtils.formatDateAndTime(new Date()));
        prefs.commit();

        // Without an activity no string resource can be read, so both the label update and
        // onRefreshComplete are skipped.
        if (activity != null) {
            listView.getLoadingLayoutProxy().setLastUpdatedLabel(activity.getString(StringIds.com_cyvitia_last_updated, Preferences.getString(fragment.getClass().toString())));

            listView.onRefreshComplete();
        }
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        Loader loader = fragment.getLoaderManager().getLoader(loaderId);
        // Only a pull from the start calls reload; any other mode, or a loader that is not
        // Reloadable, goes straight to forceLoad.
        if (refreshView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START) && loader instanceof Reloadable) {
            Reloadable reloadable = (Reloadable) loader;
            reloadable.reload();
        }
        // getLoader returns null when no loader exists yet for this id; that case is ignored.
        if (loader != null) {
            loader.forceLoad();
        }
    }
}
