/*
 * Broadcast receiver tied to one MainActivity that passes push-received intents on to it.
 */
package com.cyvitia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PushReceiver extends BroadcastReceiver {

	final MainActivity activity;

	PushReceiver(final MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		// A null intent gives a null action, which matches nothing below.
		final String action = (intent != null) ? intent.getAction() : null;

		if ("com.cyvitia.PUSH_RECEIVED".equals(action)) {
			this.activity.handlePushIntent(intent);
			// tells PushNotificationReceiver that the main screen took the push
			if (isOrderedBroadcast()) {
				// A result code reaches the sender only for an ordered broadcast, hence the check.
				setResultCode(android.app.Activity.RESULT_OK);
			}
		}
	}
}
