/*
 * Starts Twitter authorization by fetching a request token in the background, using a callback URL
 * built from the app's scheme and host strings. On success, the token value and secret are saved
 * under request_token and request_token_secret for TwitterAuthorizeTask, and the activity's web
 * view loads the authorize page. On failure, the activity shows an error toast and closes as
 * cancelled.
 */
package com.cyvitia.controllers.access;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.cyvitia.Preferences;
import com.cyvitia.resources.StringIds;

import org.springframework.social.oauth1.OAuth1Parameters;
import org.springframework.social.oauth1.OAuth1Operations;
import org.springframework.social.oauth1.OAuthToken;

final class TwitterRequestTokenTask extends AsyncTask<Void,Void,OAuthToken> {

	final TwitterWebOAuthActivity activity;
	
	TwitterRequestTokenTask(TwitterWebOAuthActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	protected final OAuthToken doInBackground(Void... params) {
		
		try {
			OAuth1Operations oauthOperations = activity.connectionFactory.getOAuthOperations();
			
			OAuth1Parameters oauth1Params = null;
			return oauthOperations.fetchRequestToken(String.format("%s://%s", activity.getString(StringIds.twitter_oauth_schema), activity.getString(StringIds.twitter_oauth_host)), oauth1Params);
		} catch (Exception e) {
			Log.e("TwitterWebOAuthActivity", "Failed to obtain TWITTER request token.", e);
			return null;
		}
	}
	
	@Override
	protected final void onPostExecute(OAuthToken result) {
		
		OAuthToken requestToken = result;
		
		activity.hideProgressDialog();
		
		if (requestToken == null) {
			// As after a failed authorization in TwitterAuthorizeTask, the screen closes cancelled.
			Toast.makeText(activity, StringIds.error_twitter_authorization, Toast.LENGTH_LONG).show();
			activity.setResult(Activity.RESULT_CANCELED);
			activity.finish();
			return;
		}
		
		// save temporarily, as we'll need it later on.
		Preferences prefs = new Preferences();
		// TwitterAuthorizeTask runs as a separate task later and reads these two keys back to
		// rebuild the token.
		prefs.putString("request_token", requestToken.getValue());
		prefs.putString("request_token_secret", requestToken.getSecret());
		prefs.commit();
		
		String authorizeUrl = activity.connectionFactory.getOAuthOperations().buildAuthorizeUrl(requestToken.getValue(), OAuth1Parameters.NONE);

        // Redirect to the authorize URL
        activity.webView.loadUrl(authorizeUrl);
	}
	
	@Override
	protected final void onPreExecute() {
		
		activity.showProgressDialog(activity.getString(StringIds.connecting_to_twitter));
	}
}
