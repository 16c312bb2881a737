/*
 * Base fragment for an event detail screen: it binds an Event to the detail views, picks which
 * menu items show, and runs check-in, delete, bookmark and report requests, each guarded by
 * isConnected. setEvent supplies the event and the flags that the menu and the actions read.
 * Dialog buttons come back through onChoiceClicked, keyed by DIALOGUE_ID tags, which leads to
 * flagging, location settings or one of three share routes. A Facebook share waits in shareMode,
 * survives recreation through the saved-instance bundle, and completes in shareToFacebook once a
 * session opens. Bookmarking schedules a local reminder alarm, and unbookmarking cancels it.
 */
package com.cyvitia.fragment;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.FacebookDialog;
import com.cyvitia.AppHelpers;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.callbacks.BooleanExceptionListener;
import com.cyvitia.callbacks.EventListener;
import com.cyvitia.callbacks.ToggleListener;
import com.cyvitia.callbacks.UriListener;
import com.cyvitia.components.loaders.ImageLoader;
import com.cyvitia.controllers.access.TwitterWebOAuthActivity;
import com.cyvitia.controllers.global.PushNotificationReceiver;
import com.cyvitia.controllers.global.TwitterShareActivity;
import com.cyvitia.dialog.AlertDialogFragment;
import com.cyvitia.dialog.ChoiceListener;
import com.cyvitia.dialog.FeedDialogFragment;
import com.cyvitia.jsonmodel.RemoteAppSettings;
import com.cyvitia.managers.DateFormatUtils;
import com.cyvitia.managers.LocationHelper;
import com.cyvitia.managers.SPONImageUtility;
import com.cyvitia.managers.SPONImageUtility.SPONImageSize;
import com.cyvitia.models.Event;
import com.cyvitia.models.EventBookmark;
import com.cyvitia.models.Post;
import com.cyvitia.models.User;
import com.cyvitia.models.mapping.postobjects.FlagContentPost;
import com.cyvitia.resources.ResourceIds;
import com.cyvitia.resources.StringIds;
import com.cyvitia.services.AttachmentDownloadTask;
import com.cyvitia.services.ContextBoundAsyncTask;
import com.cyvitia.services.DeleteEventTask;
import com.cyvitia.services.EventAttendanceTask;
import com.cyvitia.services.FlagContentTask;
import com.cyvitia.social.SocialShareUtils;

import java.io.Serializable;

import org.springframework.social.connect.Connection;
import org.springframework.social.connect.ConnectionRepository;
import org.springframework.social.twitter.api.Twitter;

public class EventFragmentBase extends FacebookFragmentBase implements ChoiceListener
{
	private static final String TAG3 = EventFragmentBase.class.getName();

	/**
	 * Replaced by setEvent and by the server's copy after a bookmark or unbookmark succeeds. The
	 * actions dereference it without a null check, so they rely on setEvent having supplied a
	 * non-null item.
	 */
	public Event	event;

	/**
	 * Stays null until setRemoteAppSettings is called. While null, bindEventDetails treats dates
	 * as not hidden, the email share uses only the day-of-month date, and shareToFacebook does
	 * nothing.
	 */
	RemoteAppSettings remoteAppSettings;

	/**
	 * Non-null while a check-in request is running, which makes checkIn ignore repeated taps;
	 * refreshCheckedInCount and onDetach clear it.
	 */
	ContextBoundAsyncTask<EventFragmentBase, ?, ?, ?> checkInTask;
	/**
	 * Key under which onSaveInstanceState stores shareMode's name and onActivityCreated reads it
	 * back.
	 */
	private final String	pendingActionKey	= EventFragmentBase.class.getName() + ":PendingAction";
	/**
	 * Shared by bookmarkEvent and unbookmarkEvent, so only one of the two requests runs at a time;
	 * each listener nulls it before doing anything else.
	 */
	EventAttendanceTask bookmarkTask = null;

	/**
	 * Set in setEvent from the event's timing and ownership, and read by configureOptionsMenu.
	 */
	private boolean isOwner = false;
	private boolean canCheckIn = false;
	private boolean isExpired = false;
	private boolean canEdit = false;

