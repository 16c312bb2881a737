/*
 * Fetches news for one URI off the main thread through NewsRepository, asking for the latest items
 * or for older ones depending on loadLatest.
 */
package com.cyvitia.whitelabelcore.fragments;

import android.content.Context;

import com.cyvitia.callbacks.Reloadable;
import com.cyvitia.components.loaders.SafeLoader;
import com.cyvitia.whitelabelcore.model.NewsItem;
import com.cyvitia.whitelabelcore.repositories.NewsRepository;

import java.io.InvalidObjectException;
import java.util.Collection;

final class RemoteNewsLoader extends SafeLoader<Collection<NewsItem>> implements Reloadable {
    /**
     * Not final: NewsLoaderCallbacks reads it to choose between replacing and appending, and
     * reload sets it.
     */
    boolean loadLatest;
    private final String newsUri;

    public RemoteNewsLoader(Context context, String newsUri, boolean loadLatest) {
        super(context);
        this.newsUri = newsUri;
        this.loadLatest = loadLatest;
    }

    @Override
    public Collection<NewsItem> doLoadInBackground()
            throws InvalidObjectException {
        return NewsRepository.loadNews(getContext(), newsUri, loadLatest);
    }

    @Override
    public void reload() {
        // Only sets the flag, so later background loads by this instance ask for the latest news.
        loadLatest = true;
    }
}
