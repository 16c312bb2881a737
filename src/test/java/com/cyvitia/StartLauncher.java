package com.cyvitia;

import android.app.Activity;

import org.junit.Test;

/**
 * Starts the app as its host does (README: `mvn -B test -Dtest=StartLauncher`): the Application from
 * the manifest, the replacement backend on 127.0.0.1:8765, StartActivity, then each screen that
 * opens. Prints every screen's class and visible texts. Not a test of its own: surefire's default
 * includes leave it out.
 */
public class StartLauncher extends AppTestBase {

	@Test
	public void launch() {
		if (System.getProperty("user") != null) {
			signIn(System.getProperty("user"));
		}
		Activity screen = start(StartActivity.class, null);
		while (screen != null) {
			System.out.println("screen: " + screen.getClass().getName());
			System.out.println("  texts: " + texts(screen));
			screen = follow(screen);
		}
	}
}