	/**
	 * Also set by scheduleAlarm and cancelAlarm, so the menu swaps between bookmark and unbookmark
	 * on its next invalidation.
	 */
	boolean isBookmarked = false;

	/**
	 * Pending share action; reset to None by onError or by a session change that reports an
	 * exception.
	 */
	SHARE_MODE	shareMode	= SHARE_MODE.None;

	/**
	 * Tags passed to AlertDialogFragment so onChoiceClicked can tell which dialog a button click
	 * came from.
	 */
	enum DIALOGUE_ID {
		NO_LOCATION,
		REPORT_EVENT,
		SHARE_EVENT_SELECTOR
	}

	/**
	 * Request codes for startActivityForResult. Each value is base plus ordinal, so
	 * SHARE_TWITTER_SIGNIN is 0 and END is 1; instance field initializers run before the
	 * constructor body, so base is already 0 when value is computed.
	 */
	public enum REQUESTS {
		SHARE_TWITTER_SIGNIN,
		END();

		final int value;

		private final int base = 0;

		REQUESTS() {
			value = base + ordinal();
		}
	}

	/**
	 * Persisted by name() and restored with valueOf, which throws IllegalArgumentException for an
	 * unknown name, so renaming a constant breaks restoring previously saved state.
	 */
	enum SHARE_MODE {
		None,
		FBShareEvent
	}

	/**
	 * Sets menu visibility from the flags computed in setEvent plus the live check-in and post
	 * state of item. Check-in shows for a current event the user is not yet in, and add-post only
	 * once they are in it.
	 */
	public final void configureOptionsMenu(Menu menu, Event item) {
		MenuItem check_in_option = menu.findItem(ResourceIds.com_cyvitia_menu_event_detail_check_in);
		MenuItem add_post_option = menu.findItem(ResourceIds.com_cyvitia_menu_event_detail_add_post);		
		MenuItem del_option = menu.findItem(ResourceIds.com_cyvitia_menu_event_detail_delete);
		MenuItem bmark_option = menu.findItem(ResourceIds.com_cyvitia_menu_event_detail_bookmark);
		MenuItem unbmark_option = menu.findItem(ResourceIds.com_cyvitia_menu_event_detail_unbookmark);
		MenuItem edit_event = menu.findItem(ResourceIds.com_cyvitia_menu_event_detail_edit);

		boolean inCurrentEvent = User.isCurrentEvent(item);
		boolean isExpired = this.isExpired;
		boolean canCheckIn = this.canCheckIn;
		boolean canEdit = this.canEdit;
		boolean isOwner = this.isOwner;

		check_in_option.setVisible( !inCurrentEvent && canCheckIn);
		add_post_option.setVisible(inCurrentEvent && canCheckIn);

		// Delete is shown only for an owner of an editable event that has no posts.
		if (canEdit) {
			edit_event.setVisible(isOwner);
			if (isOwner) {
				boolean hasPosts = Post.hasPosts(item);
				del_option.setVisible(!hasPosts);
			}
		}

		// Bookmark and unbookmark are only ever switched on here: an expired event gets neither
		// from this method, otherwise isBookmarked picks exactly one, and the other keeps the
		// visibility it already had.
		if (!isExpired) {
			if (isBookmarked) {
				unbmark_option.setVisible(true);
			} else {
				bmark_option.setVisible(true);
			}
		}

	}

