/*
 * Shows how many events a loader returns as plain text in one TextView. The loader built in
 * onCreateLoader fills the view with the list size when it finishes, and the view is set back to
 * "0" when the loader is reset. onCreateLoader builds the loader from the activity alone, so the
 * caller must give the loader its user, as ProfileFragment does right after initLoader.
 */
package com.cyvitia.controllers.profile.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.widget.TextView;

import com.cyvitia.components.loaders.AttendedCountLoader;
import com.cyvitia.models.Event;
import com.cyvitia.models.User;

import java.util.List;

final class AttendedCountCallbacks implements LoaderCallbacks<List<Event>>{

	final ProfileFragment profileFragment;
	
	FragmentActivity activity;
	
	TextView countView;
	
	User user;
	
	@Override
	public void onLoadFinished(
			android.support.v4.content.Loader<List<Event>> loader,
			List<Event> data) {
		// The list size is written as text, so a list of 3 events shows "3".
		countView.setText(Integer.valueOf(data.size()).toString());
	}

	@Override
	public void onLoaderReset(android.support.v4.content.Loader<List<Event>> loader) {
		countView.setText("0");
	}
	
	public AttendedCountCallbacks(ProfileFragment profileFragment, FragmentActivity activity, TextView countView, User user) {
		this.profileFragment = profileFragment;
		
		this.activity = activity;
		this.countView = countView;
		this.user = user;
	}

	@Override
	public Loader<List<Event>> onCreateLoader(int id, Bundle args) {
		return new AttendedCountLoader(activity);
	}

}
