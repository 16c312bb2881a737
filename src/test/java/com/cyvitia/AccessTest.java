/*
 * Robolectric tests that drive the sign-in, sign-up and password-reset screens against the stub
 * server. Each test starts from the app's start activity, clicks and types as a user would, and
 * waits with idle() or idleUntil for background work. It then checks both sides: the requests and
 * users that the server's store recorded, and the local state in Preferences, CyvitiaSingleton and
 * the User table. The Facebook tests feed a token result back by reflection in place of the SDK's
 * login screen.
 */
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

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Arrays;

public class AccessTest extends AppTestBase {

	/** The access screen, reached from the app's start with no user stored. */
	private static AccessActivity accessScreen() {
		// With no user stored, StartActivity moves on to the access screen; the cast fails if it
		// starts anything else.
		return (AccessActivity) follow(start(StartActivity.class, null));
	}

	private static Activity click(Activity from, int id) {
		// Runs the click, lets its work finish, and returns the activity it started, or null when
		// the click started none.
		from.findViewById(id).performClick();
		idle();
		return follow(from);
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Waits for background work that takes longer than idle(), until the server got the request. */
	private static void idleUntil(String path) {
		// Up to 20 rounds of idle(), each at least about a second, ending as soon as the store
		// records a request to the path; the last idle() lets the answer's callbacks run on the
		// main looper.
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
		// Email sign-in is expected to send mode=app_auth; the Facebook tests check facebookid and
		// facebookaccesstoken instead.
		assertEquals("app_auth", server.store().lastReceived("/login").params.get("mode"));
	}

	@Test
	public void wrongPasswordShowsFailureAndStays() {
		Activity login = signInWithEmail("ann@example.com", "wrong");
		assertEquals(login.getString(R.string.error_login_failure), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());
		// A failed sign-in must store no token.
		assertNull(Preferences.getStringOrNull("user_token"));
	}

	@Test
	public void signUpWithPhotoRegistersAndOpensTutorial() {
		CyvitiaSignUp signUp = (CyvitiaSignUp) click(accessScreen(), R.id.signup_button);
		signUp.findViewById(R.id.com_cyvitia_signup_profile_pic).performClick();
		// The photo click starts an activity for result; Robolectric records it both in this list
		// and in the plain started list.
		Intent camera = shadowOf(signUp).getNextStartedActivityForResult().intent;
		// Drains that same intent from the plain list, so the check further down sees the activity
		// started after sign-up.
		shadowOf(signUp).getNextStartedActivity();
		// No camera runs in the test, so the bitmap is put in the static field the screen reads
		// before the result arrives.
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
		// After the photo upload, up to 15 more rounds until the screen starts its next activity.
		for (int i = 0; i < 15 && shadowOf(signUp).peekNextStartedActivity() == null; i++) {
			idle();
		}
		Intent next = shadowOf(signUp).getNextStartedActivity();
		assertEquals("com.cyvitia.whitelabelcore.activity.TutorialActivity", next.getComponent().getClassName());
		Store.User stored = null;
		// Holds the store's lock while scanning its users for the one just registered.
		synchronized (server.store()) {
			for (Store.User u : server.store().users.values()) {
				if ("dan@example.com".equals(u.email)) {
					stored = u;
				}
			}
		}
		// If no user with that email was registered, stored is null and the test fails here.
		assertEquals("Dan", stored.firstName);
		assertNotNull(stored.photo);
		assertEquals(stored.userId, Preferences.getString("user_id"));
		// The local User row must hold the same photo value the server stored.
		assertEquals(stored.photo, User.findByUserId(stored.userId).photo);
	}

	@Test
	public void badSignUpFormIsRefused() {
		CyvitiaSignUp signUp = (CyvitiaSignUp) click(accessScreen(), R.id.signup_button);
		// Only a three-letter password is filled in, so a single toast must name the missing
		// photo, the too-short password and the unaccepted terms, and no /register request may
		// reach the server.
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
		// The reset is sent from the menu item rather than a button.
		shadowOf(reset).clickMenuItem(R.id.menu_reset_password);
		idleUntil("/reset-password");
		assertEquals(Arrays.asList("bob@example.com"), server.store().passwordResets);
		assertEquals(reset.getString(R.string.com_cyvitia_reset_password_success), ShadowToast.getTextOfLatestToast());
		// The screen closes itself after a delay; moving the main looper's clock on by 3 s runs
		// that delayed finish.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
		assertTrue(reset.isFinishing());
	}

	/**
	 * Signs in with Facebook from the access screen: Facebook's LoginActivity hands the account's token
	 * back (its result type is the SDK's own), then the app asks the Graph stand-in who that is.
	 */
	private static AccessActivity facebookSignIn(String facebookToken) throws ReflectiveOperationException {
		AccessActivity access = accessScreen();
		access.findViewById(R.id.sign_in_with_facebook_button).performClick();
		Intent login = shadowOf(access).getNextStartedActivityForResult().intent;
		// Drains the plain list as in the sign-up test, so later checks see only what the token
		// result leads to.
		shadowOf(access).getNextStartedActivity();
		assertEquals("com.facebook.LoginActivity", login.getComponent().getClassName());
		// createTokenResult is not public, so it is found and made callable by reflection and
		// invoked as a static method with no request.
		Method tokenResult = Class.forName("com.facebook.AuthorizationClient$Result").getDeclaredMethod("createTokenResult",
				Class.forName("com.facebook.AuthorizationClient$AuthorizationRequest"), AccessToken.class);
		tokenResult.setAccessible(true);
		// The token has no expiry or refresh time, the WEB_VIEW source and the app's own Facebook
		// permissions.
		Serializable result = (Serializable) tokenResult.invoke(null, null, AccessToken.createFromExistingAccessToken(
				facebookToken, null, null, AccessTokenSource.WEB_VIEW, Constants.facebookPermissions));
		// The result goes under the extra key that the Facebook login code reads back.
		shadowOf(access).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("com.facebook.LoginActivity:Result", result));
		for (int i = 0; i < 20 && shadowOf(access).peekNextStartedActivity() == null; i++) {
			idle();
		}
		return access;
	}

