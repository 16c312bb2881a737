/*
 * Process-wide holder of the session (user id, access token, Twitter connection objects), cached
 * posts and bitmap, loaded server settings and every endpoint URL. initialise creates the instance
 * once and starts a ServerSettingsTask, kept in loadTask until endInitialisation clears it.
 * initialisationState starts at NOT_INITIALISED, and screens such as StartActivity observe this
 * Observable and read that state when notified. NetworkChangeReceiver retries the load when a
 * network appears and, once the state is INITIALISED, asks CyvitiaService to resend queued
 * requests. clearInstance and logout undo the session state.
 */
package com.cyvitia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.facebook.Session;
import com.cyvitia.jsonmodel.ServerSideSettings;
import com.cyvitia.models.Post;
import com.cyvitia.services.CyvitiaService;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import org.springframework.social.connect.ConnectionRepository;
import org.springframework.social.twitter.connect.TwitterConnectionFactory;

public class CyvitiaSingleton extends Observable {
	static final String TAG = CyvitiaSingleton.class.getName();
	/**
	 * Non-null while a settings load is in flight; startInitialisation checks it so a second task
	 * is not started, and endInitialisation resets it.
	 */
	AsyncTask<?, ?, ?> loadTask = null;

	public String userId;
	public String accessToken;
	/**
	 * logout uses this repository, together with twitterConnectionFactory's provider id, to remove
	 * Twitter connections, so both must be set before logout runs.
	 */
	public ConnectionRepository connectionRepository;
	public TwitterConnectionFactory twitterConnectionFactory;
	public Bitmap cachedBitmap;
	/**
	 * Cached posts; clearInstance empties this list.
	 */
	public List<Post> posts = new ArrayList<Post>();

	/**
	 * Endpoint URLs filled in by setBaseUrl from a single base URL; all of them stay null until it
	 * is called.
	 */
	public String baseUrl, host, registerUrl, registerPhotoUrl, loginUrl,
			resetPasswordUrl, userGetUrl, currentEventUrl, userActivityUrl,
			blockUrl, unblockUrl, blockedUrl, editUserUrl, searchUsersUrl,
			verifyEmailUrl, verifyEmailStatusUrl, skipVerifyUrl, invitesUrl,
			inviteUrl, followersUrl, followeesUrl, followUrl, unfollowUrl,
			nearbyEventsUrl, suggestedEventsUrl, bookmarkedEventsUrl,
			pastEventsUrl, searchEventsUrl, eventsUrl, eventGetUrl,
			eventDetailsUrl, eventPrivacyUrl, eventInviteUrl, postsUrl,
			createPostUrl, editPostUrl, deletePostUrl, postGetUrl, commentsUrl,
			createCommentUrl, deleteCommentUrl, editCommentUrl, vouchersUrl,
			updatesUrl, createUpdateUrl, editUpdateUrl, deleteUpdateUrl,
			createFlagUrl, notificationsUrl, createEventUrl,
			createEventImageUrl, checkInUrl, bookmarkUrl, unbookmarkUrl,
			dupesCheckUrl, deleteEventUrl, editEventUrl, voteUrl,
			infoPagesUrl, newsUrl;
	/**
	 * The only instance. It is null before initialise and after clearInstance, and getInstance
	 * returns it as-is, so callers must allow for null.
	 */
	static CyvitiaSingleton instance;

	private CyvitiaSingleton() {

	}

	/**
	 * Reuses an existing instance, so repeated calls only retry loading; startInitialisation
	 * ignores the call while a load is running or after one has succeeded.
	 */
	public static void initialise(Context context) {
		if (instance == null) {
			instance = new CyvitiaSingleton();
		}

		instance.startInitialisation(context);
	}

	public static CyvitiaSingleton getInstance() {
		return instance;
	}

	/**
	 * should be called when the application is being terminated, as in
	 * onTerminate()
	 */
	static public void clearInstance() {
		// The static reference is dropped before the old object is emptied, so getInstance already
		// returns null while the cleanup runs.
		CyvitiaSingleton inst = instance;
		instance = null;
		if (inst != null) {
			inst.cachedBitmap = null;
			inst.posts.clear();
		}
	}

