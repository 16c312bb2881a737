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
 * Loads the people the given user follows, stores them as Follower rows and returns the stored
 * rows.
 */
public class FollowingLoader extends AsyncTaskLoader<List<Follower>> {

	private static final String TAG = FollowingLoader.class.getName();

	private final String userId;

	public FollowingLoader(Context context, String userId) {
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
		if (user == null) {
			return new ArrayList<Follower>();
		}
		try {
			String url = CyvitiaSingleton.getInstance().followeesUrl + userId + "?token=" + CyvitiaSingleton.getInstance().accessToken;
			FollowerCollection collection = ServiceFactory.getRestTemplate().getForObject(url, FollowerCollection.class);
			try {
				ActiveAndroid.beginTransaction();
				Follower.deleteByFollower(user);
				for (User followee : collection.getUsers()) {
					Follower.follow(followee, user);
				}
				ActiveAndroid.setTransactionSuccessful();
			} finally {
				ActiveAndroid.endTransaction();
			}
		} catch (Exception e) {
			Log.e(TAG, "Failed to load followees", e);
		}
		return Follower.getFollowing(user);
	}
}
