/*
 * Shows one event picked from search and every screen reached from it, all inside this activity.
 * onCreate reads the "eventId" extra and, on first creation only, adds an EventDetailFragment to
 * the content view. Each listener callback builds a fragment for the chosen event, post, profile,
 * user list or voucher and passes it to showFragment. showFragment replaces the content and pushes
 * a back-stack entry, so Back steps through earlier screens. Post id lists go to GalleryActivity
 * for a result, and a returned "postId" opens that post; the Up button leaves for
 * SearchEventsActivity instead of popping fragments.
 */
package com.cyvitia.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.EasyTracker;
import com.cyvitia.FragmentLocator;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.controllers.events.fragments.EditEventFragment;
import com.cyvitia.controllers.events.fragments.EventDetailFragment2;
import com.cyvitia.controllers.events.fragments.EventPostFragment;
import com.cyvitia.controllers.global.FolloweeFinder;
import com.cyvitia.controllers.global.GalleryActivity;
import com.cyvitia.controllers.global.GenericListFragment;
import com.cyvitia.controllers.global.UserListFragment;
import com.cyvitia.controllers.profile.fragments.BlockedUsersFragment;
import com.cyvitia.controllers.profile.fragments.FindFriendsFragment;
import com.cyvitia.controllers.profile.fragments.OutboxFragment;
import com.cyvitia.controllers.profile.fragments.ProfileActionListener;
import com.cyvitia.controllers.profile.fragments.UserVouchersFragment;
import com.cyvitia.controllers.profile.fragments.VoucherFragment;
import com.cyvitia.fragment.EventDetailFragment;
import com.cyvitia.fragment.EventChangeListener;
import com.cyvitia.fragment.EventDeleteListener;
import com.cyvitia.fragment.EventUpdateListener;
import com.cyvitia.fragment.IdListListener;
import com.cyvitia.fragment.PlaceListener;
import com.cyvitia.fragment.PostActionListener;
import com.cyvitia.fragment.ProfileListener;
import com.cyvitia.fragment.RefreshListener;
import com.cyvitia.models.Event;
import com.cyvitia.models.Post;
import com.cyvitia.models.User;
import com.cyvitia.models.Voucher;
import com.cyvitia.resources.ResourceAnim;
import com.cyvitia.resources.StringIds;

import java.util.ArrayList;

