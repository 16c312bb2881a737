package com.cyvitia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

public class StartTest extends AppTestBase {

	@Test
	public void startWithoutUserOpensAccessScreen() {
		StartActivity start = start(StartActivity.class, null);
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals("com.cyvitia.controllers.access.AccessActivity", next.getComponent().getClassName());
		assertEquals("/settings", server.store().received().get(0).path);
	}

	@Test
	public void startWithStoredUserOpensMainScreen() {
		signIn("u1");
		StartActivity start = start(StartActivity.class, null);
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals("com.cyvitia.whitelabelcore.activity.MainActivity", next.getComponent().getClassName());
	}
}
