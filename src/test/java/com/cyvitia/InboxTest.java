/*
 * Covers inviting followers or e-mail addresses, the inbox's invite list, notifications with their
 * badge, and creating and editing an update. Screens are opened as a given user on a given tab
 * through openMain, results from picker screens are handed back with forResult, and screen text is
 * read through shown. Each test checks both the screens and the request parameters or records kept
 * in the test server's store.
 */
package com.cyvitia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.cyvitia.controllers.global.InviteActivity;
import com.cyvitia.controllers.inbox.fragments.CreateUpdateActivity;
import com.cyvitia.stubserver.Store;
import com.cyvitia.whitelabelcore.ViewIds;
import com.cyvitia.whitelabelcore.fragments.ProfileFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class InboxTest extends AppTestBase {

	private static MainActivity openMain(String userId, String tab) {
		// Signs in, follows StartActivity to the screen it opens and casts that to MainActivity,
		// so the start screen has to lead there.
		signIn(userId);
		MainActivity main = (MainActivity) follow(start(StartActivity.class, null));
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tab);
		idle();
		return main;
	}

	/** The texts shown once the next frame has laid out the lists. */
	private static String shown(Activity activity) {
		// Advancing the main looper by 100 ms runs work posted with a delay; joining with "|"
		// keeps neighbouring texts from running together in substring checks.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		return String.join("|", texts(activity));
	}

	private static void clickRow(ListView list, int position) {
		// The row view is built through the adapter and passed in with the position as its id, so
		// item listeners that read the view get a real row.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
	}

	/** Runs the activity that `from` started for a result and hands its result back. */
	private static void forResult(Activity from, Activity picker) {
		ShadowActivity shadow = shadowOf(picker);
		// The intent started for a result is taken off from's queue and answered with the picker's
		// result code and intent, so the picker must already have set its result.
		shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent, shadow.getResultCode(), shadow.getResultIntent());
		idle();
	}

	@Test
	public void followerInvitedToEventSeesItInInboxAndNotifications() {
		// the profile tab stores the user's followers, which the follower picker lists
		openMain("u1", "tab_profile");
		// the event's invite button opens the invite screen with its "eventId"
		Activity invite = start(InviteActivity.class, new Intent().putExtra("eventId", "e2"));
		// With an eventId the followers button is visible; the app invite test below finds it
		// GONE.
		assertEquals(View.VISIBLE, invite.findViewById(ViewIds.com_cyvitia_button_invite_followers).getVisibility());
		invite.findViewById(ViewIds.com_cyvitia_button_invite_followers).performClick();
		Intent pick = shadowOf(invite).peekNextStartedActivityForResult().intent;
		// The follower picker is started directly from the intent peeked from invite, which stays
		// queued for forResult.
		Activity followers = start(com.cyvitia.controllers.global.InviteFollowersActivity.class, pick);
		assertTrue(shown(followers).contains("Bob Hall"));
		// The list is the first child of the content view; row 0 is picked, and the sent ids later
		// show it to be u2.
		clickRow((ListView) ((ViewGroup) followers.findViewById(android.R.id.content)).getChildAt(0), 0);
		shadowOf(followers).clickMenuItem(ViewIds.com_cyvitia_menu_invite_followers_confirm);
		forResult(invite, followers);
		assertTrue(shown(invite).contains("Bob Hall"));
		shadowOf(invite).clickMenuItem(ViewIds.com_cyvitia_menu_invite_send);
		idle();
		// The chosen ids go to the server in spontlyids; one follower gives just "u2".
		assertEquals("u2", server.store().lastReceived("/events/invite").params.get("spontlyids"));

		MainActivity main = openMain("u2", "tab_inbox");
		((RadioGroup) main.findViewById(ViewIds.segment_inbox)).check(ViewIds.segment_inbox_invites);
		idle();
		String inbox = shown(main);
		assertTrue(inbox, inbox.contains("Invited by: Ann") && inbox.contains(server.store().events.get("e2").name));
		// The invite list sits in the child fragment tagged fragment_inbox inside the fragment in
		// realtabcontent.
		ListView invites = ((ListFragment) main.getSupportFragmentManager().findFragmentById(ViewIds.realtabcontent)
				.getChildFragmentManager().findFragmentByTag("fragment_inbox")).getListView();
		// Clicking position 1 leaves a fragment in realtabcontent whose eventId argument is e2.
		invites.performItemClick(null, 1, 1);
		idle();
		assertEquals("e2", main.getSupportFragmentManager().findFragmentById(ViewIds.realtabcontent).getArguments().getString("eventId"));
		main.findViewById(ViewIds.notificationsBtn).performClick();
		Activity notifications = follow(main);
		assertTrue(shown(notifications).contains("invited you to " + server.store().events.get("e2").name));
	}

	@Test
	public void appInviteByEmailReachesServerAndRefusesAWrongAddress() {
		MainActivity main = openMain("u1", "tab_find_events");
		shadowOf(main).clickMenuItem(ViewIds.com_cyvitia_menu_profile_invite);
		Activity invite = follow(main);
		// an app invite has no field for followers
		assertEquals(View.GONE, invite.findViewById(ViewIds.com_cyvitia_button_invite_followers).getVisibility());
		invite.findViewById(ViewIds.com_cyvitia_button_invite_email).performClick();
		EditText address = (EditText) invite.findViewById(ViewIds.com_cyvitia_invite_email_add_email);
		// A malformed address gives the invalid-email toast.
		address.setText("not-an-address");
		invite.findViewById(ViewIds.com_cyvitia_invite_email_button_add).performClick();
		assertEquals(invite.getString(R.string.com_cyvitia_invalid_email), ShadowToast.getTextOfLatestToast());
		// A valid address is added and confirmed; the screen then shows it and sending puts it in
		// the emails parameter.
		address.setText("dan@example.com");
		invite.findViewById(ViewIds.com_cyvitia_invite_email_button_add).performClick();
		shadowOf(invite).clickMenuItem(ViewIds.com_cyvitia_menu_invite_email_confirm);
		assertTrue(shown(invite).contains("dan@example.com"));
		shadowOf(invite).clickMenuItem(ViewIds.com_cyvitia_menu_invite_send);
		idle();
		assertEquals("dan@example.com", server.store().lastReceived("/users/invite").params.get("emails"));
	}

	@Test
	public void notificationBadgeCountsAndTapOpensTarget() {
		synchronized (server.store()) {
			// A Follow notification for u1 from u3 is added under the store's monitor before main
			// opens, so the badge reads "1".
			Store.Notification n = new Store.Notification();
			n.notificationId = "n-test";
			n.forUserId = "u1";
			n.userId = "u3";
			n.type = "Follow";
			n.text = "started following you";
			n.image = "";
			n.subjectId = "u3";
			server.store().notifications.add(n);
		}
		MainActivity main = openMain("u1", "tab_find_events");
		assertEquals("1", ((TextView) main.findViewById(ViewIds.notification_counter)).getText().toString());
		main.findViewById(ViewIds.notificationsBtn).performClick();
		Activity notifications = follow(main);
		// Tapping the notification finishes that screen; forResult hands its result to main, which
		// switches to tab_profile with a ProfileFragment.
		clickRow((ListView) notifications.findViewById(android.R.id.list), 0);
		assertTrue(notifications.isFinishing());
		forResult(main, notifications);
		assertEquals("tab_profile", main.currentTabTag);
		assertEquals(ProfileFragment.class, main.getSupportFragmentManager().findFragmentById(ViewIds.realtabcontent).getClass());
	}

	@Test
	public void createAndEditUpdate() {
		MainActivity main = openMain("u1", "tab_inbox");
		shadowOf(main).clickMenuItem(ViewIds.com_cyvitia_menu_create_update);
		Activity create = follow(main);
		// An empty update is refused and nothing is sent.
		((EditText) create.findViewById(ViewIds.create_update_text)).setText("");
		shadowOf(create).clickMenuItem(ViewIds.com_cyvitia_menu_create_update);
		idle();
		assertEquals("Please enter an update to send", ShadowToast.getTextOfLatestToast());
		assertNull(server.store().lastReceived("/updates/create"));
		((EditText) create.findViewById(ViewIds.create_update_text)).setText("Doors open at seven");
		shadowOf(create).clickMenuItem(ViewIds.com_cyvitia_menu_create_update);
		idle();
		assertTrue(create.isFinishing());
		Store.Received created = server.store().lastReceived("/updates/create");
		assertEquals("Doors open at seven", created.params.get("text"));
		// The first key among the store's updates is taken as the new update's id.
		String updateId = server.store().updates.keySet().iterator().next();

		// The edit screen is started with isEditing and updateId and loads the existing text.
		Activity edit = start(CreateUpdateActivity.class, new Intent().putExtra("isEditing", true).putExtra("updateId", updateId));
		assertEquals("Doors open at seven", ((EditText) edit.findViewById(ViewIds.create_update_text)).getText().toString());
		((EditText) edit.findViewById(ViewIds.create_update_text)).setText("Doors open at eight");
		shadowOf(edit).clickMenuItem(ViewIds.com_cyvitia_menu_create_update);
		idle();
		// The edit request carries the id as updateid, and the store's record takes the new text.
		assertEquals(updateId, server.store().lastReceived("/updates/edit").params.get("updateid"));
		assertEquals("Doors open at eight", server.store().updates.get(updateId).text);
	}
}
