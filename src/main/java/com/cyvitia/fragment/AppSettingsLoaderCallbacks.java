/*
 * Connects a fragment to the loader machinery for remote app settings. onCreateLoader builds a
 * RemoteAppSettingsLoader on the fragment's activity, and each finished load is passed to the
 * fragment through setRemoteAppSettings. A reset does nothing, so the fragment keeps the last
 * settings it received.
 */
package com.cyvitia.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;

import com.cyvitia.jsonmodel.RemoteAppSettings;
import com.cyvitia.settings.RemoteAppSettingsLoader;

public final class AppSettingsLoaderCallbacks implements LoaderCallbacks<RemoteAppSettings> {

    final EventFragmentBase base;

    protected AppSettingsLoaderCallbacks(final EventFragmentBase base) {
        this.base = base;
    }

    @Override
    public final void onLoadFinished(Loader<RemoteAppSettings> loader, RemoteAppSettings data) {
        base.setRemoteAppSettings(data);
    }

    @Override
    public final void onLoaderReset(Loader<RemoteAppSettings> loader) {
        // ignore
    }

    @Override
    public final Loader<RemoteAppSettings> onCreateLoader(int id, Bundle args) {
        return new RemoteAppSettingsLoader(base.getActivity());
    }
}
