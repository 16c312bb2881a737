/*
 * Loads remote app settings for a NearbyEventsFragment before that fragment's own data: when
 * settings arrive, their hideEventDateTimes flag goes into the fragment's adapter, then loader id
 * 1 is restarted with the fragment's loaderCallbacks.
 */
package com.cyvitia.controllers.events.fragments;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;

import com.cyvitia.jsonmodel.RemoteAppSettings;
import com.cyvitia.settings.RemoteAppSettingsLoader;

/**
 * LoaderCallbacks for RemoteAppSettings
 */
final class SettingsLoaderCallbacks implements LoaderCallbacks<RemoteAppSettings> {
    final NearbyEventsFragment fragment;

    SettingsLoaderCallbacks(final NearbyEventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Loader<RemoteAppSettings> onCreateLoader(int id, Bundle args) {
        Loader<RemoteAppSettings> loader = new RemoteAppSettingsLoader(fragment.getActivity());

        return loader;
    }

    @Override
    public final void onLoadFinished(Loader<RemoteAppSettings> loader, RemoteAppSettings data) {
        // A null settings result counts as hiding, so date-times show only when settings arrived
        // and say not to hide them.
        fragment.adapter.hideEventDateTimes = (data == null || data.hideEventDateTimes);

        // Once the fragment has no activity, the follow-up load is not started.
        if (fragment.getActivity() == null) {
            return;
        }

		fragment.getLoaderManager().restartLoader(1, null, fragment.loaderCallbacks);
    }

    @Override
    public final void onLoaderReset(final Loader<RemoteAppSettings> loader) {
    }
}
