package com.cyvitia.controllers.events.fragments;

import android.widget.Toast;

import com.cyvitia.resources.StringIds;
import com.cyvitia.services.ContextBoundAsyncTask;
import com.cyvitia.social.SocialShareUtils;

/**
 * Runs SocialShareUtils.canShare in the background and shows a toast with the outcome.
 */
final class FacebookPostTask extends ContextBoundAsyncTask {

    protected FacebookPostTask(EventPostFragment context) {
    	super(context);
    }

    @Override
	protected Boolean runInBackground(Object[] params) {
		return SocialShareUtils.canShare();
	}

	@Override
	protected void onPostResult(Object result) {
		Boolean success = (Boolean)result;
		
		EventPostFragment fragment = contextRef.get();
		
		// Nothing is shown if the fragment has gone or is no longer attached.
		if (fragment != null && fragment.isAdded()) {

			// A null result is treated the same as false and shows the error message.
			Toast.makeText(
					fragment.getActivity(),
					success == null || !success ? StringIds.error_unable_to_post_to_facebook
							: StringIds.facebook_post_successful,
					Toast.LENGTH_SHORT).show();
		}
	}

}
