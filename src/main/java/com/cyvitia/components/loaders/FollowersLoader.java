/*
 * Fetches a follower list for a user, writes it to the Follower table in one transaction and
 * returns what the table then holds. listUrl, store and stored are the steps FollowingLoader
 * overrides to load the other direction with the same flow.
 */
package com.cyvitia.components.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.ServiceFactory;
import com.cyvitia.models.Follower;
import com.cyvitia.models.User;
import com.cyvitia.models.mapping.collections.FollowerCollection;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the people who follow the given user, stores them as Follower rows and returns the stored
 * rows.
 */
public class FollowersLoader extends AsyncTaskLoader<List<Follower>> {

	private static final String TAG = FollowersLoader.class.getName();

	private final String userId;

	public FollowersLoader(Context context, String userId) {
		super(context);
		this.userId = userId;
	}

	@Override
	protected void onStartLoading() {
		forceLoad();
	}

	@Override
	public List<Follower> loadInBackground() {
		User user = User.findByUserId(userId);
		// A user not in the local store gets an empty list and no request.
		if (user == null) {
			return new ArrayList<Follower>();
		}
		try {
			String url = listUrl() + userId + "?token=" + CyvitiaSingleton.getInstance().accessToken;
			FollowerCollection collection = ServiceFactory.getRestTemplate().getForObject(url, FollowerCollection.class);
			try {
				// The delete and the new rows commit together, so a failure midway rolls back and
				// leaves the previous rows.
				ActiveAndroid.beginTransaction();
				store(user, collection.getUsers());
				ActiveAndroid.setTransactionSuccessful();
			} finally {
				ActiveAndroid.endTransaction();
			}
		} catch (Exception e) {
			// Failures, including a null collection, are only logged, and the stored rows are
			// still returned.
			Log.e(TAG, "Failed to load " + listUrl(), e);
		}
		return stored(user);
	}

	protected String listUrl() {
		return CyvitiaSingleton.getInstance().followersUrl;
	}

	/** Replaces the user's stored followers with the listed people. */
	protected void store(User user, List<User> people) {
		Follower.deleteByUser(user);
		for (User follower : people) {
			Follower.follow(user, follower);
		}
	}

	protected List<Follower> stored(User user) {
		return Follower.getFollowers(user);
	}
}
