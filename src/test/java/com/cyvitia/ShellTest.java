/*
 * Tests the main screen's tab shell and how pushes are routed into it. openMain signs in and
 * follows StartActivity to MainActivity. tab() switches by tag, and top() reads the fragment
 * currently in realtabcontent. push() broadcasts the push-received action with type and id extras,
 * as a push would arrive, then idles. The tests check each tab's own fragment stack, back
 * navigation, the screen each push type opens, logout, the photo tab handing off to the camera and
 * the post screen, and a bookmark alarm's notification.
 */
package com.cyvitia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.cyvitia.controllers.access.AccessActivity;
import com.cyvitia.controllers.events.fragments.EventPostFragment;
import com.cyvitia.controllers.profile.fragments.VoucherFragment;
import com.cyvitia.controllers.takephoto.fragments.AddPostActivity;
import com.cyvitia.managers.CameraManagerWrapper;
import com.cyvitia.resources.LayoutResources;
import com.cyvitia.resources.ResourceIds;
import com.cyvitia.fragment.EventDetailFragment;
import com.cyvitia.whitelabelcore.ViewIds;
import com.cyvitia.whitelabelcore.activity.TutorialActivity;
import com.cyvitia.whitelabelcore.fragments.FindEventsFragment;
import com.cyvitia.whitelabelcore.fragments.InboxFragment;
import com.cyvitia.whitelabelcore.fragments.InfoFragment;
import com.cyvitia.whitelabelcore.fragments.ProfileFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class ShellTest extends AppTestBase {

	private static MainActivity openMain() {
		return openMain("u1");
	}

	private static MainActivity openMain(String user) {
		signIn(user);
		return (MainActivity) follow(start(StartActivity.class, null));
	}

	private static void tab(MainActivity main, String tag) {
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tag);
		idle();
	}

	private static Fragment top(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentById(ViewIds.realtabcontent);
	}

	private static void push(String type, String id) {
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent("com.urbanairship.push.PUSH_RECEIVED").putExtra("type", type).putExtra("id", id));
		idle();
	}

	@Test
	public void tabsKeepTheirRootsAndBackPopsWithinTheTab() {
		MainActivity main = openMain();
		// One fragment stack per tab tag, five in all.
		assertEquals(5, main.tabStacks.size());
		// Roots line up with tags by index. The photo tab has null and is skipped, because
		// selecting it starts the camera for result instead of showing a fragment.
		Class<?>[] roots = { FindEventsFragment.class, InfoFragment.class, null, InboxFragment.class, ProfileFragment.class };
		String[] tags = { "tab_find_events", "tab_info", "tab_take_photo", "tab_inbox", "tab_profile" };
		for (int i = 0; i < tags.length; i++) {
			if (roots[i] != null) {
				tab(main, tags[i]);
				assertEquals(roots[i], top(main).getClass());
			}
		}
		tab(main, "tab_find_events");
		// The event push pushes a detail fragment onto the current tab's stack. Switching away and
		// back shows it is still on top of that tab.
		push("event", "e2");
		assertTrue(top(main) instanceof EventDetailFragment);
		tab(main, "tab_info");
		tab(main, "tab_find_events");
		assertTrue(top(main) instanceof EventDetailFragment);
		// The first back pops the detail within the tab. The second, now at the root, finishes the
		// activity.
		main.onBackPressed();
		idle();
		assertEquals(FindEventsFragment.class, top(main).getClass());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void pushesOpenTheirScreens() {
		MainActivity main = openMain();
		push("user", "u2");
		assertEquals("tab_profile", main.currentTabTag);
		// Two entries: the profile root plus the pushed profile of u2.
		assertEquals(2, main.tabStacks.get("tab_profile").size());
		assertEquals(ProfileFragment.class, top(main).getClass());
		push("post", "p1");
		assertTrue(top(main) instanceof EventPostFragment);
		push("invite", "e2");
		assertEquals("tab_inbox", main.currentTabTag);
		// An invite push switches to the inbox tab and selects its invites segment.
		assertEquals(ViewIds.segment_inbox_invites, ((RadioGroup) main.findViewById(ViewIds.segment_inbox)).getCheckedRadioButtonId());
	}

	@Test
	public void pushWithoutMainScreenOpensIt() {
		signIn("u1");
		push("event", "e2");
		// With no main screen running, the push starts MainActivity. The test then starts it from
		// that same intent and checks that it opens the event.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(com.cyvitia.whitelabelcore.activity.MainActivity.class.getName(), next.getComponent().getClassName());
		MainActivity main = (MainActivity) start(com.cyvitia.whitelabelcore.activity.MainActivity.class, next);
		assertTrue(top(main) instanceof EventDetailFragment);
	}

	@Test
	public void createdEventOpensInMainScreen() {
		signIn("u1");
		// The intent names the class given by ActivityClassLocator.getSecondaryClass and carries
		// eventId. MainActivity started with it opens the detail with that id in its arguments.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityClassLocator.getSecondaryClass()).putExtra("eventId", "e2");
		MainActivity main = (MainActivity) start(com.cyvitia.whitelabelcore.activity.MainActivity.class, intent);
		assertTrue(top(main) instanceof EventDetailFragment);
		assertEquals("e2", top(main).getArguments().getString("eventId"));
	}

	@Test
	public void logoutReturnsToAccess() {
		MainActivity main = openMain();
		shadowOf(main).clickMenuItem(ViewIds.menu_profile_logout);
		assertTrue(main.isFinishing());
		// Logout finishes the main screen and starts StartActivity, which then goes to
		// AccessActivity since the stored token has been cleared.
		Activity start = follow(main);
		assertEquals(AccessActivity.class, follow(start).getClass());
		assertEquals(null, Preferences.getStringOrNull("user_token"));
	}

	@Test
	public void tutorialSkipGoesToMainScreen() {
		signIn("u1");
		Activity tutorial = start(TutorialActivity.class, null);
		shadowOf(tutorial).clickMenuItem(ViewIds.menu_skip);
		assertTrue(follow(tutorial) instanceof MainActivity);
	}

	@Test
	public void voucherPushOpensTheVoucherOnTheProfileTabAlsoAfterATabSwitch() {
		MainActivity main = openMain("u2");
		push("voucher", "pr1");
		assertEquals("tab_profile", main.currentTabTag);
		assertTrue(top(main) instanceof VoucherFragment);
		assertTrue(texts(main).contains("Free drink"));
		// again after a tab switch: the old voucher is not shown again on the way
		tab(main, "tab_find_events");
		// The second push comes while another tab is showing, and must still land on the profile
		// tab with the voucher open.
		push("voucher", "pr1");
		assertEquals("tab_profile", main.currentTabTag);
		assertTrue(top(main) instanceof VoucherFragment);
		assertTrue(texts(main).contains("Free drink"));
	}

	@Test
	public void photoTabStartsTheCameraAndThePhotoGoesOnToAddPost() {
		MainActivity main = openMain();
		// Info is selected first, so it is the tab the shell returns to after the photo step.
		tab(main, "tab_info");
		tab(main, "tab_take_photo");
		ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(CameraManagerWrapper.class.getName(), camera.intent.getComponent().getClassName());
		assertEquals(1, camera.requestCode);
		// Sets the static bitmap that the shell reads when the camera result arrives, in place of
		// a filtered photo.
		MainActivity.filteredBitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
		idle();
		// After the photo, the shell goes back to the previous tab and starts AddPostActivity with
		// the bitmap's bytes in "filteredImage".
		assertEquals("tab_info", main.currentTabTag);
		assertEquals(InfoFragment.class, top(main).getClass());
		Intent post = shadowOf(main).getNextStartedActivity();
		assertEquals(AddPostActivity.class.getName(), post.getComponent().getClassName());
		assertTrue(post.getByteArrayExtra("filteredImage").length > 0);
	}

	@Test
	public void bookmarkAlarmShowsANotification() throws Exception {
		MainActivity main = openMain();
		push("event", "e2");
		// Walks down from the button container to row 1's left button on the event detail, the
		// button this test uses to bookmark.
		main.findViewById(ResourceIds.buttonContainer).findViewById(ResourceIds.button_row_1).findViewById(ResourceIds.button_left).performClick();
		idle();
		// Fires the scheduled alarm's PendingIntent directly instead of waiting for its time.
		shadowOf(main.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation.send();
		idle();
		Notification shown = shadowOf(main.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
		// The notification uses the app's own notification_bar layout.
		assertEquals(LayoutResources.notification_bar, shown.contentView.getLayoutId());
		assertEquals("Monument Meet-up is about to start", shadowOf(shown).getContentText());
	}
}
