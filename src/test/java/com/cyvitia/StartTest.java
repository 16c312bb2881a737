/*
 * Checks where StartActivity sends the user: to AccessActivity when no one is signed in, with
 * /settings as its first non-Graph request, and to MainActivity once signIn has stored a user.
 */
package com.cyvitia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyvitia.stubserver.Store;

import org.junit.Test;

public class StartTest extends AppTestBase {

	@Test
	public void startWithoutUserOpensAccessScreen() {
		StartActivity start = start(StartActivity.class, null);
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals("com.cyvitia.controllers.access.AccessActivity", next.getComponent().getClassName());
		// the Facebook SDK asks the Graph stand-in for its app settings on a thread of its own, in any order
		Store.Received first = null;
		// If every recorded request is under /graph/, first stays null and the check below fails
		// with a NullPointerException instead of an assertion message.
		for (Store.Received r : server.store().received()) {
			if (!r.path.startsWith("/graph/")) {
				first = r;
				break;
			}
		}
		assertEquals("/settings", first.path);
	}

	@Test
	public void startWithStoredUserOpensMainScreen() {
		signIn("u1");
		StartActivity start = start(StartActivity.class, null);
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals("com.cyvitia.whitelabelcore.activity.MainActivity", next.getComponent().getClassName());
	}
}
