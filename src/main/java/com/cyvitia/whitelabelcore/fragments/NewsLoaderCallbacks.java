/*
 * Drives both news loaders for NewsFragment and merges their results into its adapter. Loader 1
 * returns stored news, newest first. When it finishes, loader 2 is restarted to fetch the newest
 * remote news if the last successful check is more than two minutes old. Loader 2 results either
 * replace the list or are appended, and a non-null fetch result records the check time in
 * preferences.
 */
package com.cyvitia.whitelabelcore.fragments;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.activeandroid.query.Select;
import com.cyvitia.Preferences;
import com.cyvitia.components.loaders.ListLoader;
import com.cyvitia.whitelabelcore.model.NewsItem;

import java.util.Collection;

final class NewsLoaderCallbacks implements LoaderManager.LoaderCallbacks<Collection<NewsItem>> {
    private NewsFragment fragment;
    final NewsFragment owner;

    NewsLoaderCallbacks(NewsFragment newsFragment) {
        owner = newsFragment;
        fragment = owner;
    }

    public final Loader<Collection<NewsItem>> onCreateLoader(int id, Bundle args) {
        if (id == 1) {
            // Stored news are ordered by the published column, newest first.
            return (Loader) new ListLoader<NewsItem>(owner.getActivity(), new Select().from(NewsItem.class).orderBy("published desc"));
        } else if (id == 2) {
            return new RemoteNewsLoader(owner.getActivity(), args.getString(NewsFragment.ARG_NEWS_URI), args.getBoolean(NewsFragment.ARG_LOAD_LATEST));
        }
        // Any other id gets no loader.
        return null;
    }

    public final void onLoadFinished(Loader<Collection<NewsItem>> loader, Collection<NewsItem> list) {
        switch (loader.getId()) {
            case 1:
                //Recent list load from DB
                Preferences sharedPref = new Preferences();
                // remote news are requested at most every two minutes
                boolean lastCheckTimePassed = sharedPref.getLong("settings.newslastchecktime", 0) + 120000L < System.currentTimeMillis();

                if (lastCheckTimePassed) {
                    //Load newest
                    Bundle args = new Bundle();
                    args.putString(NewsFragment.ARG_NEWS_URI, owner.getArguments().getString(NewsFragment.ARG_NEWS_URI));
                    args.putBoolean(NewsFragment.ARG_LOAD_LATEST, true);
                    fragment.getLoaderManager().restartLoader(2, args, this).forceLoad();
                }

                // With a remote fetch started and no stored rows, nothing is shown here and the
                // fetch result fills the list. With stored rows and a fetch started, hasMoreData
                // is false, so the list stays hidden until the fetch finishes.
                if ((list != null && list.size() > 0) || !lastCheckTimePassed) {
                    // debug text, not logged
                    new StringBuilder("Loaded DB data,size: ").append(list != null ? (Object) list.size() : "null");
                    displayNews(list, false, !lastCheckTimePassed);
                }

                break;
            case 2:
                //Remote list loaded
                RemoteNewsLoader remoteLoader = (RemoteNewsLoader) loader;
                // debug text, not logged
                new StringBuilder("Loaded remote data, size: ").append(list != null ? (Object) list.size() : "null");

                if (list != null && list.size() > 0) {
                    // A latest fetch clears the list first; a fetch of older items is added after
                    // the items already shown.
                    displayNews(list, remoteLoader.loadLatest ? false : true, true);
                } else {
                    // Passing null still updates whether the list is shown, without touching the
                    // adapter.
                    displayNews(null, remoteLoader.loadLatest ? false : true, true);
                }

                fragment.refreshListener.updateLastUpdated();
                if (list != null) {    //save only successful pull time
                    sharedPref = new Preferences();
                    sharedPref.putLong("settings.newslastchecktime", System.currentTimeMillis());
                    sharedPref.commit();
                }
                break;
        }
    }

    private void displayNews(Collection<NewsItem> newsItems, boolean addToTop, boolean hasMoreData) {
        // Results arriving after the fragment is detached are dropped without touching the adapter
        // or views.
        if (!owner.isAdded()) {
            return;
        }
        NewsAdapter adapter = (NewsAdapter) fragment.getListAdapter();
        if (newsItems != null) {
            int selectedItemPosition = fragment.getSelectedItemPosition();
            // Notifications stay off during clear and add, so the list redraws once, after the
            // earlier selection is restored.
            adapter.setNotifyOnChange(false);
            if (!addToTop) {
                adapter.clear();
            }
            for (NewsItem newsItem : newsItems) {
                adapter.add(newsItem);
                // debug text, not logged
                new StringBuilder("Published at: ").append(newsItem.published.getTime()).append(", Title: ")
                        .append(newsItem.title);
            }
            fragment.setSelection(selectedItemPosition);
            adapter.notifyDataSetChanged();
        }
        // hasMoreData decides whether the list is shown or kept hidden; the change is animated
        // only while the fragment is resumed.
        if (owner.isResumed()) {
            owner.setListShown(hasMoreData);
        } else {
            owner.setListShownNoAnimation(hasMoreData);
        }
    }

    public final void onLoaderReset(Loader<Collection<NewsItem>> loader) {
        // Only a reset of the remote loader ends the refresh indicator and updates its label.
        if (loader.getId() == 2) {
            fragment.refreshListener.updateLastUpdated();
        }
    }
}
