/*
 * Keeps a Facebook session and the signed-in Graph user in step with a small state machine,
 * FB_STATES, and relays session changes and errors to subclasses through onSessionStateChanged and
 * onSessionError. login moves Uninitialised to Initialising by opening the active session; the
 * shared statusCallback then requests the email and user_friends permissions if missing, or
 * fetches the user, going through FetchingUser to Online or back to Uninitialised.
 * UiLifecycleHelper receives each lifecycle call and activity result, and the state name is saved
 * and restored across recreation.
 */
package com.cyvitia.controllers.global;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.FacebookServiceException;
import com.facebook.Request.GraphUserCallback;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.Session.NewPermissionsRequest;
import com.facebook.Session.OpenRequest;
import com.facebook.Session.StatusCallback;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.FacebookDialog.Callback;
import com.facebook.widget.FacebookDialog.PendingCall;
import com.cyvitia.Constants;
import com.cyvitia.social.SocialShareUtils;
import com.cyvitia.dialog.FeedResultListener;

public abstract class FBAbstractAsyncTaskBaseActivity extends BaseProgressActivity implements FeedResultListener {

	static final String LOG_TAG = FBAbstractAsyncTaskBaseActivity.class.getName(); 
	
    /**
     * @see com.cyvitia.dialog.FeedResultListener#onFeedResult(com.facebook.FacebookException)
     */
    @Override
	public final void onFeedResult(FacebookException error) {
		// A service exception from a feed post closes the active session and clears its token
		// before the error is passed on; other errors only reach onSessionError.
		if (error instanceof FacebookServiceException) {
			Session session = Session.getActiveSession();
			session.closeAndClearTokenInformation();
		}
		
		onSessionError(error);
	}

    /**
     * Empty by default; it receives feed errors, dialog errors, and null when a dialog completes.
     */
    protected void onSessionError(Exception error) {
    }

	/**
	 * Bundle key under which onSaveInstanceState stores the state name and onCreate reads it back.
	 */
	private final String stateKey= FBAbstractAsyncTaskBaseActivity.class.getName()+":FBState";
    UiLifecycleHelper lifecycleHelper;

	/**
     * Allow subclasses to respond to changes in the fb {@link Session}.
     */
    public void onSessionStateChanged(Session session, SessionState state, Exception exception) {
    	
    }
    
    /**
     * Given both to UiLifecycleHelper and to the open requests in login, so every session change
     * passes through the state machine below.
     */
    private final StatusCallback statusCallback;
    private final Callback dialogCallback;
    
