/*
 * Runs a prepared ActiveAndroid query on a background thread and returns its rows as a list. Each
 * start forces a new run, so the result reflects the database at that moment rather than a cached
 * list.
 */
package com.cyvitia.components.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import com.activeandroid.Model;
import com.activeandroid.query.From;

import java.util.List;

public class ListLoader<T extends Model> extends AsyncTaskLoader<List<T>> {

    private static final String TAG = ListLoader.class.getSimpleName();

    private final From query;

    public ListLoader(Context context, From query) {
        super(context);
        this.query = query;
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Override
    public final List<T> loadInBackground() {
        return loadList();
    }

    private List<T> loadList() {
        List<T> list = null;
        try {

            // A failing query is logged and gives null instead of throwing.
            list = query.execute();
        } catch (Exception e) {
            Log.e(TAG, "Query failed", e);
        }
        return list;
    }
}
