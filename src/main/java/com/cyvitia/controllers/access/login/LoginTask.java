/*
 * Ties the shared services LoginTask to LoginActivity. It shows a progress dialog when the request
 * starts. A returned user becomes an access token, which is stored with the user id; the device is
 * then registered for push and the secondary screen replaces login. A null user shows an error
 * chosen from lastException.
 */
package com.cyvitia.controllers.access.login;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.cyvitia.ActivityClassLocator;
import com.cyvitia.AppHelpers;
import com.cyvitia.Preferences;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.controllers.global.PushNotificationReceiver;
import com.cyvitia.models.User;
import com.cyvitia.resources.StringIds;
import com.urbanairship.push.e;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import org.springframework.http.HttpStatus;
import org.springframework.web.client.HttpStatusCodeException;

final class LoginTask extends com.cyvitia.services.LoginTask<LoginActivity> {

	public LoginTask(LoginActivity context) {
		super(context);
	}

	@Override
	protected final void onStart() {

		LoginActivity context = this.contextRef.get();

		// If contextRef yields no activity, no dialog is shown; onResult makes the same check.
		if (context != null) {
			context.showProgressDialog(context
					.getString(StringIds.com_cyvitia_logging_in));
		}
	}

	@Override
	protected final void onResult(User result) {

		User user = (User) result;
		LoginActivity context = this.contextRef.get();

		if (context != null) {
			// The field is cleared before any branch, so the user can retry from attemptLogin
			// after either outcome.
			context.loginTask = null;
			context.hideProgressDialog();

			if (user != null) {

				try {

					Preferences preferences = new Preferences();

					// The stored token is a hex HMAC-SHA1 value built from authtoken and
					// authsecret, not the raw token. Preferences and the singleton get the same
					// value.
					String accessToken = AppHelpers.hmacSha1Hex(user.authtoken,
							user.authsecret);

					preferences.putString("user_token", accessToken);
					CyvitiaSingleton.getInstance().accessToken = accessToken;
					preferences.putString("user_id", user.userId);
					CyvitiaSingleton.getInstance().userId = user.userId;
					preferences.commit();

					// Register the device for push notifications
					PushNotificationReceiver.register(user.userId, e.b().e());

					// Redirect user to the secondary activity
					Intent intent = new Intent(context, ActivityClassLocator.getSecondaryClass());
					context.startActivity(intent);
					context.finish();

				} catch (UnsupportedEncodingException e) {
					Log.e("CyvitiaLogin", "Unsupported encoding", e);
				} catch (NoSuchAlgorithmException e) {
					Log.e("CyvitiaLogin", "Unknown algorithm", e);
				} catch (InvalidKeyException e) {
					Log.e("CyvitiaLogin", "Invalid key", e);
				}

			} else {

				if (this.lastException != null
						&& (this.lastException instanceof HttpStatusCodeException)) {
					HttpStatusCodeException ex = (HttpStatusCodeException) this.lastException;
					// A non-401 HTTP error shows the server's response body with the generic
					// failure string. A 401, a non-HTTP failure, or a null lastException shows
					// only the generic toast.
					if (!HttpStatus.UNAUTHORIZED.equals(ex.getStatusCode())) {
						AppHelpers.showError(context, ex.getResponseBodyAsString(),
								StringIds.error_login_failure);						
					} else {
						Toast.makeText(context,
								StringIds.error_login_failure,
								Toast.LENGTH_LONG).show();
					}

				} else {
					Toast.makeText(context,
							StringIds.error_login_failure,
							Toast.LENGTH_LONG).show();
				}

			}
		}
	}

}
