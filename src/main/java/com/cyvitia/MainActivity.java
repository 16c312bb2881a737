/*
 * Hosts five tabs that share one content container, with each tab tag mapped to a stack of
 * fragments in tabStacks. Callbacks from the tab fragments push a new screen onto the current
 * tab's stack through showFragment. Every fragment swap goes through show, which defers the
 * transaction to a handler post and keeps only the latest request. Back pops the current tab's
 * stack before it finishes the activity. Start intents, push intents, the notifications screen and
 * the camera result all lead into the same tab stacks, and loading tasks open events and posts
 * once their data arrives.
 */
package com.cyvitia;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.cyvitia.Constants.TARGET_TYPE;
import com.cyvitia.controllers.events.fragments.EditEventFragment;
import com.cyvitia.controllers.events.fragments.EventDetailFragment2;
import com.cyvitia.controllers.events.fragments.EventPostFragment;
import com.cyvitia.controllers.global.FolloweeFinder;
import com.cyvitia.controllers.global.GalleryActivity;
import com.cyvitia.controllers.global.GenericListFragment;
import com.cyvitia.controllers.global.UserListFragment;
import com.cyvitia.controllers.inbox.fragments.InboxSegmentFragment;
import com.cyvitia.controllers.notifications.NotificationsActivity;
import com.cyvitia.controllers.profile.fragments.BlockedUsersFragment;
import com.cyvitia.controllers.profile.fragments.FindFriendsFragment;
import com.cyvitia.controllers.profile.fragments.OutboxFragment;
import com.cyvitia.controllers.profile.fragments.ProfileActionListener;
import com.cyvitia.controllers.profile.fragments.UserVouchersFragment;
import com.cyvitia.controllers.profile.fragments.VoucherFragment;
import com.cyvitia.controllers.takephoto.fragments.AddPostActivity;
import com.cyvitia.fragment.EventChangeListener;
import com.cyvitia.fragment.EventDeleteListener;
import com.cyvitia.fragment.EventDetailFragment;
import com.cyvitia.fragment.EventSelectListener;
import com.cyvitia.fragment.EventUpdateListener;
import com.cyvitia.fragment.IdListListener;
import com.cyvitia.fragment.PlaceListener;
import com.cyvitia.fragment.PostActionListener;
import com.cyvitia.fragment.ProfileListener;
import com.cyvitia.fragment.RefreshListener;
import com.cyvitia.models.Event;
import com.cyvitia.models.Notification;
import com.cyvitia.models.Post;
import com.cyvitia.models.User;
import com.cyvitia.models.Voucher;
import com.cyvitia.resources.LayoutResources;
import com.cyvitia.resources.ResourceAnim;
import com.cyvitia.resources.ResourceIds;
import com.cyvitia.resources.StringIds;
import com.cyvitia.whitelabelcore.DrawableResourceIds;
import com.cyvitia.whitelabelcore.MenuIds;
import com.cyvitia.whitelabelcore.StringResourceIds;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

/**
 * Tabbed main screen: every tab keeps its own stack of fragments shown in realtabcontent. Detail
 * screens asked for by the tab fragments are pushed onto the current tab.
 */
