/*
 * Shared enums for content, event and target kinds, plus the fixed list of Facebook permissions.
 */
package com.cyvitia;

import java.util.Arrays;
import java.util.List;

public final class Constants {
	public enum CONTENT_TYPE{
		post,
		comment
	}
	public enum EVENT_TYPE{
		Upcomming,
		Past
	}
	public enum TARGET_TYPE{
		user,
		voucher,
		event,
		invite,
		stream,
		/**
		 * any post
		 */
		post,
		news,
		audio,
		moderate
	}
	/**
	 * Fixed-size list from Arrays.asList; calls that add or remove elements throw
	 * UnsupportedOperationException.
	 */
	public static final List<String> facebookPermissions = Arrays
			.asList("public_profile", "email", "user_friends");
	
}
