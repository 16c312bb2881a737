/*
 * Tests the Twitter link and share, the Facebook wall post, and a queued post shared to both,
 * using the stub server that runs for the whole class. The social SDKs' hosts are routed to the
 * server, which records each outgoing social post in store.socialPosts as a map with a "service"
 * key. Helpers sign in, link Twitter through the OAuth activity and its callback intent, open a
 * Facebook session from a known token, and fetch models through the app's own RestTemplate.
 */
package com.cyvitia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.cyvitia.controllers.access.TwitterWebOAuthActivity;
import com.cyvitia.controllers.global.FacebookShareActivity;
import com.cyvitia.controllers.global.TwitterShareActivity;
import com.cyvitia.models.Event;
import com.cyvitia.models.Post;
import com.cyvitia.services.CyvitiaService;
import com.cyvitia.services.OutboxPostParcel;
import com.cyvitia.social.SocialShareUtils;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.Session;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.springframework.social.twitter.api.Twitter;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SocialTest extends AppTestBase {

	/** The app started with u1 signed in (the settings bring the Twitter connection store). */
	private static void startSignedIn() {
		signIn("u1");
		// Starting StartActivity loads the settings, which also set up the Twitter connection
		// store that linking needs.
		start(StartActivity.class, null);
	}

	/** The last post the Facebook or Twitter stand-in recorded (the server lives for the whole class). */
	private static Map<String, String> lastSocialPost(String service) {
		synchronized (server.store()) {
			List<Map<String, String>> posts = server.store().socialPosts;
			// Scans from the end so that the newest matching post wins. The result is null when
			// the service has posted nothing.
			for (int i = posts.size() - 1; i >= 0; i--) {
				if (service.equals(posts.get(i).get("service"))) {
					return posts.get(i);
				}
			}
			return null;
		}
	}

	private static void idleUntil(java.util.function.BooleanSupplier done) {
		// Up to twenty idle rounds. It returns quietly even if the condition never holds, leaving
		// the failure to the asserts that follow.
		for (int i = 0; i < 20 && !done.getAsBoolean(); i++) {
			idle();
		}
	}

	/** Links Twitter the way AddPostActivity does: TwitterWebOAuthActivity, then Twitter's callback. */
	private static TwitterWebOAuthActivity linkTwitter() {
		// setup() runs the activity up to resumed, and the activity then fetches a request token
		// and stores it under "request_token".
		ActivityController<TwitterWebOAuthActivity> oauth = Robolectric.buildActivity(TwitterWebOAuthActivity.class).setup();
		idleUntil(() -> Preferences.getStringOrNull("request_token") != null);
		String requestToken = Preferences.getStringOrNull("request_token");
		assertNotNull(requestToken);
		// Delivers Twitter's callback as a new intent carrying the same token and a verifier. On
		// success the activity finishes and the stored request token is removed.
		oauth.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("cyvitia://twitter-callback?oauth_token=" + requestToken + "&oauth_verifier=ok")));
		idleUntil(() -> oauth.get().isFinishing());
		return oauth.get();
	}

	private static <T> T fetch(String path, Class<T> type) {
		// Appends the access token with "?", so path must not already carry a query.
		return ServiceFactory.getRestTemplate().getForObject(CyvitiaSingleton.getInstance().baseUrl + path + "?token="
				+ CyvitiaSingleton.getInstance().accessToken, type);
	}

	@Test
	public void linkTwitterAccountThroughCallback() {
		startSignedIn();
		TwitterWebOAuthActivity oauth = linkTwitter();
		assertEquals(Activity.RESULT_OK, shadowOf(oauth).getResultCode());
		assertNotNull(CyvitiaSingleton.getInstance().connectionRepository.findPrimaryConnection(Twitter.class));
		assertNull(Preferences.getStringOrNull("request_token"));
	}

	@Test
	public void tweetPost() {
		startSignedIn();
		linkTwitter();
		Post post = fetch("/posts/get/p2", Post.class);
		// Saved locally so that TwitterShareActivity can load the post by its postId.
		post.save();
		Intent intent = new Intent().putExtra("postId", post.getId());
		TwitterShareActivity share = start(TwitterShareActivity.class, intent);
		// The expected tweet comes from the app's own formatter. The test checks that the
		// prefilled text and the status actually sent both match it.
		String message = SocialShareUtils.twitterPostMessage(share.getResources(), post);
		assertEquals(message, ((EditText) share.findViewById(R.id.edit_text_tweet)).getText().toString());
		share.findViewById(R.id.button_tweet).performClick();
		idleUntil(() -> share.isFinishing());
		assertEquals(message, lastSocialPost("twitter").get("status"));
		assertEquals(share.getString(R.string.twitter_post_successful), ShadowToast.getTextOfLatestToast());
	}

	/** The session Facebook's login would leave (bob's token, known to the stand-in). */
	private static void openFacebookSession() {
		// Opens the session with three permissions, publish_actions among them, which a wall post
		// needs.
		Session.openActiveSessionWithAccessToken(org.robolectric.RuntimeEnvironment.getApplication(),
				AccessToken.createFromExistingAccessToken("fb-token-bob", null, null, AccessTokenSource.CLIENT_TOKEN,
						Arrays.asList("public_profile", "email", "publish_actions")), null);
	}

	@Test
	public void postEventToFacebookWall() {
		startSignedIn();
		openFacebookSession();
		Event event = fetch("/events/get/e1", Event.class);
		FacebookShareActivity share = start(FacebookShareActivity.class, new Intent().putExtra("eventId", "e1"));
		String text = ((EditText) share.findViewById(R.id.edit_text_wall_post)).getText().toString();
		assertTrue(text, text.contains(event.name));
		share.findViewById(R.id.button_submit).performClick();
		idleUntil(() -> share.isFinishing());
		Map<String, String> wallPost = lastSocialPost("facebook");
		assertEquals(text, wallPost.get("message"));
		assertNotNull(wallPost.get("picture"));
		assertEquals(share.getString(R.string.facebook_post_successful), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void queuedPostWithBothShareBitsReachesBothServices() {
		startSignedIn();
		linkTwitter();
		openFacebookSession();
		Event event = fetch("/events/get/e1", Event.class);
		// Counts the posts so far, because the store is shared across the class. The subList below
		// then holds only this test's posts.
		int before = server.store().socialPosts.size();
		Intent send = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CyvitiaService.class)
				.setAction("com.cyvitia.spontlyservice.intent.action.sendpost")
				.putExtra("extra_post_twitter", true).putExtra("extra_post_facebook", true)
				.putExtra("extra_post", new OutboxPostParcel(event.getId(), "Great gig", null));
		// Handles the send intent, then each service intent that handling started, until none is
		// left. Follow-on steps queued as separate service starts therefore run too.
		for (Intent next = send; next != null; next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService()) {
			// buildIntentService(...).handleIntent() runs the handler synchronously on the test
			// thread.
			Robolectric.buildIntentService(CyvitiaService.class, next).create().handleIntent();
			idle();
		}
		assertEquals("Great gig", server.store().lastReceived("/posts/create").params.get("text"));
		synchronized (server.store()) {
			List<Map<String, String>> shared = server.store().socialPosts.subList(before, server.store().socialPosts.size());
			assertEquals(2, shared.size());
			// Twitter posts first, then Facebook. The Facebook link goes to a /s/p/ share page,
			// and the message starts with the post text followed by a "Created by" line.
			assertEquals("twitter", shared.get(0).get("service"));
			assertTrue(shared.get(1).get("link"), shared.get(1).get("link").contains("/s/p/"));
			assertTrue(shared.get(1).get("message"), shared.get(1).get("message").startsWith("Great gig\nCreated by "));
		}
	}
}
