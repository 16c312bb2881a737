/*
 * Completes Twitter authorization by trading the OAuth verifier for an access token off the main
 * thread. It rebuilds the request token from the preferences written by TwitterRequestTokenTask
 * and exchanges it, with the verifier, through the activity's connection factory. It then drops
 * the stored request token and adds the resulting Twitter connection to the activity's repository.
 * onPostExecute hides the progress dialog and finishes the activity with RESULT_OK only when
 * succeeded was set.
 */
package com.cyvitia.controllers.access;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.cyvitia.Preferences;
import com.cyvitia.resources.StringIds;

import org.springframework.social.connect.Connection;
import org.springframework.social.connect.DuplicateConnectionException;
import org.springframework.social.oauth1.AuthorizedRequestToken;
import org.springframework.social.oauth1.OAuthToken;
import org.springframework.social.twitter.api.Twitter;

final class TwitterAuthorizeTask extends AsyncTask<String,Void,Void> {

	final TwitterWebOAuthActivity activity;
	private boolean succeeded; 
	
	TwitterAuthorizeTask(TwitterWebOAuthActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	protected final Void doInBackground(String... params) {
		return exchangeOAuthVerifier(params);
	}
	
	@Override
	protected final void onPostExecute(Void result) {
		
		activity.hideProgressDialog();
		
		activity.setResult(succeeded ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
		activity.finish();
	}
	
	@Override
	protected final void onPreExecute() {
		
		activity.showProgressDialog(activity.getString(StringIds.finalising_twitter_signup));
	}
	
	private Void exchangeOAuthVerifier(String... params) {
		
		// Starts false, so a missing verifier or a failed exchange ends in RESULT_CANCELED.
		succeeded = false;
		
		if (params.length > 0) {

			String oauthVerifier = params[0];
			
			Preferences prefs = new Preferences();
			String oauthToken = prefs.getStringOrNull("request_token"); //$NON-NLS-1$
            String oauthTokenSecret = prefs.getStringOrNull("request_token_secret"); //$NON-NLS-1$
            
            OAuthToken requestToken = new OAuthToken(oauthToken, oauthTokenSecret);
			
			AuthorizedRequestToken authRequestToken = new AuthorizedRequestToken(requestToken, oauthVerifier);
			
			OAuthToken accessToken;
			try {
				// Passing null adds no extra parameters. A RuntimeException here returns early
				// with succeeded still false.
				accessToken = activity.connectionFactory.getOAuthOperations().exchangeForAccessToken(authRequestToken, null);
			} catch (RuntimeException e) {
				Log.e("TwitterWebOAuthActivity", "Failed to obtain TWITTER access token.", e);
				return null;
			}
			
			// A task cancelled through the activity's setPendingTask stores nothing. AsyncTask
			// then skips onPostExecute, so the activity is not finished from here.
			if (!isCancelled()) {
				
				/*
				 * Permissions granted.
				 */
				
				/*
				 * The request token is of no further use as we have the access token. 
				 */
				Preferences p = new Preferences();
				
				p.remove("request_token").remove("request_token_secret");
				p.commit(); 

	
				Connection<Twitter> connection = activity.connectionFactory.createConnection(accessToken);
				try {
					activity.connectionRepository.addConnection(connection);
				} catch (DuplicateConnectionException e) {
					// An already stored connection is only logged. succeeded is still set, so the
					// activity reports success.
					Log.e("TwitterWebOAuthActivity", "Failed to add TWITTER connection.", e);
				}
	
				succeeded = true;
			}	
		}
		return null;
	}
}
