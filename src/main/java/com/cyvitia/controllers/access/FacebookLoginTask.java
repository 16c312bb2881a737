/*
 * Runs the server login for a Facebook user on behalf of AccessActivity and acts on the result.
 * onStart shows a progress dialog. onResult clears the activity's loginTask and hides the dialog.
 * On success it derives the access token, saves the token and user id to preferences and the
 * singleton, registers for push, opens the main screen and closes the access screen. On failure,
 * an unauthorized status or a no-such-user body sends the same Facebook user into sign-up. Any
 * other HTTP error shows the server's body, and anything else shows a generic toast. Nothing
 * happens if the activity can no longer be reached.
 */
package com.cyvitia.controllers.access;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.cyvitia.ActivityClassLocator;
import com.cyvitia.AppHelpers;
import com.cyvitia.Preferences;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.controllers.global.PushNotificationReceiver;
import com.cyvitia.models.User;
import com.cyvitia.resources.StringIds;
import com.cyvitia.services.LoginTask;
import com.urbanairship.push.e;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import org.springframework.http.HttpStatus;
import org.springframework.web.client.HttpStatusCodeException;

final class FacebookLoginTask extends LoginTask<AccessActivity> {
	
	/**
	 * Kept so a failed login can hand the same session and user to startSignUp.
	 */
	final Session session;
	final GraphUser user;
	
	@Override
	protected final void onStart() {
		
		AccessActivity activity = contextRef.get();
		if (activity != null) {
			activity.showProgressDialog(activity.getString(StringIds.com_cyvitia_logging_in));
		}
	};

	@Override
	protected final void onResult(User result) {

		User loginUserResult = (User) result;

		AccessActivity activity = contextRef.get();
		if (activity != null) {

		
			// Cleared first, so onDestroy no longer tries to cancel a task that has finished.
			activity.loginTask = null;
			activity.hideProgressDialog();
	
			if (loginUserResult != null) {
	
				try {
					Preferences prefs = new Preferences();
	
					String authtoken = loginUserResult.authtoken;
					String authsecret = loginUserResult.authsecret;
	
					// The stored access token is not authtoken itself but the value
					// AppHelpers.hmacSha1Hex derives from authtoken and authsecret. The same value
					// goes to preferences and to the singleton field that the loaders append as
					// the token query parameter.
					String access_token = AppHelpers.hmacSha1Hex(authtoken, authsecret);
					prefs.putString("user_token", access_token);
					CyvitiaSingleton.getInstance().accessToken = access_token;
	
					prefs.putString("user_id", loginUserResult.userId);
					CyvitiaSingleton.getInstance().userId = loginUserResult.userId;
	
					prefs.commit();
	
					PushNotificationReceiver.register(loginUserResult.userId, e
							.b().e());
	
					Intent mainActivity = new Intent(activity, ActivityClassLocator.getSecondaryClass());
					activity.startActivity(mainActivity);
					
					activity.finish();
				} catch (UnsupportedEncodingException unse) {
	
					// These three failures are only logged. The progress dialog is already hidden,
					// so the user stays on the access screen with no message shown.
					Log.e(AccessActivity.LOG_TAG2, "Unsupported encoding", unse); //$NON-NLS-1$
				} catch (NoSuchAlgorithmException nsae) {
	
					Log.e(AccessActivity.LOG_TAG2, "Unknown algorithm", nsae); //$NON-NLS-1$
				} catch (InvalidKeyException ike) {
	
					Log.e(AccessActivity.LOG_TAG2, "Invalid key", ike); //$NON-NLS-1$
				}
			} else {
	
				Exception exception = lastException;
				if (exception != null) {
					if (exception instanceof HttpStatusCodeException) {
	
						HttpStatusCodeException responseException = (HttpStatusCodeException) exception;
	
						Log.i(AccessActivity.LOG_TAG2,
								"Login status code: "
										+ responseException.getStatusCode()
										+ ", response body: "
										+ responseException
												.getResponseBodyAsString());
					
						// A 401 status, or a body that AppHelpers recognises as a missing user,
						// means this Facebook account has no server account yet. It is sent to
						// sign-up instead of getting an error.
						if (HttpStatus.UNAUTHORIZED.equals(responseException
								.getStatusCode())
								|| AppHelpers
										.isNoSuchUserError(responseException
												.getResponseBodyAsString())) {
	
							activity.startSignUp(session, user);
							return;
	
						} else {
	
							AppHelpers
									.showError(
											activity,
											responseException
													.getResponseBodyAsString(),
											StringIds.error_login_failure);
							return;
						}
					}
				}
	
				// Reached for a null result when there is no exception or when the exception is
				// not an HTTP status error.
				Toast.makeText(activity, StringIds.error_login_failure,
						Toast.LENGTH_LONG).show();
			}
		}
	}

	FacebookLoginTask(AccessActivity activity, Session session, GraphUser user) {
		super(activity);
		
		this.session = session;
		this.user = user;
	}

}
