/*
 * Base fragment that signs the user in to Facebook, fetches the user's profile, and passes session
 * changes and dialog results on to subclasses. A state field goes from Uninitialised to
 * Initialising in openSession, to FetchingUser once the profile request is sent, then to Online on
 * success. It returns to Uninitialised on errors or a closed session, and it is saved with the
 * instance state. A UiLifecycleHelper made in onActivityCreated receives the fragment's lifecycle
 * calls and activity results. All session callbacks go through sessionCallback, which uses the
 * state to decide what to do.
 */
package com.cyvitia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.FacebookServiceException;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.FacebookDialog;
import com.cyvitia.Constants;
import com.cyvitia.dialog.FeedResultListener;
import com.cyvitia.social.SocialShareUtils;

/**
 * This class handles authentication and access to FB APIs.
 *
 */
public class FacebookFragmentBase extends ChildFragmentStateFragment implements FeedResultListener {
    static final String TAG = FacebookFragmentBase.class.getName();

    /**
     * Constant names are saved and restored with valueOf, so renaming a constant breaks restoring
     * a state saved under the old name.
     */
    enum FB_STATES { 
    	Uninitialised, 
    	Initialising, 
    	FetchingUser, 
    	Online }

    private UiLifecycleHelper uiHelper;
    
    /**
     * Bundle key under which the state name is saved.
     */
    private final String stateKey = TAG+":FBState";
    FB_STATES state = FB_STATES.Uninitialised;
    
