/*
 * List fragment that shows info items from a loader in a pull-to-refresh list and passes a tapped
 * item to the hosting activity when that activity implements InfoItemListener.
 */
package com.cyvitia.whitelabelcore.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyvitia.components.PullRefreshHandler;
import com.cyvitia.fragment.BaseListFragment2;
import com.cyvitia.whitelabelcore.StringResourceIds;

public class InfoFragment extends BaseListFragment2 {

    static final String TAG = InfoFragment.class.getName();

    PullRefreshHandler pullRefreshHandler;

    public static final InfoFragment newInstance() {
        InfoFragment f = new InfoFragment();
        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((PullToRefreshListView) a_3).setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // a_3 is cast to PullToRefreshListView above and below, so the list view set up by the
        // parent must be of that type.
        setEmptyText(getResources().getString(StringResourceIds.no_information));
        InfoAdapter adapter = new InfoAdapter(this, getActivity());
        setListAdapter(adapter);
        setListShownNoAnimation(false);
        LoaderManager lm = getLoaderManager();
        // Loader 1 is driven by InfoLoaderCallbacks, and the same number 1 is passed to
        // PullRefreshHandler below.
        lm.initLoader(1, null, new InfoLoaderCallbacks(this));

        pullRefreshHandler = new PullRefreshHandler(this,
                (PullToRefreshListView) a_3,
                1);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        InfoItemListener listener = null;
        FragmentActivity activity = getActivity();
        if (activity instanceof InfoItemListener) {
            listener = (InfoItemListener) activity;
        }
        // The first list row is the pull-to-refresh header
        position--;
        // For example, a tap on position 3 selects adapter item 2, while a tap on the header
        // becomes -1 and is ignored, as is any tap when the activity is not a listener.
        if (listener != null && position >= 0) {
            InfoAdapter adapter = (InfoAdapter) getListAdapter();
            listener.onInfoItemSelected(adapter.getItem(position));
        }
    }
}
