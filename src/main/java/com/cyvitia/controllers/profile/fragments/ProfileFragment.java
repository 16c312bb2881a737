/*
 * Shows a user's profile header with its counts. On the viewer's own profile it also shows voucher
 * and outbox counters; on anyone else's it shows follow and block buttons. onCreate picks the
 * profile user from the "userId" argument, or else the current user. onActivityCreated wires the
 * click handlers and starts loaders 0 to 4, and onResume reloads the attended count (loader 5),
 * the name and the photo. The count callbacks write into this fragment's views and count fields,
 * and the follow and block results call refreshButtons.
 */
package com.cyvitia.controllers.profile.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.cyvitia.AppHelpers;
import com.cyvitia.Preferences;
import com.cyvitia.callbacks.BooleanListener;
import com.cyvitia.components.adapters.UserRelationAdapter;
import com.cyvitia.components.loaders.AttendedCountLoader;
import com.cyvitia.components.loaders.ImageLoader;
import com.cyvitia.controllers.global.InviteActivity;
import com.cyvitia.controllers.profile.EditProfileActivity;
import com.cyvitia.controllers.profile.ProfileImageActivity;
import com.cyvitia.controllers.profile.SettingsActivity;
import com.cyvitia.fragment.ChildFragmentStateFragment;
import com.cyvitia.fragment.ObjectCasts;
import com.cyvitia.fragment.RefreshListener;
import com.cyvitia.managers.SPONImageUtility;
import com.cyvitia.managers.SPONImageUtility.SPONImageSize;
import com.cyvitia.models.BlockedUser;
import com.cyvitia.models.Event;
import com.cyvitia.models.Follower;
import com.cyvitia.models.User;
import com.cyvitia.models.UserPastEvent;
import com.cyvitia.models.mapping.postobjects.BlockUserPost;
import com.cyvitia.resources.IdResources;
import com.cyvitia.resources.ResourceIds;
import com.cyvitia.resources.StringIds;
import com.cyvitia.services.BlockUserTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ProfileFragment extends ChildFragmentStateFragment {
	
	/**
	 * The user whose profile is shown; FollowUserTask also reads it for its toast text.
	 */
	public User profileUser;
	
	User currentUser;

	/**
	 * -1 marks a count that has not been loaded yet. It shows as 0 and makes onActivityCreated
	 * start the matching loader. VouchersCountCallbacks writes vouchersCount.
	 */
	int vouchersCount = -1;
	int outboxCount = -1;
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// The profile menu is only inflated on the viewer's own profile.
		if (profileUser != null && profileUser.equals(User.getCurrent())) {
			inflater.inflate(IdResources.profile, menu);
		}
	}
	
	/**
	 * Shows a long toast when there is no network. Callers use the result to skip actions that
	 * need the server.
	 */
	private boolean checkConnection() {
		boolean isConnected = AppHelpers.isNetworkAvailable(getActivity());
		if (!isConnected)
			Toast.makeText(getActivity(), StringIds.please_connect, Toast.LENGTH_LONG).show();
		return isConnected;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		//only process menu select if it's your profile
		if (profileUser != null && currentUser != null && profileUser.equals(currentUser)) {
			int id = item.getItemId();
			
			if (id == ResourceIds.com_cyvitia_menu_profile_edit) {
				
				if (checkConnection()) {
					startActivity(new Intent(getSherlockActivity(), EditProfileActivity.class));
					return true;
				}
				
			} else if (id == ResourceIds.com_cyvitia_menu_profile_blocked_users) {
				
				if (checkConnection()) {
					ProfileActionListener listener = ObjectCasts.castToInterface(getActivity(), ProfileActionListener.class);
					if (listener != null)
						listener.showBlockedUsers();
					return true;
				}
				
			} else if (id == ResourceIds.com_cyvitia_menu_profile_settings) {
				
				startActivity(new Intent(getSherlockActivity(), SettingsActivity.class));
				return true;
				
			} else if (id == ResourceIds.com_cyvitia_menu_profile_invite) {
				
				if (checkConnection()) {
					startActivity(new Intent(getSherlockActivity(), InviteActivity.class));
					return true;
				}
				
			} else {
				// Ids that are not profile items go to the superclass.
				return super.onOptionsItemSelected(item);
			}
			
			//a known item is consumed even without a connection
			return true;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// getArguments is used without a null check, so the fragment must be created with
		// arguments, even an empty Bundle for the viewer's own profile.
		Bundle args = getArguments();
		
		currentUser = User.getCurrent();
		
		//load the profile user from the necessary source
		if (args.containsKey("userId")) {
			profileUser = User.findByUserId(getArguments().getString("userId"));
		} else {
			profileUser = currentUser;
		}
		
		setHasOptionsMenu(true);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// On stop, the voucher loaders (0 and 1) and the outbox loader (2) are dropped. The
		// follower loaders 3 and 4 are kept.
		getLoaderManager().destroyLoader(1);
		getLoaderManager().destroyLoader(0);
		getLoaderManager().destroyLoader(2);
	}
	
	@Override
	public void onActivityCreated (Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		View container = getView();
		
		// The viewer's own profile gets the voucher and outbox counters; any other profile gets
		// the relation buttons.
		if (profileUser.equals(currentUser)) {
			
			//add expandable menu item for voucher usage
			{
				View vouchersCounterContainer = container.findViewById(ResourceIds.vouchers_counter);
				
				vouchersCounterContainer.setVisibility(View.VISIBLE);
				
				TextView vouchersCounter = (TextView) vouchersCounterContainer.findViewById(ResourceIds.counter);
				// Shows the known count, or 0 while the count is still -1.
				vouchersCounter.setText(String.valueOf((vouchersCount >= 0) ? vouchersCount : 0).toString());
				
				TextView vouchersText = (TextView) vouchersCounterContainer.findViewById(ResourceIds.text1);
				vouchersText.setText(StringIds.com_cyvitia_profile_menu_vouchers);
				
				vouchersCounterContainer.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						// A tap does nothing while there are no vouchers or the count is not yet
						// loaded.
						if (vouchersCount > 0) {
							ProfileActionListener listener = ObjectCasts.castToInterface(getActivity(), ProfileActionListener.class);
							if (listener != null)
								listener.showVouchers();
						}
					}
				});
				
				VouchersCountCallbacks calls = new VouchersCountCallbacks(this);
				// Loader 1 reads unexpired vouchers from the local database, and only while no
				// count is known yet.
				if (vouchersCount == -1) {
					getLoaderManager().initLoader(1, null, calls);
				}
				//consider reloading this count after cache expiry if the activity is restarted
				Preferences prefs = new Preferences();
				// A server refresh is due five minutes after the last load time saved by
				// VouchersCountCallbacks. For example, a load saved at T makes T+6 min due and T+3
				// min not due. With no saved time the deadline is 299999 ms after the epoch, so a
				// refresh is always due.
				long lastupdate = prefs.getLong("vouchers_update_date", -1) + (5 * 60 * 1000);
				long now = Calendar.getInstance().getTimeInMillis();
				
				// forceLoad makes loader 0 fetch again even when initLoader returned an existing
				// loader.
				if (now > lastupdate) {
					//load vouchers
					getLoaderManager().initLoader(0, null, calls).forceLoad();
				}
			}

			//add expandable menu item for event invitations
			{
				View outboxCounterContainer = container.findViewById(ResourceIds.outbox_counter);
				
				outboxCounterContainer.setVisibility(View.VISIBLE);
				
				TextView outboxCounter = (TextView) outboxCounterContainer.findViewById(ResourceIds.counter);
				outboxCounter.setText(String.valueOf((outboxCount >= 0) ? outboxCount : 0).toString());
				
				TextView outboxText = (TextView) outboxCounterContainer.findViewById(ResourceIds.text1);
				outboxText.setText(StringIds.com_cyvitia_profile_menu_outbox);
				
				outboxCounterContainer.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						// The host refresh only runs when the outbox count is positive.
						if (outboxCount > 0) {
							RefreshListener listener = ObjectCasts.castToInterface(getActivity(), RefreshListener.class);
							if (listener != null)
								listener.onRefresh();
						}
					}
				});
				
				// Loader 2 starts only while no outbox count is known.
				if (outboxCount < 0) {
					getLoaderManager().initLoader(2, null, new OutboxCountCallbacks(this));
				}
			}
			
		} else {
			
			//add fancy relational buttons to control relationship status between the users
			GridView buttons = (GridView) container.findViewById(ResourceIds.container_profile_buttons);
			buttons.setVisibility(View.VISIBLE);
			
			// The adapter gets both users so it can build the buttons from their relation.
			UserRelationAdapter adapter = new UserRelationAdapter(getActivity().getBaseContext());
			adapter.profileUser = profileUser;
			adapter.currentUser = currentUser;
			buttons.setAdapter(adapter);
			
			buttons.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View btn,
						int position, long id) {
					
					// Each button's tag holds its action: 0 follows or unfollows, and 1 blocks or
					// unblocks.
					int action = (Integer) btn.getTag();
					if (action == 0) {
						//user follow/unfollow
						new FollowUserTask(ProfileFragment.this).execute(profileUser.userId);	
					} else if (action == 1) {
						//user block/unblock
						final ProfileFragment fragment = ProfileFragment.this;
						BlockUserPost post = new BlockUserPost();
						post.subjectid = profileUser.userId;
						// The direction comes from local state: a user already blocked gets an
						// unblock request.
						if (BlockedUser.isBlocked(profileUser, currentUser))
							post.block = false;
						else
							post.block = true;
						
						new BlockUserTask(new BooleanListener() {

							@Override
							public void onResult(boolean success) {
								int message = 0;
								// The result flag is read as the direction: true records a block
								// locally and false records an unblock.
								if (success) {
									message = StringIds.com_cyvitia_blocked_user;
									BlockedUser.block(profileUser, currentUser);
								} else {
									message = StringIds.com_cyvitia_unblocked_user;
									BlockedUser.unblock(profileUser, currentUser);
								}
								Toast.makeText(getActivity(), getString(message, profileUser.getShortName()), Toast.LENGTH_SHORT).show();
								fragment.refreshButtons();
							}

							@Override
							public void onError(Exception ex) {
								AppHelpers.showExceptionError(fragment.getActivity(), ex, StringIds.error_user_block_unblock);
							}
							
						}).execute(post);
					}
				}
			});
		}
		
		//setup header button click
		{
			LinearLayout followersContainer  = (LinearLayout) container.findViewById(ResourceIds.container_profile_header_stats_followers);
			LinearLayout followingContainer  = (LinearLayout) container.findViewById(ResourceIds.container_profile_header_stats_following);
			LinearLayout attendedContainer  = (LinearLayout) container.findViewById(ResourceIds.container_profile_header_stats_attended);
			
			followersContainer.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					ProfileActionListener listener = ObjectCasts.castToInterface(getActivity(), ProfileActionListener.class);
					if (listener != null) {
						// An empty followers list opens nothing.
						List<Follower> followers = Follower.getFollowers(profileUser);
						if (followers.size() > 0) {
							ArrayList<Integer> followerIds = new ArrayList<Integer>();
							for (Follower follower : followers) {
								// For followers, the id taken is the follower side of each
								// relation, narrowed from long to int for the listener.
								followerIds.add(Long.valueOf(follower.follower.getId()).intValue());
							}
							listener.showFollowers(followerIds);
						}
					}
				}
			});
			
			followingContainer.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					ProfileActionListener listener = ObjectCasts.castToInterface(getActivity(), ProfileActionListener.class);
					if (listener != null) {
						// Unlike followers and attended, the following list opens even when it is
						// empty.
						List<Follower> following = Follower.getFollowing(profileUser);
						ArrayList<Integer> followingIds = new ArrayList<Integer>();
						for (Follower follower : following) {
							// For following, the id taken is the followed user's side of each
							// relation.
							followingIds.add(Long.valueOf(follower.user.getId()).intValue());
						}
						listener.showFollowing(followingIds);
					}
				}
			});
			
			attendedContainer.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					ProfileActionListener listener = ObjectCasts.castToInterface(getActivity(), ProfileActionListener.class);
					if (listener != null) {
						// The attended list opens only when there are past events.
						List<Event> events = UserPastEvent.getPastEvents(profileUser);
						if (events.size() > 0) {
							ArrayList<Integer> eventIds = new ArrayList<Integer>();
							for (Event event : events) {
								eventIds.add(Long.valueOf(event.getId()).intValue());
							}
							listener.showAttended(eventIds);
						}
					}
				}
			});
			
			View headerAvatar = container.findViewById(ResourceIds.profile_header_image);
			headerAvatar.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(getActivity().getBaseContext(), ProfileImageActivity.class);
					intent.putExtra("userId", profileUser.userId);
					startActivity(intent);
				}
			});
		}
		
		{
			//load number of followers/following
			FollowersCountCallbacks calls = new FollowersCountCallbacks(this);
			Bundle args = new Bundle();
			// Both follower loaders share this Bundle, and FollowersCountCallbacks reads "userId"
			// from it.
			args.putString("userId", profileUser.userId);
			
			// initLoader reuses a loader that already has this id and delivers its last data
			// again, instead of creating a new one.
			getLoaderManager().initLoader(4, args, calls);
			getLoaderManager().initLoader(3, args, calls);
		}
	}
	
	@Override
    public void onResume() {
		super.onResume();
		
		View container = getView();
		
		//load event count
		{
			TextView attendedStatsView = (TextView) container.findViewById(ResourceIds.profile_header_stats_attended);
			AttendedCountCallbacks calls = new AttendedCountCallbacks(this, getActivity(), attendedStatsView, profileUser);
			Bundle args = new Bundle();
			// Loader 5 lives in the activity's loader manager, not the fragment's.
			Loader<List<Event>> loader = getActivity().getSupportLoaderManager().initLoader(5, args, calls);
			((AttendedCountLoader) loader).user = calls.user;
			// The user is set on the loader before forceLoad because onCreateLoader builds the
			// loader without one. forceLoad reloads even when an existing loader was returned.
			loader.forceLoad();
		}
		
		//populate text fields
		{
			TextView nameText = (TextView) container.findViewById(ResourceIds.profile_header_name);
			nameText.setText(profileUser.getShortName());
		}

		//set profile image
		{
			ImageView photoImage = (ImageView) container.findViewById(ResourceIds.profile_header_image);
			
			// The small-size image URL is built from the user's photo field.
			ImageLoader.display(photoImage, SPONImageUtility.buildImageUrl(SPONImageSize.SPON_IMAGE_SIZE_SMALL, profileUser.photo));
		}
	}
	
	/**
	 * Rebinds the relation adapter and redraws its cells so the buttons match the relation just
	 * changed locally. It needs the button grid to have an adapter, which only happens on another
	 * user's profile.
	 */
	void refreshButtons() {
		GridView buttonContainer = (GridView) getView().findViewById(ResourceIds.container_profile_buttons);
		UserRelationAdapter adapter = (UserRelationAdapter) buttonContainer.getAdapter();
		adapter.notifyDataSetChanged();
		buttonContainer.setAdapter(adapter);
		buttonContainer.invalidateViews();
	}
}
