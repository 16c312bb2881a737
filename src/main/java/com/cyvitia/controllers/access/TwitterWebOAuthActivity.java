/*
 * Hosts the Twitter OAuth flow in a web view and keeps at most one task pending. onStart begins a
 * TwitterRequestTokenTask when none is pending. onNewIntent takes the oauth_verifier from the
 * callback URI and runs TwitterAuthorizeTask, or shows a failure dialog when there is no verifier.
 * Both tasks use the connection factory and repository taken from the singleton in onCreate, and
 * they report back by finishing this activity with a result.
 */
package com.cyvitia.controllers.access;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import com.cyvitia.AppHelpers;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.controllers.global.BaseWebViewActivity;
import com.cyvitia.dialog.AlertDialogFragment;
import com.cyvitia.dialog.ChoiceListener;
import com.cyvitia.resources.StringIds;

import java.io.Serializable;

import org.springframework.social.connect.ConnectionRepository;
import org.springframework.social.twitter.connect.TwitterConnectionFactory;

/*
 * Initiates the Twitter authorization via a web view. 
 */
public class TwitterWebOAuthActivity extends BaseWebViewActivity  implements ChoiceListener {
	
	private static String DIALOG_TAG = "dialogue_tag";
	
	enum DIALOG_IDS {
		FAILED_TO_AUTHORIZE;
	}
	
	/**
	 * Replaced only through setPendingTask, which cancels the previous task first.
	 */
	private AsyncTask<?,?,?> pendingTask;
	ConnectionRepository connectionRepository;
	TwitterConnectionFactory connectionFactory;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		connectionRepository = CyvitiaSingleton.getInstance().connectionRepository;
		connectionFactory = CyvitiaSingleton.getInstance().twitterConnectionFactory;
	}

	@Override
	public void onStart() {
		super.onStart();
		
		if (this.pendingTask == null) {
			AsyncTask<?,?,?> pendingTask = new TwitterRequestTokenTask(this).execute();
			
			setPendingTask(pendingTask);
		}
	}
	
	private void setPendingTask(AsyncTask<?,?,?> pendingTask) {
		if (this.pendingTask != null) {
			this.pendingTask.cancel(false);
		}
		
		this.pendingTask = pendingTask;
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Cancelling on stop keeps a task from finishing this activity while it is hidden. The
		// null lets the next onStart begin again with a new request token.
		setPendingTask(null);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Uri uri = intent.getData();
		
        // A new intent without data is ignored.
        if (uri != null) {
            String verifier = uri.getQueryParameter("oauth_verifier");
            if (verifier != null) {
                
            	AsyncTask<?,?,?> pendingTask = new TwitterAuthorizeTask(this).execute(verifier);
            	setPendingTask(pendingTask);
            	
            	
            } else {
            	
            	AlertDialogFragment.createWithTitleAndMessageRes(getResources(), 
            			DIALOG_IDS.FAILED_TO_AUTHORIZE, 
            			StringIds.warning, 
            			StringIds.error_twitter_authorization).show(getSupportFragmentManager(), DIALOG_TAG);
            }
        }
	}

	
	@Override
	public final void onChoiceClicked(Serializable listenerId, int which, Bundle args) {
		AppHelpers.removeFragmentByTag(getSupportFragmentManager(), DIALOG_TAG);
		
		DIALOG_IDS id = (DIALOG_IDS) listenerId;
		
		// Any choice on the failure dialog closes the screen as cancelled.
		if (id == DIALOG_IDS.FAILED_TO_AUTHORIZE) {
			setResult(RESULT_CANCELED);
			finish();
		}
	}

}
