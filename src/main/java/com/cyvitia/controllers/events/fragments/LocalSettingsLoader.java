package com.cyvitia.controllers.events.fragments;

import android.content.Context;
import android.util.Log;

import com.cyvitia.jsonmodel.RemoteAppSettings;
import com.cyvitia.models.User;
import com.cyvitia.settings.RemoteDataFetcher;

/**
 * Loads the current user and app settings for loader id 3. Callers read the results from the
 * fields after the load finishes.
 */
class LocalSettingsLoader extends android.support.v4.content.AsyncTaskLoader<Object> {

	@Override
	protected void onStartLoading() {
		// Always reload when started
		forceLoad();
	}

	/**
	 * The result is the success flag from loadLocalData.
	 */
	@Override
	public final Boolean loadInBackground() {
		return loadLocalData();
	}

	public LocalSettingsLoader(Context ctx) {
		super(ctx);
	}

	/*
	 * Fetches current user and app settings from cache/local db.
	 * @returns true if loaded successfully.
	 */
	private Boolean loadLocalData() {
		boolean success = true;
		Context ctx = this.getContext();
		Context appCtx = ctx != null ? ctx.getApplicationContext() : null;

		// Without a context nothing is loaded and the fields keep their earlier values.
		if (appCtx == null) {
			return false;
		}

		// Initialize model objects to null to assure we dont use old objects if
		// loading data below fails.
		settings = null;
		currentUser = null;

		// If fetching settings throws, currentUser may already be set while settings stays null.
		try {
			currentUser = User.getCurrent();
			settings = RemoteDataFetcher.fetchRemoteAppSettings(appCtx);
		} catch (Exception e) {
			success = false;
			Log.e(TAG, "Failed to load local data");
		}

		return success;
	}

	private static final String TAG = LocalSettingsLoader.class.getName();
	// Output data
	RemoteAppSettings settings = null;
	User currentUser = null;
}
