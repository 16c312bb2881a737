/*
 * Toggles the current user's vote on a post with a JSON POST to the vote URL, then updates the
 * stored post and the on-screen count. runInBackground sends the post id and access token. On an
 * OK status it copies the returned count into the stored post, and it removes the local vote
 * record when the server reports the post as no longer voted. onResult runs only while the
 * fragment is attached: it shows an error when no response came back, and otherwise updates the
 * count, its label and the holder background, adding the local vote record when voted.
 */
package com.cyvitia.controllers.events.fragments;

import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvitia.AppHelpers;
import com.cyvitia.Preferences;
import com.cyvitia.ServiceFactory;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.models.Post;
import com.cyvitia.models.User;
import com.cyvitia.models.UserVote;
import com.cyvitia.models.mapping.postobjects.VotePost;
import com.cyvitia.models.mapping.responseobjects.VoteResponse;
import com.cyvitia.resources.DrawableIds;
import com.cyvitia.resources.ResourceIds;
import com.cyvitia.resources.StringIds;
import com.cyvitia.services.ContextBoundAsyncTask;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;

/**
 * Toggles the current user's vote on a post. params[0] is the
 * post id.
 */
final class VoteTask extends ContextBoundAsyncTask<EventPostFragment, String, Void, VoteResponse> {

    protected VoteTask(EventPostFragment context) {
        super(context);
    }

    @Override
    protected VoteResponse runInBackground(String... params) {
        
        VoteResponse response = null;

        // Only the first parameter is used; a null or empty id skips the request and returns null,
        // which onResult reports as a voting failure.
        String postId = ((String[]) params)[0];

        if (!TextUtils.isEmpty(postId))
        {
	    	VotePost data = new VotePost();
	        data.postid = postId;
            data.token = CyvitiaSingleton.getInstance().accessToken;

            // The body is sent as JSON so the server can read the VotePost fields.
            HttpHeaders requestHeaders = new HttpHeaders();
            requestHeaders.setContentType(MediaType.APPLICATION_JSON);
            HttpEntity<VotePost> requestEntity = new HttpEntity<VotePost>(data, requestHeaders);
            
            ResponseEntity<VoteResponse> voteResponse = ServiceFactory.getRestTemplate().postForEntity(
            		CyvitiaSingleton.getInstance().voteUrl,
            		requestEntity,
            		VoteResponse.class);
        	
        	// Any status other than OK leaves response null, so stored data is untouched and the
        	// user sees the error.
        	if (HttpStatus.OK.equals(voteResponse.getStatusCode()))
        	{
        		response = voteResponse.getBody();
        		
        		// The stored post is looked up by the server-side post id string, not by a local
        		// row id.
        		Post votedPost = Post.findByPostId(postId);
        		votedPost.votes = response.votes;
        		votedPost.save();
        		
            	// Only removal happens here; adding a vote record is done in onResult on the main
            	// thread.
            	if (response.voted == false)
            	{
            		UserVote.removeVote(User.getCurrent(), votedPost);
            	}
        	}
        }
        
        return response;
    }

    @Override
	protected void onResult(VoteResponse result) {
        VoteResponse voteResponse = (VoteResponse)result;
        
    	EventPostFragment fragment = contextRef.get();
    	
        if (fragment != null && fragment.isAdded()) {
        	
        	// lastException is handed to showExceptionError together with the fallback message
        	// text.
        	Exception exception = lastException;
        	
        	if (voteResponse == null)
        	{
    		 	AppHelpers.showExceptionError(
    					fragment.getActivity(),
    					exception,
    					StringIds.error_voting_failed);
        	}
        	else
        	{
        		// The fragment's own copy of the post is updated too, so it matches the count
        		// saved in the background.
        		fragment.post.votes = voteResponse.votes;
            	((TextView)fragment.getView()
            			.findViewById(ResourceIds.com_cyvitia_txt_event_post_favourite_count))
            				.setText(Integer.valueOf(voteResponse.votes).toString());

        		LinearLayout voteCountHolder = (LinearLayout)fragment.getView()
                        .findViewById(ResourceIds.com_cyvitia_container_event_post_favourite);
            	// The holder background switches between the voted and unvoted drawables to match
            	// the new vote state.
            	if (voteResponse.voted == true)
            	{
            		UserVote.addVote(
            				User.getCurrent(),
            				fragment.post);
            		voteCountHolder.setBackgroundResource(DrawableIds.vote_count_voted);

            		new Preferences();
                    Preferences.getBooleanOrFalse("com.cyvitia.setting_facebook_like");
            	}
            	else
            	{
            		voteCountHolder.setBackgroundResource(DrawableIds.vote_count_unvoted);
            	}
        	}
        }
    }
}
