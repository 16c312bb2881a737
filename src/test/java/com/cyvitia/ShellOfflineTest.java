/*
 * Starts the app with the backend stopped, so startup initialisation fails. The test then brings a
 * new server up and sends connectivity broadcasts, checking that the first one retries
 * initialisation and a later one sends the pending queue.
 */
package com.cyvitia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.cyvitia.stubserver.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The app starts with the backend down; the network coming back retries and then sends the queue. */
public class ShellOfflineTest extends AppTestBase {
	@BeforeClass
	public static void serverDown() {
		// Stopping in @BeforeClass makes the failure show from the first idle().
		server.stop();
	}

	@Test
	public void networkBackRetriesTheSettingsThenSendsThePendingQueue() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		idle();
		assertEquals(CyvitiaSingleton.INITIALISATION_STATE.INITIALISATION_FAILED, CyvitiaSingleton.getInstance().initialisationState);
		server = StubServer.start(Integer.getInteger("stub.port", StubServer.DEFAULT_PORT));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
		assertEquals(CyvitiaSingleton.INITIALISATION_STATE.INITIALISED, CyvitiaSingleton.getInstance().initialisationState);
		// Clears the service starts recorded so far, so the next recorded start is the one caused
		// by the second broadcast.
		shadowOf(app).clearStartedServices();
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
		// Once initialisation has succeeded, a connectivity change starts the service with the
		// send-pending-queue action.
		assertEquals("com.cyvitia.spontlyservice.intent.action.sendpendingqueue", shadowOf(app).getNextStartedService().getAction());
	}
}
