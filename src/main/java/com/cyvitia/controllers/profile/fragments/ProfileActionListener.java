/*
 * Actions the hosting activity implements so ProfileFragment can open blocked users, followers,
 * following, attended events and vouchers, given as int row ids.
 */
package com.cyvitia.controllers.profile.fragments;

import java.util.ArrayList;

public interface ProfileActionListener {

	void showBlockedUsers();

	void showFollowers(ArrayList<Integer> ids);

	void showFollowing(ArrayList<Integer> ids);

	void showAttended(ArrayList<Integer> ids);

	void showVouchers();

}
