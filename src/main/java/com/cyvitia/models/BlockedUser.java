/*
 * ActiveAndroid model where each row records that blockingUser has blocked blockedUser. Static
 * helpers query by the two users' local row ids to test, add, remove and list blocks.
 */
package com.cyvitia.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.List;

@Table(name = "BlockedUser")
public class BlockedUser extends Model {
	@Column(name = "blockedUser")
	public User blockedUser;

	@Column(name = "blockingUser")
	public User blockingUser;

	public BlockedUser() {
		super();
	}

	public static boolean isBlocked(User blockedUser, User blockingUser) {
		return findBlock(blockedUser, blockingUser) != null;
	}

	/**
	 * Matches both columns by getId(), so both users must be non-null and saved; returns the first
	 * matching row or null.
	 */
	private static BlockedUser findBlock(User blockedUser, User blockingUser) {
		return new Select()
			.from(BlockedUser.class)
			.where("blockedUser = ? and blockingUser = ?",
				blockedUser.getId(), blockingUser.getId())
			.executeSingle();
	}

	/**
	 * Looks up first so repeated calls for the same pair do not add a second row.
	 */
	public static void block(User blockedUser, User blockingUser) {
		if (findBlock(blockedUser, blockingUser) == null) {
			final BlockedUser conn = new BlockedUser();
			conn.blockingUser = blockingUser;
			conn.blockedUser = blockedUser;
			conn.save();
		}
	}

	/**
	 * Deletes only the single row findBlock returns.
	 */
	public static void unblock(User blockedUser, User blockingUser) {
		final BlockedUser existing = findBlock(blockedUser, blockingUser);
		if (existing != null) {
			existing.delete();
		}
	}

	/**
	 * Returns the users blocked by blockingUser, in query order, as an empty list when there are
	 * none.
	 */
	public static List<User> getBlockedUsers(User blockingUser) {
		final List<BlockedUser> blocks = new Select()
			.from(BlockedUser.class)
			.where("blockingUser = ?", blockingUser.getId())
			.execute();

		final List<User> output = new ArrayList<User>();
		for (BlockedUser block : blocks) {
			// Skips a user already added, which matters if duplicate rows exist; contains relies
			// on User equality.
			if (!output.contains(block.blockedUser)) {
				output.add(block.blockedUser);
			}
		}
		return output;
	}
}