    public FBAbstractAsyncTaskBaseActivity() {
		statusCallback = new Session.StatusCallback() {

			@Override
            public final void call(final Session session, SessionState state, Exception exception) {
                String.format("onSessionStateChange: session: %s; state: %s, exception: %s",
                session.toString(), state.toString(), exception != null ? exception.toString() : "none");
                // Switches on the activity's own state, not the session's state argument; in
                // Uninitialised and FetchingUser the change is ignored and subclasses are not
                // notified.
                switch (FBAbstractAsyncTaskBaseActivity.this.state) {
                case Initialising:
                	// An exception while initialising drops the user and closes the session, then
                	// falls through to notify subclasses.
                	if (exception == null) {
                    	if (session.isOpened()) {
                    		// Both permissions are needed before fetching the user; if either is
                    		// missing both are requested and the state stays Initialising, so the
                    		// next status change comes back here.
                    		if (session.isPermissionGranted("email") && session.isPermissionGranted("user_friends")) {
                    			
                    			SocialShareUtils.newMeRequest(session, new GraphUserCallback() {
									
									@Override
									public final void onCompleted(GraphUser fbUser, Response response) {
										// The user is assigned before the error check and cleared
										// again on failure.
										user = fbUser;
										
		                            	FacebookRequestError error = response.getError();
                                        if (error == null) {
                                            Log.e(LOG_TAG, "Fetched FB user: "+user.getName());
                                            FBAbstractAsyncTaskBaseActivity.this.state = FB_STATES.Online;
                                        } else {
                                            Log.e(LOG_TAG, "Failed to fetch fb user data: "+error.toString());
                                            
                                            FBAbstractAsyncTaskBaseActivity.this.state = FB_STATES.Uninitialised;
                                            user = null;
                                    		Session currentSession = Session.getActiveSession();
                                    		if (currentSession != null && currentSession.isClosed() == false) {
                                    			// Error code 190 also clears the stored token; any
                                    			// other error only closes the session.
                                    			if (error.getErrorCode() == 190) {
                                    				currentSession.closeAndClearTokenInformation();
                                    			}
                                    			else {
                                    				currentSession.close();
                                    			}
                                    		}
                                        }

                                        {
                                        	Session activeSession = Session.getActiveSession();
                                        	// Subclasses learn the fetch result here, after the
                                        	// state is set, because the outer call has already
                                        	// returned without notifying them.
                                        	onSessionStateChanged(activeSession, activeSession.getState(), error != null ? error.getException() : null);
                                        }	
									}
								}).executeAsync();
                    			// While in FetchingUser, further status changes fall to the
                    			// default branch and are ignored until the user request completes.
                    			FBAbstractAsyncTaskBaseActivity.this.state = FB_STATES.FetchingUser;
                    			return;
                    		}
                    		else {

                        		session.requestNewReadPermissions(new NewPermissionsRequest(FBAbstractAsyncTaskBaseActivity.this, "email", "user_friends"));
                    		}
                        }
                    	// A session that is not yet open, or one whose permissions were just
                    	// requested, leaves the state unchanged and notifies no one.
                    	return;
                    }
                	else {
                		FBAbstractAsyncTaskBaseActivity.this.state = FB_STATES.Uninitialised;
                		user = null;
                		Session activeSession = Session.getActiveSession();
                		if (activeSession != null && activeSession.isClosed() == false) {
                			activeSession.close();
                		}
                	}
                    break;
                case Online:
                	// An Online session that closes sends the activity back to Uninitialised, so
                	// login can start again.
                	if (session.isClosed()) {
                		FBAbstractAsyncTaskBaseActivity.this.state = FB_STATES.Uninitialised;
                		user = null;
                		Session activeSession = Session.getActiveSession();
                		if (activeSession != null && activeSession.isClosed() == false) {
                			activeSession.close();
                		}
                	}
                	break;
				default:
					return;
                }
                FBAbstractAsyncTaskBaseActivity.this.onSessionStateChanged(session, state, exception);
            }
		};
		
		// Routes Facebook dialog results from onActivityResult to onSessionError; a completed
		// dialog reports null.
		dialogCallback = new Callback() {
			
			public void onError(PendingCall pendingCall, Exception error, Bundle data) {
				onSessionError(error);
    		}

			public void onComplete(PendingCall pendingCall, Bundle data) {
				onSessionError(null);
    		}
		};
		
	}

    enum FB_STATES{
    	Uninitialised,
    	Initialising,
    	FetchingUser,
    	Online
    };

    /**
     * Current step of the login flow, changed by login and the status callback and persisted by
     * name across recreation.
     */
    FB_STATES state = FB_STATES.Uninitialised;
    public GraphUser user = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        if (savedInstanceState != null) {
        	// A saved name is turned back into the enum; an absent or empty value keeps
        	// Uninitialised.
        	String stateKey= savedInstanceState.getString(this.stateKey);
        	if (TextUtils.isEmpty(stateKey) == false) {
        		state = FB_STATES.valueOf(stateKey);
        	}
        }
        
        // Built in onCreate because it needs the activity; the other lifecycle methods call into
        // it and rely on onCreate having run first.
        lifecycleHelper = new UiLifecycleHelper(this, statusCallback);
        lifecycleHelper.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleHelper.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        lifecycleHelper.onPause();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        lifecycleHelper.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        lifecycleHelper.onActivityResult(requestCode, resultCode, data, dialogCallback);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        lifecycleHelper.onSaveInstanceState(outState);
        outState.putString(stateKey, state.name());
    }

    public final void login() {
        // Acts only from Uninitialised, so repeated calls during a login do nothing.
        if (state == FB_STATES.Uninitialised) {
        	Session session = Session.getActiveSession();
        	// A session that is neither open nor closed is opened for read in place with the
        	// configured permissions; otherwise a new active session is opened, with true allowing
        	// the login UI to show.
        	if (session.isOpened() == false && session.isClosed() == false) {
        		session.openForRead(new OpenRequest(FBAbstractAsyncTaskBaseActivity.this)
        		.setPermissions(Constants.facebookPermissions)
        		.setCallback(statusCallback));
        	}
        	else {
        		Session.openActiveSession(FBAbstractAsyncTaskBaseActivity.this, true, Constants.facebookPermissions, statusCallback);
        	}
        	// Set right after the open request so the status callback treats the coming result as
        	// initialisation.
        	state = FB_STATES.Initialising;
    	}
    }
}
