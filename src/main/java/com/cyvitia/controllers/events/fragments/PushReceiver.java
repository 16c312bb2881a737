package com.cyvitia.controllers.events.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.util.Log;

import com.cyvitia.Constants;
import com.cyvitia.callbacks.Reloadable;

/**
 * Forces EventStreamFragment's loader 1 to reload when a push of type moderate carrying a post
 * arrives. It only receives between the fragment's onStart and onStop.
 */
final class PushReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent != null ? intent.getAction() : null;
		if ("com.cyvitia.PUSH_RECEIVED".equals(action)) {
			Log.i(EventStreamFragment.TAG, "Received push notification");

			// Push received, check what type of push it is
			Bundle extras = intent.getExtras();
			Constants.TARGET_TYPE type =
					(Constants.TARGET_TYPE) extras
							.getSerializable("pushType");
			Constants.CONTENT_TYPE content =
					(Constants.CONTENT_TYPE) extras
							.getSerializable("pushedContent");

			// Any other type and content pair, including a missing extra that reads as null, is
			// only logged.
			if (type == Constants.TARGET_TYPE.moderate
					&& content == Constants.CONTENT_TYPE.post) {
				// A moderated post was pushed, reload the stream
				Loader<Object> loader =
						this.fragment.getLoaderManager().getLoader(1);
				// Back to the first page, where the newest posts are; forceLoad reloads even when
				// the loader already holds data.
				((Reloadable) loader).reload();
				loader.forceLoad();
			} else {
				Log.i(EventStreamFragment.TAG,
						"Received push notification but one of the parameters is missing.");
			}
		}
	}

	private final EventStreamFragment fragment;

	PushReceiver(EventStreamFragment fragment) {
		super();
		this.fragment = fragment;
	}
}