public class MainActivity extends SherlockFragmentActivity implements FolloweeFinder, ProfileActionListener,
		EventUpdateListener, EventDeleteListener, EventChangeListener, RefreshListener, PostActionListener,
		IdListListener, ProfileListener, PlaceListener, EventSelectListener {

	/** Set by CameraManagerWrapper when a filtered photo comes back to this screen. */
	public static Bitmap filteredBitmap;

	/**
	 * Keyed by the five tab tags from initTabStacks. The bottom element of a stack is the tab's
	 * root screen and the top is the one shown. A tag outside those five gets null from the map.
	 */
	public HashMap<String, Stack<Fragment>> tabStacks;
	/**
	 * Every push below targets this tag, so screens open on whichever tab is selected when the
	 * call runs.
	 */
	public String currentTabTag;
	/** The tab shown before the current one; the photo tab returns to it. */
	public String pendingTab;

	private TabHost tabHost;
	/**
	 * Registered in onResume and unregistered in onPause, so push broadcasts reach the screen only
	 * while it is in the foreground.
	 */
	private PushReceiver pushReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.activity_main);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(LayoutResources.custom_action_bar_view);
		actionBar.getCustomView().findViewById(ResourceIds.notificationsBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 3: onActivityResult turns the chosen notification into a screen
				// through openNotificationTarget.
				startActivityForResult(new Intent(MainActivity.this, NotificationsActivity.class), 3);
			}
		});

		pushReceiver = new PushReceiver(this);
		// Created before the tabs are set up and before handleStartIntent, which pushes onto them.
		tabStacks = new HashMap<String, Stack<Fragment>>();
		initTabStacks(tabStacks);
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// A TabHost found by id needs setup before any addTab.
		tabHost.setup();
		setupTabs(tabHost);
		if (currentTabTag == null) {
			// a host that did not select the first added tab
			tabHost.setCurrentTab(0);
		}
		// Runs last so the tabs and stacks already exist when the intent pushes an event or opens
		// a push target.
		handleStartIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see this one rather than the intent
		// that first started the activity.
		setIntent(intent);
		handleStartIntent(intent);
	}

	/** An "eventId" extra opens that event; a push's extras open its target. */
	private void handleStartIntent(Intent intent) {
		String eventId = intent.getStringExtra("eventId");
		// An eventId extra wins over pushType, and an intent with neither opens nothing.
		if (!TextUtils.isEmpty(eventId)) {
			showFragment(currentTabTag, EventDetailFragment.newInstance(eventId), true, true);
		} else if (intent.hasExtra("pushType")) {
			handlePushIntent(intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter("com.cyvitia.PUSH_RECEIVED");
		registerReceiver(pushReceiver, filter);
		// restartLoader, unlike initLoader, reruns the notification count on every resume instead
		// of reusing the last result.
		getSupportLoaderManager().restartLoader(20, null, new NotificationCountCallbacks(this, (byte) 0));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Must pair with the registerReceiver in onResume; unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		unregisterReceiver(pushReceiver);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(MenuIds.main_activity, menu);
		return super.onCreateOptionsMenu(menu);
	}

	protected void initTabStacks(HashMap<String, Stack<Fragment>> tabStacks) {
		// These keys must match the tags in setupTabs, because showFragment and onBackPressed look
		// stacks up by the same strings.
		tabStacks.put("tab_find_events", new Stack<Fragment>());
		tabStacks.put("tab_past_events", new Stack<Fragment>());
		tabStacks.put("tab_take_photo", new Stack<Fragment>());
		tabStacks.put("tab_inbox", new Stack<Fragment>());
		tabStacks.put("tab_profile", new Stack<Fragment>());
	}

	protected void setupTabs(TabHost tabHost) {
		// Set before the tabs are added, so the selection TabHost makes when the first tab is
		// added already reaches the listener.
		tabHost.setOnTabChangedListener(new TabChangeListener(this, (byte) 0));
		TabHost.TabContentFactory factory = new TabHost.TabContentFactory() {
			@Override
			public View createTabContent(String tag) {
				// Every tab returns the same realtabcontent view, so the tabs share one container
				// and the fragment transactions decide what it shows.
				return findViewById(ResourceIds.realtabcontent);
			}
		};
		// tags, titles and icons are parallel arrays read at the same index, so they must keep the
		// same length and order.
		String[] tags = { "tab_find_events", "tab_past_events", "tab_take_photo", "tab_inbox", "tab_profile" };
		int[] titles = { StringResourceIds.com_cyvitia_find_events, StringResourceIds.com_cyvitia_tab_past_events,
				StringResourceIds.com_cyvitia_take_photo, StringResourceIds.com_cyvitia_inbox, StringResourceIds.com_cyvitia_tab_profile };
		int[] icons = { DrawableResourceIds.cyvitia_tab_find_events, DrawableResourceIds.cyvitia_tab_past_events,
				DrawableResourceIds.cyvitia_tab_take_photo, DrawableResourceIds.cyvitia_tab_inbox, DrawableResourceIds.cyvitia_tab_profile };
		for (int i = 0; i < tags.length; i++) {
			TabHost.TabSpec spec = tabHost.newTabSpec(tags[i]);
			spec.setIndicator(createTabView(tabHost.getContext(), titles[i], icons[i]));
			spec.setContent(factory);
			tabHost.addTab(spec);
		}
	}

	protected View createTabView(Context context, int titleRes, int iconRes) {
		// Inflated without a parent, so the tab widget supplies the layout params when it adds the
		// view.
		View view = LayoutInflater.from(context).inflate(LayoutResources.cyvitia_tab_custom_layout, null);
		((ImageView) view.findViewById(ResourceIds.tabIcon)).setImageResource(iconRes);
		((TextView) view.findViewById(ResourceIds.tabText)).setText(titleRes);
		return view;
	}

	public void selectTab(String tab) {
		tabHost.setCurrentTabByTag(tab);
	}

	/**
	 * Shows the fragment in realtabcontent under the tab's tag; push adds it to the tab's stack.
	 */
	public void showFragment(String tab, Fragment fragment, boolean animate, boolean push) {
		// With push false the stack is left as it is, which is how an existing entry is shown
		// again. With push true the tab must be one of the five tags: an unknown tag makes get
		// return null, and push then throws a NullPointerException.
		if (push) {
			tabStacks.get(tab).push(fragment);
		}
		// 0 tells showNext to set no custom animation.
		show(tab, fragment, animate ? ResourceAnim.slide_in_right : 0, animate ? ResourceAnim.slide_out_left : 0);
	}

	/**
	 * Shown once this pass ends, and only the last one asked for: a tab's old top that a tab switch
	 * re-shows and the caller replaces at once is never created again. Animations 0 for none.
	 */
	private void show(String tab, Fragment fragment, int enterAnim, int exitAnim) {
		// Only the first request of a pass posts the runnable, and later ones just overwrite the
		// fields. Example: a tab switch shows root A, then the caller shows B before the looper
		// runs; one transaction replaces the container with B, and A's view is never created.
		if (nextFragment == null) {
			handler.post(showNext);
		}
		nextFragment = fragment;
		nextTag = tab;
		nextEnterAnim = enterAnim;
		nextExitAnim = exitAnim;
	}

	/**
	 * Created with no looper argument, so it binds to the thread that builds the activity and
	 * showNext runs there after the current message.
	 */
	private final Handler handler = new Handler();
	/**
	 * Non-null exactly while a showNext post is pending; show uses this to avoid posting twice.
	 */
	private Fragment nextFragment;
	private String nextTag;
	private int nextEnterAnim;
	private int nextExitAnim;
	private final Runnable showNext = new Runnable() {
		@Override
		public void run() {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			if (nextEnterAnim != 0) {
				ft.setCustomAnimations(nextEnterAnim, nextExitAnim);
			}
			// replace removes whatever fragment the container held, so only one tab's top is
			// attached at a time. The tab tag becomes the fragment tag.
			ft.replace(ResourceIds.realtabcontent, nextFragment, nextTag);
			// commitAllowingStateLoss lets a deferred commit run even after the state was saved,
			// where commit would throw IllegalStateException. The change may then be lost on
			// restore.
			ft.commitAllowingStateLoss();
			// Cleared after the commit so the next show posts a new run.
			nextFragment = null;
		}
	};

	@Override
	protected void onDestroy() {
		// Drops a pending showNext so no transaction starts on a destroyed activity.
		handler.removeCallbacks(showNext);
		super.onDestroy();
	}

	public void popStackToRoot(String tab) {
		Stack<Fragment> stack = tabStacks.get(tab);
		// A stack with one entry or none is left alone and nothing is shown. Example: [A, B, C]
		// pops C and B and leaves [A]. A is then shown again with no animation and no push, so it
		// is not added twice.
		if (stack.size() > 1) {
			while (stack.size() > 1) {
				stack.pop();
			}
			// A tab in the background only has its stack trimmed, since the shared container shows
			// the current tab.
			if (tab.equals(currentTabTag)) {
				showFragment(tab, stack.firstElement(), false, false);
			}
		}
	}

	@Override
	public void onBackPressed() {
		Stack<Fragment> stack = tabStacks.get(currentTabTag);
		// HashMap returns null for a null or unknown currentTabTag, which falls to the default
		// back handling, as does a stack at its root.
		if (stack != null && stack.size() > 1) {
			stack.pop();
			// The reverse slide animates opposite to showFragment. show is called directly, so the
			// new top is not pushed again.
			show(currentTabTag, stack.lastElement(), ResourceAnim.slide_in_left, ResourceAnim.slide_out_right);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 1 is the camera flow and 3 the notifications screen. Any other code, such as 2 from
		// the gallery opened in onIdsSelected, is checked for a postId extra.
		if (requestCode == 1) {
			// back from the camera: show the tab that was current before the photo tab
			selectTab(currentTabTag);
			if (resultCode == RESULT_OK && filteredBitmap != null) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// JPEG at quality 75 into a byte array, so the image can travel as an intent
				// extra.
				filteredBitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);
				// Clearing the static drops the large bitmap and keeps a later result from posting
				// it again.
				filteredBitmap = null;
				Intent intent = new Intent(this, AddPostActivity.class);
				intent.putExtra("filteredImage", out.toByteArray());
				startActivity(intent);
			}
		} else if (requestCode == 3) {
			if (resultCode == RESULT_OK && data != null) {
				openNotificationTarget(data);
			}
		} else if (data != null && data.hasExtra("postId")) {
			// hasExtra has already confirmed the extra, so -1 comes back only when postId was
			// stored with a type other than long.
			showFragment(currentTabTag, EventPostFragment.newInstance(data.getLongExtra("postId", -1)), true, true);
		}
	}

	/** Opens what a notification picked in NotificationsActivity points at. */
	private void openNotificationTarget(Intent data) {
		// A missing type extra makes the cast yield null, and nothing opens.
		Notification.NOTIFICATION_TYPE type = (Notification.NOTIFICATION_TYPE) data.getSerializableExtra("type");
		if (type == null) {
			return;
		}
		// Follow and Vote open the user's profile. A type not listed here opens nothing.
		switch (type) {
		case Follow:
		case Vote:
			new UserProfileTask(this, this).execute(data.getStringExtra("userId"));
			break;
		case Bookmark:
			openEvent(data.getStringExtra("eventId"));
			break;
		case Comment:
			openPost(data.getStringExtra("postId"));
			break;
		case Invite:
			openInvites();
			break;
		}
	}

	private void openEvent(String eventId) {
		new EventDetailsTask(this, this, null, new DetailsCallback() {
			@Override
			public void onDetailsLoaded(Event details, Object additionalInfo) {
				// currentTabTag is read when the load finishes, so the screen lands on the tab
				// selected then, not when it was asked for. It opens by the loaded event's id.
				showFragment(currentTabTag, EventDetailFragment.newInstance(details.eventId), true, true);
			}
		}).execute(eventId);
	}

	private void openPost(String postId) {
		new PostLoadTask(this, this, new PostCallback() {
			@Override
			public void onPostLoaded(Post details) {
				// Like openEvent, pushed only after the task calls back, onto the tab current at
				// that moment.
				showFragment(currentTabTag, EventPostFragment.newInstance(details.getId()), true, true);
			}
		}).execute(postId);
	}

	private void openInvites() {
		selectTab("tab_inbox");
		popStackToRoot("tab_inbox");
		// firstElement throws NoSuchElementException on an empty stack, so the inbox root must
		// already have been pushed.
		Fragment root = tabStacks.get("tab_inbox").firstElement();
		// Only an InboxSegmentFragment root can switch to the invites segment; any other root is
		// left as it is.
		if (root instanceof InboxSegmentFragment) {
			((InboxSegmentFragment) root).onSegmentChanged(ResourceIds.segment_inbox_invites);
		}
	}

	/** Opens the target of a push from PushReceiver (extras pushType, pushedId). */
	protected void handlePushIntent(Intent intent) {
		TARGET_TYPE type = (TARGET_TYPE) intent.getSerializableExtra("pushType");
		String pushedId = intent.getStringExtra("pushedId");
		if (type == null) {
			return;
		}
		// post and stream both open a post by pushedId. voucher moves to the profile tab first.
		// default and any unlisted type open nothing.
		switch (type) {
		case user:
			new UserProfileTask(this, this).execute(pushedId);
			break;
		case event:
			openEvent(pushedId);
			break;
		case post:
		case stream:
			openPost(pushedId);
			break;
		case voucher:
			selectTab("tab_profile");
			showFragment(currentTabTag, VoucherFragment.newInstance(pushedId), true, true);
			break;
		case invite:
			openInvites();
			break;
		default:
			break;
		}
	}

	@Override
	public void onEventChanged(Event event) {
		// Each listener method below pushes its screen onto the current tab with the forward
		// slide, so back returns to the screen that raised the callback.
		showFragment(currentTabTag, EventDetailFragment2.newInstance(event.eventId), true, true);
	}

	@Override
	public void onEventDeleted(Event event) {
		showFragment(currentTabTag, EditEventFragment.newInstance(event.eventId), true, true);
	}

	@Override
	public void onEventUpdated(Event event) {
		showFragment(currentTabTag, EventDetailFragment.newInstance(event.eventId), true, true);
	}

	@Override
	public void onEventSelected(Event event) {
		showFragment(currentTabTag, EventDetailFragment.newInstance(event.eventId), true, true);
	}

	@Override
	public void showBlockedUsers() {
		showFragment(currentTabTag, BlockedUsersFragment.newInstance(), true, true);
	}

	@Override
	public void showFollowers(ArrayList<Integer> userIds) {
		// The boolean passed with the title is false here and true in showFollowing; the id list
		// is handed on as received.
		showFragment(currentTabTag, UserListFragment.newInstance(getString(StringIds.com_cyvitia_profile_header_stats_followers), false, userIds), true, true);
	}

	@Override
	public void showFollowing(ArrayList<Integer> userIds) {
		showFragment(currentTabTag, UserListFragment.newInstance(getString(StringIds.com_cyvitia_profile_header_stats_following), true, userIds), true, true);
	}

	@Override
	public void showAttended(ArrayList<Integer> eventIds) {
		showFragment(currentTabTag, GenericListFragment.newInstance(eventIds), true, true);
	}

	@Override
	public void showVouchers() {
		// Always the signed-in user's vouchers from the shared singleton, whichever profile raised
		// the call.
		showFragment(currentTabTag, UserVouchersFragment.newInstance(CyvitiaSingleton.getInstance().userId), true, true);
	}

	@Override
	public void findFollowees() {
		showFragment(currentTabTag, FindFriendsFragment.newInstance(), true, true);
	}

	@Override
	public void onProfileSelected(User user) {
		// A null user opens nothing.
		if (user != null) {
			showFragment(currentTabTag, FragmentLocator.getFragment(user.userId), true, true);
		}
	}

	@Override
	public void onPostAction(Event event, Post post) {
		// No post opens the event. A promo post opens its url in another app through ACTION_VIEW,
		// and does nothing when the url is empty. Any other post opens the post screen.
		if (post == null) {
			showFragment(currentTabTag, EventDetailFragment2.newInstance(event.eventId), true, true);
		} else if ("promo".equals(post.type)) {
			if (!TextUtils.isEmpty(post.url)) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(post.url)));
			}
		} else {
			showFragment(currentTabTag, EventPostFragment.newInstance(post.getId()), true, true);
		}
	}

	@Override
	public void onIdsSelected(ArrayList<Long> postIds) {
		Intent intent = new Intent(this, GalleryActivity.class);
		intent.putExtra("post_ids", postIds);
		intent.putExtra("is_comments", true);
		// Request code 2: onActivityResult opens a post when the gallery returns a postId extra.
		startActivityForResult(intent, 2);
	}

	@Override
	public void onRefresh() {
		showFragment(currentTabTag, OutboxFragment.newInstance(), true, true);
	}

	@Override
	public void onPlaceSelected(Voucher voucher) {
		// Opened by the voucher's promotionId.
		showFragment(currentTabTag, VoucherFragment.newInstance(voucher.promotionId), true, true);
	}
}
