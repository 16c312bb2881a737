package com.cyvitia.components.loaders;

import android.content.Context;

import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.models.Follower;
import com.cyvitia.models.User;

import java.util.List;

/**
 * Loads the people the given user follows, stores them as Follower rows and returns the stored
 * rows.
 */
public class FollowingLoader extends FollowersLoader {

	public FollowingLoader(Context context, String userId) {
		super(context, userId);
	}

	@Override
	protected String listUrl() {
		return CyvitiaSingleton.getInstance().followeesUrl;
	}

	/** Replaces the people the user is stored as following with the listed people. */
	@Override
	protected void store(User user, List<User> people) {
		Follower.deleteByFollower(user);
		for (User followee : people) {
			Follower.follow(followee, user);
		}
	}

	@Override
	protected List<Follower> stored(User user) {
		return Follower.getFollowing(user);
	}
}
