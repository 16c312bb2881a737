package com.cyvitia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cyvitia.controllers.profile.EditProfileActivity;
import com.cyvitia.controllers.profile.SettingsActivity;
import com.cyvitia.whitelabelcore.ViewIds;

import org.junit.Test;

public class ProfileTest extends AppTestBase {

	@Test
	public void ownProfileShowsServerCountsFollowersAndSettingsSurviveARestart() {
		Activity main = openProfile("u2");
		assertEquals("1", text(main, ViewIds.profile_header_stats_followers));
		assertEquals("1", text(main, ViewIds.profile_header_stats_following));

		shadowOf(main).clickMenuItem(ViewIds.com_cyvitia_menu_profile_settings);
		Activity settings = follow(main);
		assertTrue(((ToggleButton) settings.findViewById(ViewIds.com_cyvitia_settings_gallery)).isChecked());
		((ToggleButton) settings.findViewById(ViewIds.com_cyvitia_settings_gallery)).setChecked(false);
		shadowOf(settings).clickMenuItem(ViewIds.com_cyvitia_menu_settings_save);
		assertTrue(settings.isFinishing());
		settings = start(SettingsActivity.class, null);
		assertFalse(((ToggleButton) settings.findViewById(ViewIds.com_cyvitia_settings_gallery)).isChecked());
		assertTrue(((ToggleButton) settings.findViewById(ViewIds.com_cyvitia_settings_notify)).isChecked());

		main.findViewById(ViewIds.container_profile_header_stats_followers).performClick();
		idle();
		assertTrue(texts(main).toString(), texts(main).contains("Ann L"));
	}

	@Test
	public void findAUserThenFollowAndBlockThemAndSeeTheBlockedList() {
		Activity main = openProfile("u1");
		main.findViewById(ViewIds.container_profile_header_stats_following).performClick();
		idle();
		shadowOf(main).clickMenuItem(ViewIds.menu_find_followees);
		idle();
		EditText box = (EditText) main.findViewById(ViewIds.com_cyvitia_find_users_box);
		box.setText("cat");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		idle();
		assertEquals("cat", server.store().lastReceived("/users/search").params.get("terms"));
		ListView results = (ListView) main.findViewById(android.R.id.list);
		results.performItemClick(results.getChildAt(0), 0, 0);
		idle();
		assertEquals("Cat M", text(main, ViewIds.profile_header_name));

		GridView buttons = (GridView) main.findViewById(ViewIds.container_profile_buttons);
		assertEquals("Follow", ((TextView) buttons.getChildAt(0)).getText().toString());
		buttons.performItemClick(buttons.getChildAt(0), 0, 0);
		idle();
		synchronized (server.store()) {
			assertTrue(server.store().users.get("u1").following.contains("u3"));
		}
		assertEquals("Unfollow", ((TextView) buttons.getChildAt(0)).getText().toString());
		buttons.performItemClick(buttons.getChildAt(0), 0, 0);
		idle();
		synchronized (server.store()) {
			assertFalse(server.store().users.get("u1").following.contains("u3"));
		}

		buttons.performItemClick(buttons.getChildAt(1), 1, 0);
		idle();
		synchronized (server.store()) {
			assertTrue(server.store().users.get("u1").blocked.contains("u3"));
		}
		assertEquals("Unblock", ((TextView) buttons.getChildAt(1)).getText().toString());

		main.onBackPressed();
		main.onBackPressed();
		main.onBackPressed();
		idle();
		shadowOf(main).clickMenuItem(ViewIds.com_cyvitia_menu_profile_blocked_users);
		idle();
		assertTrue(texts(main).toString(), texts(main).contains("Cat M"));
		ListView blocked = (ListView) main.findViewById(android.R.id.list);
		blocked.performItemClick(blocked.getChildAt(1), 1, 0);
		idle();
		buttons = (GridView) main.findViewById(ViewIds.container_profile_buttons);
		buttons.performItemClick(buttons.getChildAt(1), 1, 0);
		idle();
		synchronized (server.store()) {
			assertFalse(server.store().users.get("u1").blocked.contains("u3"));
		}
	}

	@Test
	public void aVoucherShowsInTheListAndInDetail() {
		Activity main = openProfile("u2");
		TextView vouchers = (TextView) main.findViewById(ViewIds.vouchers_counter).findViewById(ViewIds.counter);
		assertEquals("1", vouchers.getText().toString());
		main.findViewById(ViewIds.vouchers_counter).performClick();
		idle();
		ListView list = (ListView) main.findViewById(android.R.id.list);
		assertTrue(texts(main).toString(), texts(main).contains("Free drink"));
		list.performItemClick(list.getChildAt(0), 0, 0);
		idle();
		assertEquals("Free drink", text(main, ViewIds.com_cyvitia_voucher_title));
		assertTrue(text(main, ViewIds.com_cyvitia_voucher_code).startsWith("Code: ARENA"));
	}

	@Test
	public void editTheName() {
		Activity main = openProfile("u2");
		shadowOf(main).clickMenuItem(ViewIds.com_cyvitia_menu_profile_edit);
		EditProfileActivity edit = (EditProfileActivity) follow(main);
		((EditText) edit.findViewById(ViewIds.com_cyvitia_edit_first_name)).setText("Bobby");
		shadowOf(edit).clickMenuItem(ViewIds.menu_edit_profile_save);
		idle();
		assertEquals("Bobby", server.store().lastReceived("/users/edit").params.get("firstname"));
		synchronized (server.store()) {
			assertEquals("Bobby", server.store().users.get("u2").firstName);
		}
		assertEquals("Bobby", com.cyvitia.models.User.getCurrent().firstName);
	}

	private static Activity openProfile(String userId) {
		signIn(userId);
		Activity main = follow(start(StartActivity.class, null));
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("tab_profile");
		idle();
		return main;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
