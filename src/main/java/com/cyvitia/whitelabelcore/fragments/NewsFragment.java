/*
 * Shows a pull-to-refresh list of news items and reports taps to a hosting activity that
 * implements NewsItemListener. Once the activity exists, it starts two loaders sharing one
 * NewsLoaderCallbacks. Loader 1 reads stored news, and loader 2 fetches from the news URI given to
 * newInstance. Pulls on the list go through PullRefreshListener, which restarts loader 2.
 */
package com.cyvitia.whitelabelcore.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyvitia.fragment.BaseListFragment2;
import com.cyvitia.whitelabelcore.StringResourceIds;
import com.cyvitia.whitelabelcore.model.NewsItem;

public class NewsFragment extends BaseListFragment2 {
    static final String TAG = NewsFragment.class.getSimpleName();
    public static final String ARG_NEWS_URI = "arg_news_uri";
    static final String ARG_LOAD_LATEST = "arg_load_latest";

    NewsLoaderCallbacks loaderCallbacks = new NewsLoaderCallbacks(this);

    PullRefreshListener refreshListener;

    public NewsFragment() {

    }

    public static NewsFragment newInstance(String newsUri) {
        Bundle args = new Bundle();
        // A null URI is stored as an empty string, so the argument is always present for the
        // loaders.
        if (newsUri == null) newsUri = "";
        args.putString(ARG_NEWS_URI, newsUri);
        NewsFragment fragment = new NewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        PullToRefreshListView pullToRefreshListView = (PullToRefreshListView) a_3;
        // BOTH lets the list be pulled from the start for the latest news or from the end for
        // older ones.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        setEmptyText(getResources().getString(StringResourceIds.no_information));
        setListAdapter(new NewsAdapter(this, getActivity()));

        // Ids 1 and 2 must match the cases that NewsLoaderCallbacks switches on.
        int loaderId = 1;
        getLoaderManager().initLoader(loaderId, null, loaderCallbacks);
        loaderId++;

        Bundle args = new Bundle();
        args.putString(ARG_NEWS_URI, getArguments().getString(ARG_NEWS_URI));
        args.putBoolean(ARG_LOAD_LATEST, false);
        getLoaderManager().initLoader(loaderId, args, loaderCallbacks);

        refreshListener = new PullRefreshListener(this);
        pullToRefreshListView.setOnRefreshListener(refreshListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The list starts hidden; the loader callbacks show it once data or a decision arrives.
        setListShownNoAnimation(false);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        NewsItemListener newsItemListener = null;
        FragmentActivity parent = getActivity();
        if (parent != null && parent instanceof NewsItemListener) {
            newsItemListener = (NewsItemListener) parent;
        }
        // Position 0 is skipped and later positions are shifted down by one to reach the adapter
        // item, so tapping row 3 selects adapter item 2.
        if (newsItemListener != null && position > 0) {
            NewsAdapter adapter = (NewsAdapter) getListAdapter();
            NewsItem item = adapter.getItem(position - 1);
            newsItemListener.onNewsItemSelected(item);
        }
    }
}
