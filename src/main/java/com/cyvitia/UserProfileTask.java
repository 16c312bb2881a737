/*
 * Loads a user for MainActivity. It tries User.findByUserId locally before the UserFetchTask
 * fetch, then switches to the profile tab and shows that user's fragment, or shows an error.
 */
package com.cyvitia;

import com.cyvitia.models.User;
import com.cyvitia.services.UserFetchTask;

final class UserProfileTask extends UserFetchTask<MainActivity> {

	final MainActivity activity;
	protected UserProfileTask(final MainActivity activity, final MainActivity context) {
		super(context);
		this.activity = activity;
	}
	
	@Override
	public final User runInBackground(final String... params) {
		final String id = params[0];
		User user = User.findByUserId(id);
		if (user == null) {
			user = super.runInBackground(params);
		}
		return user;
	}


	@Override
	protected final void onResult(final User user) {
			final MainActivity context = this.contextRef.get();
			if (context != null) {
				if (user != null) {
					
					// Selects the profile tab and pops it back to its root, then pushes the
					// fragment that FragmentLocator returns for the user id onto
					// activity.currentTabTag.
					context.selectTab("tab_profile");
					activity.popStackToRoot("tab_profile");
					context.showFragment(activity.currentTabTag,  FragmentLocator.getFragment(user.userId), true, true);
				} else {
					// A null user shows the fetch's lastException under a user-data error message.
					AppHelpers.showExceptionError(context, this.lastException, R.string.error_couldnot_load_user_data);
				}
			}
	}
}
