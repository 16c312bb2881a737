/*
 * Runs a Facebook status update off the main thread and tells the user how it went.
 * runInBackground builds the request from the message and an optional photo path and returns
 * whether it completed without an error. onResult shows a success or failure toast, but only if
 * the owning fragment still exists and is attached.
 */
package com.cyvitia.controllers.events.fragments;

import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.Request;
import com.facebook.Session;
import com.cyvitia.managers.SPONImageUtility;
import com.cyvitia.managers.SPONImageUtility.SPONImageSize;
import com.cyvitia.resources.StringIds;
import com.cyvitia.services.ContextBoundAsyncTask;
import com.cyvitia.social.SocialShareUtils;

/**
 * Posts a message with the post's photo to the Facebook wall and shows a toast with the outcome.
 */
final class FacebookPostTask extends ContextBoundAsyncTask<EventPostFragment, String, Object, Boolean> {

    protected FacebookPostTask(EventPostFragment context) {
    	super(context);
    }

    @Override
	protected Boolean runInBackground(String... params) {
		// When sharing is unavailable or the message is empty, it returns false without sending
		// any request, which also leads to the failure toast.
		if (!SocialShareUtils.canShare() || TextUtils.isEmpty(params[0])) {
			return false;
		}
		// params: the message and the post's photo path.
		final Request request = Request.newStatusUpdateRequest(Session.getActiveSession(), params[0], null, null, null);
		// The photo is optional; when a path is given it becomes a large image URL sent as the
		// "picture" parameter.
		if (params.length > 1 && !TextUtils.isEmpty(params[1])) {
			request.getParameters().putString("picture", SPONImageUtility.buildImageUrl(SPONImageSize.SPON_IMAGE_SIZE_LARGE, params[1]));
		}
		return request.executeAndWait().getError() == null;
	}

	@Override
	protected void onResult(Boolean result) {
		Boolean success = (Boolean)result;
		
		EventPostFragment fragment = contextRef.get();
		
		// The referenced fragment may already be gone, and an unattached fragment has no activity
		// to show the toast in.
		if (fragment != null && fragment.isAdded()) {

			Toast.makeText(
					fragment.getActivity(),
					success == null || !success ? StringIds.error_unable_to_post_to_facebook
							: StringIds.facebook_post_successful,
					Toast.LENGTH_SHORT).show();
		}
	}

}
