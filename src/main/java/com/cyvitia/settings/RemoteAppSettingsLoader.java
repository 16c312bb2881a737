/*
 * Background loader for remote app settings. onStartLoading forces a load each time it runs,
 * loadInBackground delegates to RemoteDataFetcher, and any exception is logged and turned into a
 * null result.
 */
package com.cyvitia.settings;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import com.cyvitia.jsonmodel.RemoteAppSettings;

public class RemoteAppSettingsLoader extends AsyncTaskLoader<RemoteAppSettings> {
    private static final String TAG = RemoteAppSettingsLoader.class.getName();

    public RemoteAppSettingsLoader(Context context) {
        super(context);
    }

    private RemoteAppSettings loadSettings() {
        RemoteAppSettings settings = null;
        Context context = this.getContext();
        // With no context nothing is fetched and null is delivered.
        if(context != null) {
            try {
                settings = RemoteDataFetcher.fetchRemoteAppSettings(context);
            } catch (Exception e) {
                Log.e(TAG, "Couldn\'t fetch remote app settings: " + e.getMessage());
            }
        }

        return settings;
    }

    @Override
    protected void onStartLoading() {
        this.forceLoad();
    }

    @Override
    public final RemoteAppSettings loadInBackground() {
        return this.loadSettings();
    }
}