	/**
	 * A null title is shown as an empty title; an activity without an action bar is left
	 * unchanged.
	 */
	public static void setActionBarTitle(SherlockFragmentActivity activity,
			String title) {
		ActionBar actionBar = activity.getSupportActionBar();
		if (actionBar != null) {
			if (title != null) {
				actionBar.setTitle(title);
			} else {
				actionBar.setTitle("");
			}
		}
	}

	/**
	 * builds all endpoint URLs from the server base URL
	 */
	static void setBaseUrl(CyvitiaSingleton singleton, String baseUrl) {
		singleton.baseUrl = baseUrl;
		singleton.host = baseUrl.replace("https://", "");
		singleton.registerUrl = baseUrl + "/register";
		singleton.registerPhotoUrl = baseUrl + "/register/photo";
		singleton.loginUrl = baseUrl + "/login";
		singleton.resetPasswordUrl = baseUrl + "/reset-password";
		singleton.userGetUrl = baseUrl + "/users/get/";
		singleton.currentEventUrl = baseUrl + "/users/current-event";
		singleton.userActivityUrl = baseUrl + "/users/activity/";
		singleton.blockUrl = baseUrl + "/users/block";
		singleton.unblockUrl = baseUrl + "/users/unblock";
		singleton.blockedUrl = baseUrl + "/users/blocked";
		singleton.editUserUrl = baseUrl + "/users/edit";
		singleton.searchUsersUrl = baseUrl + "/users/search";
		singleton.verifyEmailUrl = baseUrl + "/users/verify-email";
		singleton.verifyEmailStatusUrl = baseUrl + "/users/verify-email/status";
		singleton.skipVerifyUrl = baseUrl + "/users/skip-verify";
		singleton.invitesUrl = baseUrl + "/users/invites/";
		singleton.inviteUrl = baseUrl + "/users/invite";
		singleton.followersUrl = baseUrl + "/users/followers/";
		singleton.followeesUrl = baseUrl + "/users/followees/";
		singleton.followUrl = baseUrl + "/users/follow";
		singleton.unfollowUrl = baseUrl + "/users/unfollow";
		singleton.nearbyEventsUrl = baseUrl + "/events/nearby";
		singleton.suggestedEventsUrl = baseUrl + "/events/suggested";
		singleton.bookmarkedEventsUrl = baseUrl + "/events/bookmarked";
		singleton.pastEventsUrl = baseUrl + "/events/past/";
		singleton.searchEventsUrl = baseUrl + "/events/search";
		singleton.eventsUrl = baseUrl + "/events/";
		singleton.eventInviteUrl = baseUrl + "/events/invite";
		singleton.eventGetUrl = baseUrl + "/events/get/";
		singleton.eventPrivacyUrl = baseUrl + "/events/privacy/";
		singleton.eventDetailsUrl = baseUrl + "/events/getDetails/";
		singleton.postsUrl = baseUrl + "/posts/";
		singleton.createPostUrl = baseUrl + "/posts/create";
		singleton.editPostUrl = baseUrl + "/posts/edit";
		singleton.deletePostUrl = baseUrl + "/posts/delete";
		singleton.postGetUrl = baseUrl + "/posts/get/";
		singleton.commentsUrl = baseUrl + "/comments/";
		singleton.createCommentUrl = baseUrl + "/comments/create/";
		singleton.deleteCommentUrl = baseUrl + "/comments/delete/";
		singleton.editCommentUrl = baseUrl + "/comments/edit/";
		singleton.vouchersUrl = baseUrl + "/users/vouchers/";
		singleton.updatesUrl = baseUrl + "/updates/";
		singleton.createUpdateUrl = baseUrl + "/updates/create";
		singleton.editUpdateUrl = baseUrl + "/updates/edit";
		singleton.deleteUpdateUrl = baseUrl + "/updates/delete";
		singleton.createFlagUrl = baseUrl + "/flags/create";
		singleton.notificationsUrl = baseUrl + "/users/notifications";
		singleton.createEventUrl = baseUrl + "/events/create";
		singleton.createEventImageUrl = baseUrl + "/events/create/image";
		singleton.checkInUrl = baseUrl + "/events/check-in";
		singleton.bookmarkUrl = baseUrl + "/events/bookmark";
		singleton.unbookmarkUrl = baseUrl + "/events/unbookmark";
		singleton.dupesCheckUrl = baseUrl + "/events/dupes-check";
		singleton.deleteEventUrl = baseUrl + "/events/delete";
		singleton.editEventUrl = baseUrl + "/events/edit";
		singleton.voteUrl = baseUrl + "/posts/vote";
		singleton.infoPagesUrl = baseUrl + "/partners/info-pages";
		singleton.newsUrl = baseUrl + "/partners/news";
	}

