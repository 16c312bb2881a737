package com.cyvitia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvitia.controllers.access.AccessActivity;
import com.cyvitia.controllers.access.signup.CyvitiaSignUp;
import com.cyvitia.models.User;
import com.cyvitia.stubserver.Store;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.Session;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class AccessTest extends AppTestBase {

	/** The access screen, reached from the app's start with no user stored. */
	private static AccessActivity accessScreen() {
		return (AccessActivity) follow(start(StartActivity.class, null));
	}

	private static Activity click(Activity from, int id) {
		from.findViewById(id).performClick();
		idle();
		return follow(from);
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Waits for background work that takes longer than idle(), until the server got the request. */
	private static void idleUntil(String path) {
		for (int i = 0; i < 20 && server.store().lastReceived(path) == null; i++) {
			idle();
		}
		idle();
	}

	private static Activity signInWithEmail(String email, String password) {
		Activity login = click(accessScreen(), R.id.cyvitia_login_button);
		type(login, R.id.com_cyvitia_login_email, email);
		type(login, R.id.com_cyvitia_login_password, password);
		((TextView) login.findViewById(R.id.com_cyvitia_login_password)).onEditorAction(EditorInfo.IME_ACTION_DONE);
		idleUntil("/login");
		return login;
	}

	@Test
	public void signInStoresUserAndOpensMainScreen() {
		Activity login = signInWithEmail("ann@example.com", "secret1");
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals("com.cyvitia.whitelabelcore.activity.MainActivity", next.getComponent().getClassName());
		assertEquals(server.store().tokenFor("u1"), Preferences.getString("user_token"));
		assertEquals("u1", CyvitiaSingleton.getInstance().userId);
		assertEquals("ann@example.com", User.findByUserId("u1").email);
		assertEquals("app_auth", server.store().lastReceived("/login").params.get("mode"));
	}

	@Test
	public void wrongPasswordShowsFailureAndStays() {
		Activity login = signInWithEmail("ann@example.com", "wrong");
		assertEquals(login.getString(R.string.error_login_failure), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());
		assertNull(Preferences.getStringOrNull("user_token"));
	}

	@Test
	public void signUpWithPhotoRegistersAndOpensTutorial() {
		CyvitiaSignUp signUp = (CyvitiaSignUp) click(accessScreen(), R.id.signup_button);
		signUp.findViewById(R.id.com_cyvitia_signup_profile_pic).performClick();
		Intent camera = shadowOf(signUp).getNextStartedActivityForResult().intent;
		shadowOf(signUp).getNextStartedActivity();
		CyvitiaSignUp.profilePhoto = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		shadowOf(signUp).receiveResult(camera, Activity.RESULT_OK, null);
		type(signUp, R.id.com_cyvitia_signup_first_name, "Dan");
		type(signUp, R.id.com_cyvitia_signup_last_name, "Day");
		type(signUp, R.id.com_cyvitia_signup_email, "dan@example.com");
		type(signUp, R.id.com_cyvitia_signup_password, "secret4");
		type(signUp, R.id.com_cyvitia_signup_password_confirm, "secret4");
		((CheckBox) signUp.findViewById(R.id.com_cyvitia_signup_accept_tc)).setChecked(true);
		signUp.findViewById(R.id.signup).performClick();
		idleUntil("/register/photo");
		for (int i = 0; i < 15 && shadowOf(signUp).peekNextStartedActivity() == null; i++) {
			idle();
		}
		Intent next = shadowOf(signUp).getNextStartedActivity();
		assertEquals("com.cyvitia.whitelabelcore.activity.TutorialActivity", next.getComponent().getClassName());
		Store.User stored = null;
		synchronized (server.store()) {
			for (Store.User u : server.store().users.values()) {
				if ("dan@example.com".equals(u.email)) {
					stored = u;
				}
			}
		}
		assertEquals("Dan", stored.firstName);
		assertNotNull(stored.photo);
		assertEquals(stored.userId, Preferences.getString("user_id"));
		assertEquals(stored.photo, User.findByUserId(stored.userId).photo);
	}

	@Test
	public void badSignUpFormIsRefused() {
		CyvitiaSignUp signUp = (CyvitiaSignUp) click(accessScreen(), R.id.signup_button);
		type(signUp, R.id.com_cyvitia_signup_password, "abc");
		signUp.findViewById(R.id.signup).performClick();
		idle();
		String message = ShadowToast.getTextOfLatestToast();
		assertTrue(message, message.contains(signUp.getString(R.string.com_cyvitia_errors_profile_picture_required)));
		assertTrue(message, message.contains(signUp.getString(R.string.com_cyvitia_errors_password_minimum)));
		assertTrue(message, message.contains(signUp.getString(R.string.com_cyvitia_errors_accept_tc)));
		assertNull(server.store().lastReceived("/register"));
	}

	@Test
	public void resetPasswordSendsEmailAndGoesBack() {
		Activity reset = click(accessScreen(), R.id.forgot_password_button);
		type(reset, R.id.com_cyvitia_cyvitia_reset_email, "bob@example.com");
		shadowOf(reset).clickMenuItem(R.id.menu_reset_password);
		idleUntil("/reset-password");
		assertEquals(Arrays.asList("bob@example.com"), server.store().passwordResets);
		assertEquals(reset.getString(R.string.com_cyvitia_reset_password_success), ShadowToast.getTextOfLatestToast());
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
		assertTrue(reset.isFinishing());
	}

	/** What Facebook's login would have left: an open session and the Graph user. */
	private static AccessActivity facebookSignIn(String facebookId, String email) {
		AccessActivity access = accessScreen();
		Session.openActiveSessionWithAccessToken(access, AccessToken.createFromExistingAccessToken("fb-token-" + facebookId,
				null, null, AccessTokenSource.CLIENT_TOKEN, Constants.facebookPermissions), null);
		GraphUser user = GraphObject.Factory.create(GraphUser.class);
		user.setId(facebookId);
		user.setFirstName("Eve");
		user.setLastName("Fox");
		user.setProperty("email", email);
		user.setProperty("gender", "female");
		user.setProperty("third_party_id", "tp-" + facebookId);
		access.user = user;
		access.findViewById(R.id.sign_in_with_facebook_button).performClick();
		idleUntil("/login");
		return access;
	}

	@Test
	public void facebookSignInOfKnownUserOpensMainScreen() {
		AccessActivity access = facebookSignIn("100002", "bob@example.com");
		assertEquals("fb-token-100002", server.store().lastReceived("/login").params.get("facebookaccesstoken"));
		Intent next = shadowOf(access).getNextStartedActivity();
		assertEquals("com.cyvitia.whitelabelcore.activity.MainActivity", next.getComponent().getClassName());
		assertEquals(server.store().tokenFor("u2"), CyvitiaSingleton.getInstance().accessToken);
	}

	@Test
	public void facebookSignInOfUnknownUserStartsFilledSignUp() {
		AccessActivity access = facebookSignIn("777", "eve@example.com");
		Activity signUp = follow(access);
		assertEquals("Eve", ((EditText) signUp.findViewById(R.id.com_cyvitia_signup_first_name)).getText().toString());
		assertEquals("eve@example.com", ((EditText) signUp.findViewById(R.id.com_cyvitia_signup_email)).getText().toString());
		assertEquals(View.GONE, signUp.findViewById(R.id.com_cyvitia_signup_password).getVisibility());
		assertEquals(View.VISIBLE, signUp.findViewById(R.id.com_cyvitia_signup_facebook_panel).getVisibility());
		assertEquals(signUp.getString(R.string.gender_female), ((TextView) signUp.findViewById(R.id.com_cyvitia_signup_gender)).getText().toString());
	}
}