    /**
     * Profile of the signed-in user. The profile request callback sets it, and it is cleared on a
     * failed fetch or a closed session.
     */
    public GraphUser user = null;
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(savedInstanceState != null) {
        	String started = savedInstanceState.getString(stateKey);
        	if(!TextUtils.isEmpty(started)) {
        		// valueOf throws IllegalArgumentException if the stored name matches no constant.
        		state = FB_STATES.valueOf(started);
        		// The user fetch belonged to the previous instance, so login starts over.
        		if(state == FB_STATES.FetchingUser) {
        			state = FB_STATES.Uninitialised;
        		}
        	}
        }
    	// The helper is created only here. onResume, onPause, onStop and onActivityResult
    	// therefore expect onActivityCreated to have run, while onDestroy and onSaveInstanceState
    	// check for null.
    	uiHelper = new UiLifecycleHelper(getActivity(), sessionCallback);
    	uiHelper.onCreate(savedInstanceState);
    }
    
    @Override
	public void onResume() {
		super.onResume();
		uiHelper.onResume();
	}
	 
    @Override
	public void onPause() {
		uiHelper.onPause();
		super.onPause();
	}
    
    @Override
	public void onDestroy() {
		if(uiHelper!=null) {
			uiHelper.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Passing dialogCallback routes the results of dialogs tracked by trackDialog on to
	    // onError.
	    uiHelper.onActivityResult(requestCode, resultCode, data, dialogCallback);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    if(uiHelper!=null) {
	    	uiHelper.onSaveInstanceState(outState);
	    }
	    outState.putString(stateKey, state.name());
	}

	@Override
	public void onStop() {
		uiHelper.onStop();
		super.onStop();
	}
	
	public final void openSession() {
		final FragmentActivity activity = getActivity();

		// Nothing happens unless the fragment is attached and no sign-in has started. Any state
		// other than Uninitialised blocks repeat calls.
		if(activity != null && state == FB_STATES.Uninitialised) {
			Session facebookSession = Session.getActiveSession();
			// A session that is neither open nor closed is opened for read directly with the app's
			// permissions. Otherwise openActiveSession sets up the active session with login UI
			// allowed.
			if(!facebookSession.isOpened() && !facebookSession.isClosed()) {
			    facebookSession.openForRead(new Session.OpenRequest(this)
			            .setPermissions(Constants.facebookPermissions)
			            .setCallback(sessionCallback));
			} else {
			    Session.openActiveSession(activity, this, true, Constants.facebookPermissions, sessionCallback);
			}
			// The state changes before any callback can run, so sessionCallback sees Initialising
			// when the session reports back.
			state = FB_STATES.Initialising;
		}
	}
    
	private Session.StatusCallback sessionCallback = new Session.StatusCallback() {

		@Override
        public final void call(Session session, SessionState state, Exception exception) {
            final String TAG = FacebookFragmentBase.TAG;
			String.format("onSessionStateChange: session: %s; state: %s, exception: %s", 
					session.toString(), state.toString(), exception!=null?exception.toString():"none");
            
			// Decisions use the fragment's own state, not the SessionState parameter, which
			// shadows the field's name here.
			switch (FacebookFragmentBase.this.state) {
			case Uninitialised:
			// Callbacks that arrive while no sign-in is running, or during the profile fetch, are
			// neither handled nor forwarded.
			case FetchingUser:
				// ignore
				return;
			case Initialising:
		        if (exception == null) {
		            if (session.isOpened()) {
		                // Check for permissions
		            	if(session.isPermissionGranted("email") && session.isPermissionGranted("user_friends")) {
		        	  		// fetch the user's profile
		        	  		Request fbRequest = SocialShareUtils.newMeRequest(session, new Request.GraphUserCallback() {

		        	            // callback after Graph API response with user object
		        	            @Override
		        	            public final void onCompleted(GraphUser user, Response response) {
		        	            	FacebookFragmentBase.this.user = user;
		        	            	FacebookRequestError error = response.getError();
		        	                if (error == null) {
		        	                    Log.e(TAG, "Fetched FB user: " + user.getName());
		                                FacebookFragmentBase.this.state = FB_STATES.Online;
		        	                } else {
		        	                    Log.e(TAG, "Failed to fetch fb user data: " + error.toString());
		        	                    FacebookFragmentBase.this.state = FB_STATES.Uninitialised;
		        	                    FacebookFragmentBase.this.user = null;
		        	                    Session activeSession = Session.getActiveSession();
		        	                    if(activeSession != null && !activeSession.isClosed()) {
		        	                    	// error code 190 also clears the stored token
		        	                    	if(error.getErrorCode() == 190) {
		        	                    		activeSession.closeAndClearTokenInformation();
		        	                    	} else {
		            	                    	activeSession.close();
		        	                    	}
		        	                    }
		        	                }
		        	                // After the request, the subclass always hears about the
		        	                // active session, together with the request error's exception
		        	                // when there is one.
		        	                Session activeSession = Session.getActiveSession();
		        	                FacebookFragmentBase.this.onSessionStateChanged(activeSession, activeSession.getState(), error!=null?error.getException():null);
		        	            }
		        	        });
		        	  		fbRequest.executeAsync();
		        	  		// While FetchingUser is set, session callbacks are ignored. The
		        	  		// request's callback later sets either Online or Uninitialised.
		        	  		FacebookFragmentBase.this.state = FB_STATES.FetchingUser;
		        	  		return;
		        	  	} else {
		                    // No permissions, so request them
		        	  		session.requestNewReadPermissions(new Session.NewPermissionsRequest(FacebookFragmentBase.this, "email", "user_friends"));
		        	  		return;
		        	  	}
		            }
		            // A callback without an error whose session is not yet open changes nothing
		            // and is not forwarded.
		            return;
		        } else {
                    // Any session error resets the sign-in flow and closes the active session
                    // before the error is forwarded below.
                    FacebookFragmentBase.this.state = FB_STATES.Uninitialised;
                    FacebookFragmentBase.this.user = null;
                    Session activeSession = Session.getActiveSession();
                    if(activeSession != null && !activeSession.isClosed()) {
                    	activeSession.close();
                    }
		        }
		        break;
			case Online:
				// Once the user is online, only a closed session changes anything, but every
				// callback in this state is forwarded.
				if (session.isClosed()) {
                    FacebookFragmentBase.this.state = FB_STATES.Uninitialised;
                    FacebookFragmentBase.this.user = null;
                    Session activeSession = Session.getActiveSession();
                    if(activeSession != null && !activeSession.isClosed()) {
                    	activeSession.close();
                    }
		        }
				break;
			}
			FacebookFragmentBase.this.onSessionStateChanged(session, state, exception);
	    }
	};
    
	/**
	 * Results of dialogs tracked by trackDialog arrive through onActivityResult. Both outcomes end
	 * in onError, with null on success.
	 */
	private FacebookDialog.Callback dialogCallback = new FacebookDialog.Callback() {
	    @Override
	    public final void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
	        FacebookFragmentBase.this.onError(error);
	    }
	
	    @Override
	    public final void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
	        FacebookFragmentBase.this.onError(null);
	    }
	};
	
	/**
	 * present() shows the dialog, and its pending call is tracked so that the result comes back
	 * through onActivityResult. Without the helper, the dialog is never presented.
	 */
	public final void trackDialog(FacebookDialog dialog) {
		if(uiHelper != null) {
			uiHelper.trackPendingDialogCall(dialog.present());
		}
	}
	
	public final void showDialog(DialogFragment df) {
		// The dialog goes onto the child fragment manager under a fixed tag.
		df.show(getChildFragmentManager(), "fb_feed_fragment");
	}
	
    protected void onSessionStateChanged(Session session, SessionState state, Exception exception) {
    	// no-op by default
    }
    
    /**
     * Receives the results of dialogs and feeds. Null means success.
     */
    protected void onError(Exception error) {
    	// no-op by default
    }

	@Override
	public final void onFeedResult(FacebookException error) {
        // A service error closes the active session and clears its cached token. Other errors only
        // reach onError.
        if(error instanceof FacebookServiceException) {
        	Session session = Session.getActiveSession();
        	session.closeAndClearTokenInformation();
        }
		onError(error);
	}
}