	/**
	 * Fills the detail layout from item; it does nothing if either argument is null and skips any
	 * text view the layout lacks. Tapping the thumbnail opens the report dialog through
	 * reportEvent.
	 */
	public final void bindEventDetails(View view, Event item) {
		if (view != null && item != null) {

			ImageView thumbnail = (ImageView)view.findViewById(ResourceIds.com_cyvitia_image_event_detail_thumbnail);
			ImageLoader.display(thumbnail, SPONImageUtility.buildImageUrl(SPONImageUtility.SPONImageSize.SPON_IMAGE_SIZE_SMALL, item.image));

			thumbnail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					reportEvent();
				}
			});

			TextView name_view = (TextView)(view.findViewById(ResourceIds.txt_event_detail_event_name));
			if (name_view != null) {
				// An empty name sets null text, clearing the view; a non-empty one is parsed as
				// HTML so tags and entities render.
				Spanned name = TextUtils.isEmpty(item.name) ? null : Html.fromHtml(item.name);
				name_view.setText(name);
			}

			TextView location_view = (TextView)(view.findViewById(ResourceIds.txt_event_detail_event_location));
			if (location_view != null) {
				if ( item.venue != null) {
					Spanned name = TextUtils.isEmpty(item.venue.name) ? null : Html.fromHtml(item.venue.name);
					location_view.setText(name);
				} else {
					location_view.setText(StringIds.com_cyvitia_event_detail_no_location);
				}
			}

			// Missing settings count as not hiding, so full date and time show until
			// remoteAppSettings says otherwise.
			boolean hideDetail = remoteAppSettings == null ? false : remoteAppSettings.hideEventDateTimes;

			TextView starts_view = (TextView)view.findViewById(ResourceIds.txt_event_detail_event_starts);
			if (starts_view != null) {
				// When hiding, only the day-of-month date is shown; otherwise the format string
				// receives the date and the time as its two arguments. The ends view below follows
				// the same rule.
				if ( hideDetail ) {
					starts_view.setText(DateFormatUtils.formatDayOfMonthDate(item.starts));
				} else {
					Resources r = view.getResources();
					starts_view.setText(r.getString(StringIds.com_cyvitia_event_detail_starts, DateFormatUtils.formatDayOfMonthDate(item.starts), DateFormatUtils.formatTime(item.starts)));
				}
			}
			TextView ends_view = (TextView)view.findViewById(ResourceIds.txt_event_detail_event_ends);
			if (ends_view != null) {
				if ( hideDetail ) {
					ends_view.setText(DateFormatUtils.formatDayOfMonthDate(item.ends));
				} else {
					Resources r = view.getResources();
					ends_view.setText(r.getString(StringIds.com_cyvitia_event_detail_ends, DateFormatUtils.formatDayOfMonthDate(item.ends), DateFormatUtils.formatTime(item.ends)));
				}
			}
		}
	}

	/**
	 * Called when a check-in task ends: the next check-in is allowed again.
	 */
	public void refreshCheckedInCount() {
		checkInTask = null;
	}

	public void setRemoteAppSettings(RemoteAppSettings s) {
		remoteAppSettings = s;
	}

	/**
	 * Derives the check-in, edit and expiry flags from the event's timing through AppHelpers, then
	 * ownership and bookmark state against the current user. Ownership needs both user ids present
	 * and equal, so without a signed-in profile isOwner is false. The options menu is invalidated
	 * only for a non-null item while an activity is attached; a null item just resets the owner
	 * and bookmark flags.
	 */
	public void setEvent(Event item) {
		event = item;

		canCheckIn = AppHelpers.isCurrent(item);
		canEdit = AppHelpers.isUpcoming(item);
		isExpired = AppHelpers.hasEnded(item);

		if ( item != null ) {

			User profile = User.getCurrent();

			isOwner = item.userId != null && profile != null && item.userId.equals(profile.userId);
			isBookmarked = EventBookmark.isBookmarked(item, profile);

			if (getSherlockActivity() != null) {
				getSherlockActivity().supportInvalidateOptionsMenu();
			}
		} else {
			isOwner = false;
			isBookmarked = false;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Restores a share that was pending before recreation, so a Facebook session opening later
		// still completes it; an absent or empty name leaves None.
		if (savedInstanceState != null) {
			String name = savedInstanceState.getString(pendingActionKey);
			if (!TextUtils.isEmpty(name)) {
				shareMode = SHARE_MODE.valueOf(name);
			}
		}

		getLoaderManager().initLoader(1, null, new AppSettingsLoaderCallbacks(this));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(pendingActionKey, shareMode.name());
	}

	/**
	 * On success the local Event row is removed as well, a toast confirms, and onBackPressed
	 * leaves the screen. On failure a toast is shown and the menu is invalidated.
	 */
	public final void deleteEvent() {
		if (isConnected()) {
			DeleteEventTask task = new DeleteEventTask(new ToggleListener() {
				@Override
				public void onResult(boolean result) {
					if (result) {
						Event.delete(Event.class, event.getId());
						Toast.makeText(getSherlockActivity().getApplicationContext(), StringIds.event_deleted, Toast.LENGTH_SHORT).show();
						getSherlockActivity().onBackPressed();
					} else {
						Toast.makeText(getSherlockActivity().getApplicationContext(), StringIds.error_cannot_delete_event, Toast.LENGTH_SHORT).show();
						getSherlockActivity().supportInvalidateOptionsMenu();
					}
				}
			});
			task.execute(event);
		}
	}

	/**
	 * Three outcomes: no known location opens the NO_LOCATION dialog, a location inside the
	 * event's radius starts a CheckInTask, and any other location shows a toast with the radius
	 * formatted into the message, e.g. a radius of 100 fills in 100. The stored task blocks
	 * further check-ins until refreshCheckedInCount or onDetach clears it.
	 */
	public final void checkIn() {
		if (isConnected() && checkInTask == null) {
			Location location = LocationHelper.instance.getLastKnownBestLocation();

			if (location == null) {
				int msgId = StringIds.error_location_service_disabled;
				AlertDialogFragment dialog = AlertDialogFragment.createDialog(getResources(), DIALOGUE_ID.NO_LOCATION, -1, StringIds.warning, msgId, android.R.string.yes, android.R.string.no, null);
				dialog.show(getChildFragmentManager(), "fragment_dialogue");
			} else if (AppHelpers.isWithinRadius(location, event.latitude, event.longitude, event.radius)) {
				CheckInTask task = new CheckInTask(this);
				task.execute(event.eventId);
				checkInTask = task;
			} else {
				int msg = StringIds.warning_checkin_condition_fmt;
				String text = String.format(getString(msg), event.radius);
				Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * On success the server's Event replaces the field and scheduleAlarm marks it bookmarked and
	 * sets the reminder; a null result only shows a toast. The menu is invalidated in both cases.
	 */
	protected final void bookmarkEvent() {
		if ( isConnected() && bookmarkTask == null) {

			bookmarkTask = new EventAttendanceTask(new EventListener() {
				@Override
				public void onEventLoaded(Event entity) {
					bookmarkTask = null;
					if (entity != null) {
						event = entity;
						Toast.makeText(getSherlockActivity().getApplicationContext(), StringIds.event_bokmarked, Toast.LENGTH_SHORT).show();
						scheduleAlarm();
					} else {
						Toast.makeText(getSherlockActivity().getApplicationContext(), StringIds.please_connect, Toast.LENGTH_SHORT).show();
					}
					getSherlockActivity().supportInvalidateOptionsMenu();
				}
			});
			bookmarkTask.execute(event.eventId);
		}
	}

	/**
	 * The flag is set before the context check, so the menu still changes when no activity is
	 * attached and no alarm can be set. For starts at 1,000,000,000,000 ms the alarm time is
	 * 999,998,200,000 ms.
	 */
	protected void scheduleAlarm() {
		isBookmarked = true;

		Context context = getActivity();
		Event event = this.event;

		if (context != null) {
			Intent intent = createAlarmIntent(context, event);
			// With FLAG_UPDATE_CURRENT and request code 0, bookmarking the same event again
			// updates the existing PendingIntent's extras instead of creating another one.
			PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

			AlarmManager alarm = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			// notify half an hour before the event starts
			long notify_time = event.starts.getTime() - 1800000L;
			// RTC does not wake the device, so if the time passes while it sleeps the broadcast
			// arrives at the next wake.
			alarm.set(AlarmManager.RTC, notify_time, pending);
		}
	}

	/**
	 * Builds the reminder broadcast for PushNotificationReceiver. Extras are ignored when intents
	 * are compared, so the type carrying the event id is what keeps each event's PendingIntent
	 * separate under the shared request code 0; cancelAlarm depends on rebuilding this identical
	 * intent to find it.
	 */
	private Intent createAlarmIntent(Context context, Event event) {
		Intent intent = new Intent(context, PushNotificationReceiver.class);
		intent.setAction("cyvitia.local.alarm.notify");
		intent.putExtra("id", event.eventId);
		intent.putExtra("type", "event");
		intent.putExtra("pushedMessage", getString(StringIds.event_about_to_start_fmt, event.name));
		intent.setType(String.format("event=%1$s", event.eventId));
		return intent;
	}

	/**
	 * Clears the flag first, as scheduleAlarm sets it first. The alarm is looked up and cancelled
	 * only while AppHelpers.isSignupOpen(event) holds.
	 */
	protected void cancelAlarm() {
		isBookmarked = false;

		Context context = getActivity();
		Event event = this.event;

		if (context != null && AppHelpers.isSignupOpen(event)) {
			Intent intent = createAlarmIntent(context, event);
			// FLAG_CANCEL_CURRENT drops any existing PendingIntent matching this intent before
			// creating a new one, and alarm.cancel then removes alarms whose intent matches it.
			PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

			AlarmManager alarm = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			alarm.cancel(pending);
		}
	}

	/**
	 * Mirrors bookmarkEvent, except that the menu is invalidated only on success, and the alarm is
	 * cancelled after the event field has been replaced.
	 */
	protected final void unbookmarkEvent() {
		if ( isConnected() && bookmarkTask == null ) {

			bookmarkTask = new EventAttendanceTask(new EventListener() {
				@Override
				public void onEventLoaded(Event result) {
					bookmarkTask = null;
					if (result != null) {
						event = result;
						Toast.makeText(getSherlockActivity(), StringIds.event_unbookmarked, Toast.LENGTH_SHORT).show();
						getSherlockActivity().supportInvalidateOptionsMenu();
						cancelAlarm();
					} else {
						Toast.makeText(getSherlockActivity(), StringIds.error_cannot_unbookmark, Toast.LENGTH_SHORT).show();
					}
				}
			});
			bookmarkTask.execute(event.eventId);
		}
	}

	/**
	 * Only shows the confirmation dialog tagged REPORT_EVENT; the flag request is sent from
	 * onChoiceClicked.
	 */
	public final void reportEvent() {
		int msgId = StringIds.com_cyvitia_report_as_inappropriate;
		AlertDialogFragment dialog = AlertDialogFragment.createDialog(getResources(), DIALOGUE_ID.REPORT_EVENT, -1, StringIds.com_cyvitia_report_event, msgId, android.R.string.ok, android.R.string.cancel, null);
		dialog.show(getChildFragmentManager(), "fragment_dialogue");
	}

	/**
	 * Guard for the network actions: it returns false and shows a long toast when no network is
	 * available, so the caller does nothing.
	 */
	final boolean isConnected() {
		boolean t = true;
		if (!AppHelpers.isNetworkAvailable(getActivity())) {
			t = false;
			int error = StringIds.please_connect;
			Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
		}
		return t;
	}

	/**
	 * Continues a share after Twitter sign-in: only RESULT_OK for SHARE_TWITTER_SIGNIN is handled,
	 * and the share screen opens only if a primary Twitter connection now exists, as in the
	 * Twitter branch of onChoiceClicked.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {
			CyvitiaSingleton container = CyvitiaSingleton.getInstance();
			ConnectionRepository repository = container.connectionRepository;
			if (requestCode == REQUESTS.SHARE_TWITTER_SIGNIN.value) {
				Connection<Twitter> twitter = repository.findPrimaryConnection(Twitter.class);
				if (twitter != null) {
					Intent intent = new Intent(getSherlockActivity(), TwitterShareActivity.class);
					intent.putExtra("eventId", event.eventId);
					startActivity(intent);
				}
			}
		}
	}

	/**
	 * Nulls the running task's contextRef so it no longer points at this fragment, and clears
	 * checkInTask so a check-in can start again after reattaching.
	 */
	@Override
	public void onDetach() {
		if (checkInTask != null) {
			checkInTask.contextRef = null;
			checkInTask = null;
		}
		super.onDetach();
	}

	/**
	 * Dispatches dialog clicks by DIALOGUE_ID tag and ignores any other tag type. For
	 * SHARE_EVENT_SELECTOR, which is the chosen row: 0 Facebook, 1 Twitter, 2 email.
	 */
	@Override
	public void onChoiceClicked(Serializable tag, int which, Bundle data) {
		if ( tag instanceof DIALOGUE_ID ) {
			DIALOGUE_ID id = (DIALOGUE_ID) tag;
			switch (id) {
				case NO_LOCATION : {
					if (which == DialogInterface.BUTTON_NEGATIVE) {
						Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivity(intent);
					}
				} break;
				case REPORT_EVENT : {
					if (which == DialogInterface.BUTTON_NEGATIVE) {
						final FragmentActivity activity = getActivity();
						final String flaggedId = event.eventId;
						FlagContentPost post = new FlagContentPost();
						post.flaggedid = flaggedId;
						post.type = "event";
						post.issue = "rude";

						// activity is captured before the request starts, and the listener uses it
						// for the success toast or the error message.
						new FlagContentTask(new BooleanExceptionListener() {
							@Override
							public void onResult(boolean result, Exception e) {
								if (result) {
									Toast.makeText(activity, StringIds.com_cyvitia_flag_event_success, Toast.LENGTH_SHORT).show();
								} else {
									AppHelpers.showExceptionError(activity, e, StringIds.com_cyvitia_error_flag_event);
								}
							}
						}).execute(post);
					}
				} break;
				case SHARE_EVENT_SELECTOR : {
					switch (which) {
						case 0: {
							// share facebook
							shareMode = SHARE_MODE.FBShareEvent;
							// With no open session yet, sharing continues from onSessionStateChanged
							// once the session reports opened.
							if (Session.getActiveSession() == null || !Session.getActiveSession().isOpened()) {
								openSession();
							} else {
								shareToFacebook(Session.getActiveSession());
							}
						} break;
						case 1: {
							// share twitter
							CyvitiaSingleton container = CyvitiaSingleton.getInstance();
							ConnectionRepository repository = container.connectionRepository;
							Connection<Twitter> twitter = repository.findPrimaryConnection(Twitter.class);
							if (twitter != null) {
								Intent intent = new Intent(getActivity(), TwitterShareActivity.class);
								intent.putExtra("eventId", event.eventId);
								startActivity(intent);
							} else {
								Intent intent = new Intent(getActivity(), TwitterWebOAuthActivity.class);
								startActivityForResult(intent, REQUESTS.SHARE_TWITTER_SIGNIN.value);
							}
						} break;
						case 2: {
							// share email intent
							String imageLarge = event.image;
							String url = SPONImageUtility.buildImageUrl(SPONImageSize.SPON_IMAGE_SIZE_LARGE, imageLarge);
							AttachmentDownloadTask download = new AttachmentDownloadTask(new UriListener() {
								@Override
								public void onUri(Uri uri) {
									Intent intent = new Intent(Intent.ACTION_SEND);
									intent.setType("message/rfc822");
									if (uri != null) {
										intent.putExtra(Intent.EXTRA_STREAM, uri);
									}
                                    intent.putExtra(Intent.EXTRA_SUBJECT, String.format(getString(StringIds.email_share_event_subject_fmt), event.name));
                                    String format = getString(StringIds.email_share_event_message_fmt);
                                    // The relative date is used only when settings are loaded and
                                    // not hiding times; with no settings the day-of-month date is
                                    // used, unlike in bindEventDetails.
                                    String date = remoteAppSettings != null && !remoteAppSettings.hideEventDateTimes ? DateFormatUtils.formatRelativeDate(event.starts) : DateFormatUtils.formatDayOfMonthDate(event.starts);
                                    String link = AppHelpers.extractMessage(getResources(), event.shortUrl);
                                    // The message format receives the event name, the date and the
                                    // link as its three arguments.
                                    intent.putExtra(Intent.EXTRA_TEXT, String.format(format, event.name, date, link));
									Intent chooser = Intent.createChooser(intent, getResources().getString(StringIds.com_cyvitia_share));
									startActivity(chooser);
								}

								@Override
								public void onError(Exception e) {
									AppHelpers.showExceptionError(getActivity(), e, StringIds.error_image_download);
								}
							});
							download.execute(url);
						} break;
					}
				} break;
			}
		}
	}

	/**
	 * Acts only when activity, event and settings are all present, shareMode is FBShareEvent and
	 * the session is open; otherwise it returns without changing shareMode, so a later session
	 * change can try again. It uses the native share dialog when FacebookDialog can present one,
	 * and the feed dialog fragment otherwise.
	 */
	private void shareToFacebook(Session session) {
		FragmentActivity context = getActivity();
		Event event = this.event;
		RemoteAppSettings settings = remoteAppSettings;

		if (context != null && event != null && settings != null) {
			switch (shareMode) {
				case FBShareEvent: {

					if (session.isOpened()) {
						boolean sdkAvail = FacebookDialog.canPresentShareDialog(context, FacebookDialog.ShareDialogFeature.SHARE_DIALOG);

						// The hideEventDateTimes setting is passed straight through as
						// showAbsoluteTime to facebookEventMessage.
						boolean showAbsoluteTime = remoteAppSettings == null ? true : remoteAppSettings.hideEventDateTimes;
						String description = SocialShareUtils.facebookEventMessage(getResources(), event, showAbsoluteTime);
						String name = event.name;
						Uri link = AppHelpers.parseUri(AppHelpers.extractMessage(getResources(), event.shortUrl));
						Uri picture = AppHelpers.parseUri(SPONImageUtility.buildImageUrl(SPONImageSize.SPON_IMAGE_SIZE_LARGE, event.image));

						if (sdkAvail) {
							FacebookDialog.ShareDialogBuilder builder = new FacebookDialog.ShareDialogBuilder(context)
							.setFragment(this)
							.setCaption(description)
							.setName(name)
							.setLink(link.toString())
							.setPicture(picture.toString());

							trackDialog(builder.build());
						} else {
							showDialog(FeedDialogFragment.newInstance(name, description, link, picture));
						}
					}
				} break;
			}
		}
	}

	/**
	 * Ends a Facebook share: shareMode is reset before any toast, so later session changes do not
	 * share again. A null error shows the success toast, a cancellation shows nothing, and any
	 * other error shows the failure toast. When the fragment is not added, nothing happens and
	 * shareMode is kept.
	 */
	@Override
	protected final void onError(Exception error) {
		Log.v(TAG3, "onShareDialogueResult error:" + ((error == null) ? "none" : error.toString()));
		if (isAdded()) {
			final SHARE_MODE mode = shareMode;
			shareMode = SHARE_MODE.None;

			switch (mode) {
				case FBShareEvent: {
					if (! (error instanceof FacebookOperationCanceledException)) {
						int msgId = (error == null) ? StringIds.facebook_post_successful : StringIds.error_unable_to_post_to_facebook;
						Toast.makeText(getActivity(), msgId, Toast.LENGTH_LONG).show();
					}
				} break;
			}
		}
	}

	/**
	 * Runs on every session change. An open session with no exception retries the share, which
	 * shareToFacebook ignores unless shareMode is FBShareEvent; any exception abandons the pending
	 * share.
	 */
	@Override
	protected final void onSessionStateChanged(Session mSession, SessionState state, Exception exception) {
		Log.v(TAG3, String.format("onSessionStateChange: session: %s; state: %s, exception: %s", mSession.toString(), state.toString(), (exception != null) ? exception.toString() : "none"));

		if (exception == null) {
			if (mSession.isOpened()) {
				shareToFacebook(mSession);
			}
		} else {
			shareMode = SHARE_MODE.None;
		}
	}
}