	/**
	 * asks the service to send the temporarily-saved requests
	 */
	static void sendPendingQueue(Context context) {
		// The action string selects the pending-queue handling in CyvitiaService; startService
		// delivers the intent to a running service or starts one.
		Intent serviceIntent = new Intent(context, CyvitiaService.class);
		serviceIntent
				.setAction("com.cyvitia.spontlyservice.intent.action.sendpendingqueue");
		context.startService(serviceIntent);
	}

	public static class NetworkChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Acts only when AppHelpers reports a network; otherwise the broadcast is ignored.
			if (AppHelpers.isNetworkAvailable(context)) {
				// restart the configuration loading procedure if it is not
				// already done
				CyvitiaSingleton data = CyvitiaSingleton.getInstance();
				if (data != null) {
					// Starts a load only if none is running and no earlier load succeeded. A load
					// started here has not finished by the next line, so the pending queue is sent
					// only when an earlier load had already reached INITIALISED.
					data.startInitialisation(context);
					if (INITIALISATION_STATE.INITIALISED
							.equals(data.initialisationState)) {
						// if there are any temporarily-saved edit and/or
						// delete requests, try again
						// to send them to server.
						CyvitiaSingleton.sendPendingQueue(context);
					}
				}
			}
		}

	}

	/**
	 * Called when a settings load has finished, so that a later start may load again.
	 */
	final void endInitialisation() {
		// Clearing loadTask lets the next startInitialisation create a new task, for example after
		// INITIALISATION_FAILED.
		loadTask = null;
	}

	/**
	 * Overriding the protected Observable method in this package makes it callable from other
	 * classes in com.cyvitia, because protected members are also visible within their own package.
	 */
	@Override
	protected synchronized void setChanged() {
		super.setChanged();
	}

	final void startInitialisation(Context context) {
		// Both guards must pass: the state is NOT_INITIALISED or INITIALISATION_FAILED, and no
		// task is in flight.
		if (!INITIALISATION_STATE.INITIALISED.equals(initialisationState)) {
			if (loadTask == null) {
				// An AsyncTask object can run only once, so each attempt builds a fresh
				// ServerSettingsTask.
				loadTask = new ServerSettingsTask(this, context).execute(new Void[0]);
			}
		}
	}

	enum INITIALISATION_STATE {
		NOT_INITIALISED, INITIALISED, INITIALISATION_FAILED
	};

	/**
	 * StartActivity and NetworkChangeReceiver compare this value with INITIALISED.
	 */
	INITIALISATION_STATE initialisationState = INITIALISATION_STATE.NOT_INITIALISED;

	/**
	 * Stays null until loaded; until then each getter below returns null.
	 */
	ServerSideSettings serverSettings = null;

	public final ServerSideSettings.URLs getUrls() {
		return (serverSettings != null ? serverSettings.getUrls() : null);
	}

	public final ServerSideSettings.EditTimeLimits getEditTimeLimits() {
		return (serverSettings != null ? serverSettings.getEditTimeLimits()
				: null);
	}

	public final ServerSideSettings.DeleteTimeLimits getDeleteTimeLimits() {
		return (serverSettings != null ? serverSettings.getDeleteTimeLimits()
				: null);
	}

	
	/**
	 * Removes the token and user id from preferences, the Twitter connections and stored request
	 * tokens, and the in-memory session, then closes any open Facebook session. new Preferences
	 * throws IllegalStateException if no store has been installed yet.
	 */
	public final void logout() {
		Preferences prefs = new Preferences();
		prefs.remove("user_token").remove("user_id");
		// remove social connections if present
		this.connectionRepository
				.removeConnections(instance.twitterConnectionFactory
						.getProviderId());

		// remove the stored request tokens if any
		prefs.remove("request_token").remove("request_token_secret");
		// One apply covers all four removals queued on this Preferences object.
		prefs.commit();
		
		//clear singleton instance
		instance.userId = null;
		instance.accessToken = null;
		
		// logout from facebook
		Session session = Session.getActiveSession();
		// Only an open session is closed, and its cached token information is cleared as well.
		if (session!= null && !session.isClosed()) {
			session.closeAndClearTokenInformation();
		}
	}
}
