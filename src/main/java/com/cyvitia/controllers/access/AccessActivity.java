/*
 * Entry screen offering Facebook sign-in, email login, sign-up and password reset. Three buttons
 * simply start their activities. The Facebook button logs in with the already loaded Facebook
 * user, or calls login() when there is none; onSessionStateChanged picks the flow up once a user
 * is present. loginWithFacebook posts the Facebook email and ids through a FacebookLoginTask, or
 * goes straight to sign-up when Facebook gives no email. FacebookLoginTask calls startSignUp again
 * when the server does not know the user.
 */
package com.cyvitia.controllers.access;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.cyvitia.ActivityClassLocator;
import com.cyvitia.controllers.access.login.LoginActivity;
import com.cyvitia.controllers.access.resetpassword.ResetPassword;
import com.cyvitia.controllers.access.signup.CyvitiaSignUp;
import com.cyvitia.controllers.global.FBAbstractAsyncTaskBaseActivity;
import com.cyvitia.models.mapping.postobjects.LoginPost;
import com.cyvitia.resources.LayoutResources;
import com.cyvitia.resources.ResourceIds;
import com.cyvitia.resources.StringIds;
import com.cyvitia.services.ContextBoundAsyncTask;
import com.cyvitia.social.SocialShareUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/*
 * Entry point Activity that displays Sign-up and Login actions. 
 *  
 */
public class AccessActivity extends FBAbstractAsyncTaskBaseActivity implements OnClickListener {

	static final String LOG_TAG2 = AccessActivity.class.getName();

	/**
	 * Set when a Facebook login starts and cleared by FacebookLoginTask on its result or by
	 * onDestroy. It is package-private so that task can reach it.
	 */
	ContextBoundAsyncTask<AccessActivity,?,?,?> loginTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutResources.activity_access);
		
		findViewById(ResourceIds.sign_in_with_facebook_button).setOnClickListener(this);
		findViewById(ResourceIds.cyvitia_login_button).setOnClickListener(this);
		findViewById(ResourceIds.signup_button).setOnClickListener(this);

		findViewById(ResourceIds.forgot_password_button).setOnClickListener(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if (loginTask != null) {
			// cancel(false) does not interrupt a request already running. Clearing the field means
			// the destroyed activity holds no task.
			loginTask.cancel(false);
			loginTask = null;
		}
	}
	
	
	
	@Override
	public void onClick(View v) {
		
		int viewId = v.getId();
		
		if (viewId == ResourceIds.sign_in_with_facebook_button) {
			
			// this.user is read once into a local, so the null check and the call both use the
			// same value.
			GraphUser user = this.user;
			if (user == null) {
				login();
			} else {
				loginWithFacebook(Session.getActiveSession(), user);
			}
		} else if (viewId == ResourceIds.cyvitia_login_button) {
			
			startActivity(new Intent (this, LoginActivity.class));
			
			
		} else if (viewId == ResourceIds.signup_button) {
			
			startActivity(new Intent(this, ActivityClassLocator.getTertiaryClass()));
			
		} else if (viewId == ResourceIds.forgot_password_button) {
			
			startActivity(new Intent (this, ResetPassword.class));
			
		}
	}
	
	@Override
	public final void onSessionStateChanged(Session session, SessionState state, Exception exception) {
		
		GraphUser user = this.user;
		if (exception == null && user != null) {
			loginWithFacebook(session, user);
		} else {
			// A cancellation by the user stays silent. Every other case shows a toast, including a
			// null exception when no user has loaded yet.
			if (!(exception instanceof FacebookOperationCanceledException)) {
				Toast.makeText(this, StringIds.error_fb_user_cannot_load, Toast.LENGTH_SHORT).show();
			}
		}
	}
	private void loginWithFacebook(final Session session, GraphUser user) {
		
		String email = (String) user.getProperty("email");
		
		// Without an email the server login is not attempted; the user goes to sign-up with
		// whatever Facebook provides.
		if (!TextUtils.isEmpty(email)) {

			
			LoginPost login = new LoginPost();
			login.email = email;
			login.password = "";
			login.facebookid = user.getId();
			login.facebookaccesstoken = session.getAccessToken();
			login.facebookthirdpartyid = (String) user.getProperty("third_party_id");
			login.photourl = SocialShareUtils.profilePictureUrl(user.getId()); 

			// start login
			FacebookLoginTask loginTask = new FacebookLoginTask(this, session, user);
			loginTask.execute(login);	
			// Kept so onDestroy can cancel this task while it runs.
			this.loginTask = loginTask;
			
		} else {
			startSignUp(session, user);
		}
	}
	
	final void startSignUp(Session session, GraphUser user) {
		
		CyvitiaSignUp.Parameters params = new CyvitiaSignUp.Parameters();
		params.email = (String) user.getProperty("email");
		params.fbAccessToken = session.getAccessToken();
		params.fbId = user.getId();
		params.fbThirdpartyId = (String) user.getProperty("third_party_id");
		
		String dateOfBirth = user.getBirthday();
		try {
			if (!TextUtils.isEmpty(dateOfBirth)) {
				// Facebook birthdays are read as MM/dd/yyyy in the US locale. Text in any other
				// layout fails to parse, is logged, and leaves dob unset.
				params.dob = new SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(dateOfBirth);
			}
		} catch (ParseException pe) {
			Log.e(LOG_TAG2, "Failed to parse FB date: " + dateOfBirth);
		}
		
		params.firstName = user.getFirstName();
		params.gender = (String) user.getProperty("gender");
		
		params.lastName = user.getLastName();
		
		// This is the same screen the sign-up button opens, but it is prefilled from the
		// parameters extra built from the Facebook user.
		Intent signUpActivity = new Intent(this, ActivityClassLocator.getTertiaryClass());
		signUpActivity.putExtra("parameters", params);
		startActivity(signUpActivity);
		
		
	}
}