public class SearchDetailActivity extends SherlockFragmentActivity
		implements FolloweeFinder, ProfileActionListener, EventUpdateListener, EventDeleteListener, EventChangeListener, RefreshListener,
		PostActionListener, IdListListener, ProfileListener, PlaceListener {
	/**
	 * Request code that onIdsSelected passes with GalleryActivity; onActivityResult treats this
	 * value or 2 as a post result.
	 */
	private static int galleryRequestCode = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = this.getIntent().getExtras();
		// Key written by SearchEventsActivity.onEventSelected when it launches this activity.
		String eventId = bundle.getString("eventId");
		ActionBar actionBar = this.getSupportActionBar();
		actionBar.setDisplayUseLogoEnabled(false);
		
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);

		// The fragment is built on every creation but added only when there is no saved state,
		// because after a restore the fragment manager recreates the earlier fragments and adding
		// again would stack a duplicate.
		EventDetailFragment eventDetailFragment = EventDetailFragment.newInstance(eventId);
		android.support.v4.app.FragmentManager fragmentManager = this.getSupportFragmentManager();
		if (savedInstanceState == null) {
			fragmentManager.beginTransaction().add(
					android.R.id.content, eventDetailFragment, "list_fragment")
					.commit();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results without data or without a "postId" extra, such as a cancelled gallery, are
		// ignored.
		if ((requestCode == 2 || requestCode == galleryRequestCode) && data != null
				&& data.hasExtra("postId")) {
			// The -1 default is never returned here, since hasExtra was checked first.
			long postId = data.getLongExtra("postId", -1);
			EventPostFragment fragment = EventPostFragment.newInstance(postId);
			showFragment(fragment);
		}

	}
	@Override
	public void onBackPressed() {
	    super.onBackPressed();
	   
	    // Runs after super has popped a fragment or finished the activity, and plays the reverse
	    // of the slide used when SearchEventsActivity opened this one.
	    overridePendingTransition(ResourceAnim.slide_in_left, ResourceAnim.slide_out_right);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean isConsumed = false;
		switch (item.getItemId()) {
		
		case android.R.id.home:
			// With CLEAR_TOP, an existing SearchEventsActivity lower in the task is brought
			// forward and everything above it is cleared; finish() also ends this activity even
			// when none is found. The fragment back stack is dropped rather than popped.
			Intent intent = new Intent(this, SearchEventsActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			overridePendingTransition(ResourceAnim.slide_in_left, ResourceAnim.slide_out_right);
			isConsumed = true;
			break;
		
		default:
			isConsumed = super.onOptionsItemSelected(item);
		}

		return isConsumed;
	}
	private void showFragment(Fragment fragment) {
		FragmentManager fm = this.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// The first two animations play on this forward replace; the last two play when Back pops
		// the entry.
		ft.setCustomAnimations(ResourceAnim.slide_in_right, ResourceAnim.slide_out_left, ResourceAnim.slide_out_right, ResourceAnim.slide_in_left);
		// Each call adds one unnamed entry, so Back returns one screen at a time. The initial
		// EventDetailFragment was added without an entry, so the Back after it finishes the
		// activity.
		ft.replace(android.R.id.content, (fragment)).addToBackStack(null).commit();
	}
	@Override
	public final void onEventChanged(Event event) {
		EventDetailFragment2 eventDetailFragment = EventDetailFragment2.newInstance(event.eventId);
		showFragment(eventDetailFragment);
	}
	@Override
	public final void onEventDeleted(Event event) {
		EditEventFragment eFrag = EditEventFragment.newInstance(event.eventId); 
		showFragment(eFrag);
	}
	@Override
	public final void showBlockedUsers() {
		final Fragment blockedUsersFragment = BlockedUsersFragment.newInstance();
		showFragment(blockedUsersFragment);
	}
	
	@Override
	public final void showFollowers(ArrayList<Integer> userIds)	 {
		// Differs from showFollowing only in the title and in the second argument, which is false
		// here and true there.
		final Fragment fragment = UserListFragment.newInstance(getString(StringIds.com_cyvitia_profile_header_stats_followers), false, userIds);
		showFragment(fragment);
	}

	@Override
	public final void showFollowing(ArrayList<Integer> userIds) {
		final Fragment fragment = UserListFragment.newInstance(getResources().getString(StringIds.com_cyvitia_profile_header_stats_following),
				true, userIds);
		showFragment(fragment);
	}

	@Override
	public final void showAttended(ArrayList<Integer> eventIds) {
		String title = getResources().getString(StringIds.com_cyvitia_profile_header_stats_attended);

		final Fragment fragment = GenericListFragment.newInstance(eventIds);
		showFragment(fragment);
	}

	@Override
	public final void findFollowees() {

		final Fragment fragment = FindFriendsFragment.newInstance();
		showFragment(fragment);
	}

	@Override
	public final void onProfileSelected(User user) {
		// A null user commits no transaction, so the screen stays as it is.
		if (user == null) {
			return;
		}
		// FragmentLocator chooses which fragment to show from the user id alone.
		Fragment fragment = FragmentLocator.getFragment(user.userId);
		showFragment(fragment);

	}


	@Override
	public final void onEventUpdated(Event event) {
		EventDetailFragment eventDetailFragment = EventDetailFragment.newInstance(event.eventId);
		showFragment(eventDetailFragment);
	}
	@Override
	public final void onPostAction(Event event, Post post) {
		// A null post means the event itself was acted on, so EventDetailFragment2 opens. A
		// "promo" post goes to the browser, but only when it has a URL. Every other post opens in
		// EventPostFragment by its id.
		if (post == null) {
			EventDetailFragment2 eventDetailFragment = EventDetailFragment2.newInstance(event.eventId);
			showFragment(eventDetailFragment);
		} else if ("promo".equals(post.type)) {
			// Promo posts open their link in the browser
			if (!TextUtils.isEmpty(post.url)) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(post.url));
				startActivity(browserIntent);
			}
		} else {
			EventPostFragment fragment = EventPostFragment.newInstance(post.getId());
			showFragment(fragment);
		}
	}
	@Override
	public void onStart() {
	  super.onStart();
	  // Paired with activityStop in onStop, so the analytics tracker sees this activity's visible
	  // lifetime.
	  EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
	  super.onStop();
	  EasyTracker.getInstance().activityStop(this);
	}
	
	@Override
	public final void onIdsSelected(ArrayList<Long> postIds) {
		Intent intent = new Intent(this, GalleryActivity.class);
		// The ids travel as a serialized ArrayList. When the gallery returns a "postId",
		// onActivityResult opens that post here.
		intent.putExtra("post_ids", postIds);
		intent.putExtra("is_comments", true);
		// This request code is one of the two that onActivityResult accepts.
		startActivityForResult(intent, galleryRequestCode);
	}

	@Override
	public final void onRefresh() {
		showFragment(OutboxFragment.newInstance());
	}
	
	@Override
	public final void showVouchers() {
		// Vouchers are always those of the user held in CyvitiaSingleton, not of a profile being
		// viewed.
		final Fragment fragment = UserVouchersFragment.newInstance(CyvitiaSingleton.getInstance().userId);
		showFragment(fragment);
	}

	@Override
	public final void onPlaceSelected(Voucher voucher) {
		// The fragment is keyed by the voucher's promotionId, not by an id of the voucher itself.
		final Fragment fragment = VoucherFragment.newInstance(voucher.promotionId);
		showFragment(fragment);
	}
}
