/*
 * Stops the backend before any test runs so StartActivity meets no server and shows its
 * please-connect dialog, then starts a stub server again and checks that a fresh StartActivity
 * goes on to the access screen.
 */
package com.cyvitia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.cyvitia.stubserver.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StartOfflineTest extends AppTestBase {

	/** The app starts with the backend down and no settings cached from an earlier start. */
	@BeforeClass
	public static void serverDown() {
		server.stop();
	}

	@Test
	public void withoutServerShowsNoNetworkThenRetryGoesThrough() throws Exception {
		StartActivity start = start(StartActivity.class, null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(start.getString(R.string.please_connect),
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

		// Reassigns the shared server field, so code reading it afterwards finds the running
		// instance; the port comes from the stub.port system property, else
		// StubServer.DEFAULT_PORT.
		server = StubServer.start(Integer.getInteger("stub.port", StubServer.DEFAULT_PORT));
		StartActivity again = start(StartActivity.class, null);
		assertEquals("com.cyvitia.controllers.access.AccessActivity",
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}
}