	@Test
	public void facebookSignInOfKnownUserOpensMainScreen() throws ReflectiveOperationException {
		AccessActivity access = facebookSignIn("fb-token-bob");
		assertEquals("100002", server.store().lastReceived("/login").params.get("facebookid"));
		assertEquals("fb-token-bob", server.store().lastReceived("/login").params.get("facebookaccesstoken"));
		Intent next = shadowOf(access).getNextStartedActivity();
		assertEquals("com.cyvitia.whitelabelcore.activity.MainActivity", next.getComponent().getClassName());
		assertEquals(server.store().tokenFor("u2"), Preferences.getString("user_token"));
	}

	@Test
	public void facebookSignInOfUnknownUserSignsUpFromFilledForm() throws ReflectiveOperationException {
		// fb-token-eve belongs to no stored user, so the app opens sign-up filled from the Graph
		// profile, with the password field hidden and the Facebook panel shown.
		Activity signUp = follow(facebookSignIn("fb-token-eve"));
		assertEquals("Eve", ((EditText) signUp.findViewById(R.id.com_cyvitia_signup_first_name)).getText().toString());
		assertEquals("eve@example.com", ((EditText) signUp.findViewById(R.id.com_cyvitia_signup_email)).getText().toString());
		assertEquals(View.GONE, signUp.findViewById(R.id.com_cyvitia_signup_password).getVisibility());
		assertEquals(View.VISIBLE, signUp.findViewById(R.id.com_cyvitia_signup_facebook_panel).getVisibility());
		assertEquals(signUp.getString(R.string.gender_female), ((TextView) signUp.findViewById(R.id.com_cyvitia_signup_gender)).getText().toString());
		((CheckBox) signUp.findViewById(R.id.com_cyvitia_signup_accept_tc)).setChecked(true);
		signUp.findViewById(R.id.signup).performClick();
		for (int i = 0; i < 20 && shadowOf(signUp).peekNextStartedActivity() == null; i++) {
			idle();
		}
		assertEquals("com.cyvitia.whitelabelcore.activity.TutorialActivity",
				shadowOf(signUp).getNextStartedActivity().getComponent().getClassName());
		Store.User stored = null;
		synchronized (server.store()) {
			for (Store.User u : server.store().users.values()) {
				// The new account is found by Eve's Facebook id 100007 rather than by email.
				if ("100007".equals(u.facebookid)) {
					stored = u;
				}
			}
		}
		assertEquals("eve@example.com", stored.email);
		// Facebook sign-up must leave the new user's id in the preferences, as email sign-up does.
		assertEquals(stored.userId, Preferences.getString("user_id"));
	}
}
