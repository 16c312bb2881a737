/*
 * ActiveAndroid model where each row means follower follows user. Static helpers list followers
 * and followed users, test and create a follow, and delete rows by either side. Lookups and bulk
 * deletes treat a null user as a no-op or null result; unfollow does not.
 */
package com.cyvitia.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "Follower")
public class Follower extends Model {
	@Column(name = "follower")
	public User follower;

	@Column(name = "user")
	public User user;

	public Follower() {
		super();
	}

	/**
	 * Clears everyone following this user; a null user does nothing.
	 */
	public static void deleteByUser(User user) {
		if (user != null) {
			new Delete()
				.from(Follower.class)
				.where("user = ?", user.getId())
				.execute();
		}
	}

	/**
	 * Clears everything this follower follows; a null follower does nothing.
	 */
	public static void deleteByFollower(User follower) {
		if (follower != null) {
			new Delete()
				.from(Follower.class)
				.where("follower = ?", follower.getId())
				.execute();
		}
	}

	/**
	 * Rows where the given user is the one followed; null input returns null, not an empty list.
	 */
	public static List<Follower> getFollowers(User user) {
		return (user == null) ? null : new Select()
			.from(Follower.class)
			.where("user = ?", user.getId())
			.execute();
	}

	/**
	 * Rows where the given user is the follower; null input returns null.
	 */
	public static List<Follower> getFollowing(User follower) {
		return (follower == null) ? null : new Select()
			.from(Follower.class)
			.where("follower = ?", follower.getId())
			.execute();
	}

	public static boolean isFollowing(User user, User follower) {
		return findFollow(user, follower) != null;
	}

	/**
	 * Null on either side yields null without querying; otherwise the first row matching both ids.
	 */
	private static Follower findFollow(User user, User follower) {
		return (user == null || follower == null) ? null : new Select()
			.from(Follower.class)
			.where("follower = ? and user = ?",
				follower.getId(), user.getId())
			.executeSingle();
	}

	/**
	 * Returns the existing row when the pair already follows, so repeated calls neither duplicate
	 * nor re-save; otherwise saves and returns a new row.
	 */
	public static Follower follow(User user, User follower) {
		Follower conn = findFollow(user, follower);

		if (conn == null) {
			conn = new Follower();
			conn.user = user;
			conn.follower = follower;
			conn.save();
		}

		return conn;
	}

	/**
	 * Has no null guard, so both users must be non-null; deletes every matching row, duplicates
	 * included.
	 */
	public static void unfollow(User user, User follower) {
		new Delete()
			.from(Follower.class)
			.where("follower = ? and user = ?",
				follower.getId(), user.getId())
			.execute();
	}
}
