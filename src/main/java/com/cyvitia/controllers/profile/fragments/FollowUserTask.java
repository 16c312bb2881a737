/*
 * Switches whether the current user follows a given user. runInBackground reads the local follower
 * relation to choose the direction and posts a JSON request to the follow or unfollow URL held by
 * CyvitiaSingleton. On HTTP 200 it updates the local relation to match. onResult runs with the
 * fragment held by contextRef: it shows a toast and refreshes the relation buttons, or shows an
 * error built from lastException when the result is null.
 */
package com.cyvitia.controllers.profile.fragments;

import android.widget.Toast;

import com.cyvitia.AppHelpers;
import com.cyvitia.ServiceFactory;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.models.Follower;
import com.cyvitia.models.User;
import com.cyvitia.models.mapping.postobjects.FollowUserPost;
import com.cyvitia.resources.StringIds;
import com.cyvitia.services.ContextBoundAsyncTask;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

final class FollowUserTask extends ContextBoundAsyncTask<ProfileFragment, String, Void, Boolean> {

	protected FollowUserTask(ProfileFragment profileFragment) {
		super(profileFragment);
	}
	
	@Override
	protected Boolean runInBackground(String... args) {
		FollowUserPost post = new FollowUserPost();
		post.subjectid = args[0];
		
		// args[0] is the subject's user id and the actor is the logged-in user, so the direction
		// depends on local state, not on the server.
		User subject = User.findByUserId(args[0]);
		User actor = User.findByUserId(CyvitiaSingleton.getInstance().userId);
		post.follow = !Follower.isFollowing(subject, actor);
		
		String postPath = null;
		if (post.follow)
			postPath = CyvitiaSingleton.getInstance().followUrl;
		else
			postPath = CyvitiaSingleton.getInstance().unfollowUrl;
		
		post.token = CyvitiaSingleton.getInstance().accessToken;
		post.userid = CyvitiaSingleton.getInstance().userId;
		
		//build an http entity from the post object
		HttpHeaders requestHeaders = new HttpHeaders();
		requestHeaders.setContentType(MediaType.APPLICATION_JSON);
		HttpEntity<FollowUserPost> requestEntity = new HttpEntity<FollowUserPost>(post, requestHeaders);
		
		//make the request
		RestTemplate restTemplate = ServiceFactory.getRestTemplate();
		ResponseEntity<String> response = restTemplate.postForEntity(postPath, requestEntity, String.class);
		
		//check the returned status code
		Boolean success = null;
		// Only a 200 status sets success. Any other status leaves it null, which onResult reports
		// as an error, and the local relation stays as it was.
		if (HttpStatus.OK.equals(response.getStatusCode())) {
			// The result carries the direction, true for a follow and false for an unfollow,
			// rather than whether the request worked.
			success = post.follow;
			
			if (success) {
				//create a followers relationship
				Follower.follow(subject, actor);
			} else {
				Follower.unfollow(subject, actor);
			}
		}
		
		return success;
	}
	
	@Override
	protected void onResult(Boolean result) {
		ProfileFragment fragment = contextRef.get();
		if (fragment != null) {
			// A fragment that is no longer attached to its activity gets no toast and no button
			// refresh.
			if (!fragment.isAdded()) return;
			
			Exception ex = lastException;
			Boolean followed = result;
			
			// Null means the request did not end in a 200, so the error dialog uses lastException.
			if (followed == null) {
				AppHelpers.showExceptionError(fragment.getActivity(), ex, StringIds.error_user_follow_unfollow);
			} else {
				int message = 0;
				if (followed) {
					message = StringIds.com_cyvitia_followed_user;
				} else {
					message = StringIds.com_cyvitia_unfollowed_user;
				}
				Toast.makeText(fragment.getActivity(), fragment.getString(message, fragment.profileUser.getShortName()), Toast.LENGTH_SHORT).show();
				fragment.refreshButtons();
			}
		}
	}
}
