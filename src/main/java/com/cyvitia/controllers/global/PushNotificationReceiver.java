/*
 * Turns three broadcast actions into app behaviour, and all three rely on toAppIntent to map the
 * raw "type", "id" and "content" strings onto the app's enum extras. A local alarm becomes a
 * system notification whose tap opens the secondary activity. A received push goes out as an
 * ordered broadcast, and its final receiver opens the secondary activity only when no earlier
 * receiver set RESULT_OK. An opened notification goes straight to openMainScreen.
 */
package com.cyvitia.controllers.global;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.cyvitia.ActivityClassLocator;
import com.cyvitia.Constants.CONTENT_TYPE;
import com.cyvitia.Constants.TARGET_TYPE;
import com.cyvitia.resources.DrawableIds;
import com.cyvitia.resources.LayoutResources;
import com.cyvitia.resources.StringIds;

/**
 * The push service's intent receiver. A push ("type", "id", "content" extras) is broadcast in the
 * app as com.cyvitia.PUSH_RECEIVED (pushType, pushedId, pushedContent); when no main screen takes
 * it, the secondary activity is opened with it. The local alarm that a bookmark sets shows a
 * notification that opens the event.
 */
public class PushNotificationReceiver extends BroadcastReceiver {

	static final String ACTION_PUSH_RECEIVED = "com.urbanairship.push.PUSH_RECEIVED";
	static final String ACTION_NOTIFICATION_OPENED = "com.urbanairship.push.NOTIFICATION_OPENED";
	static final String ACTION_ALARM = "cyvitia.local.alarm.notify";

	/** Ties the install's push id to the signed-in user (kept on the device only). */
	public static void register(String userId, String pushId) {
		// Writes both values into the "com.urbanairship.push" private preferences under "alias"
		// and "alias_apid"; commit() writes synchronously before returning.
		com.urbanairship.l.b().getSharedPreferences("com.urbanairship.push", Context.MODE_PRIVATE).edit()
				.putString("alias", userId).putString("alias_apid", pushId).commit();
	}

	@Override
	public void onReceive(final Context context, Intent intent) {
		final String action = intent.getAction();
		// Only these three exact action strings are handled; any other action is ignored.
		if (ACTION_ALARM.equals(action)) {
			showNotification(context, intent);
		} else if (ACTION_PUSH_RECEIVED.equals(action)) {
			final Intent push = toAppIntent(intent, "com.cyvitia.PUSH_RECEIVED");
			// toAppIntent adds pushType only when "type" exactly equals a TARGET_TYPE name, so a
			// push with an unknown or missing type is dropped here.
			if (push.getSerializableExtra("pushType") == null) {
				return;
			}
			// A resumed main screen marks the broadcast as taken; otherwise it is opened with it.
			context.sendOrderedBroadcast(push, null, new BroadcastReceiver() {
				@Override
				public void onReceive(Context c, Intent i) {
					// The result code starts as RESULT_CANCELED, the initial code passed below,
					// and this final receiver runs after all others; the outer context is used
					// because the ordered receiver's own context is not needed.
					if (getResultCode() != Activity.RESULT_OK) {
						openMainScreen(context, push);
					}
				}
			}, null, Activity.RESULT_CANCELED, null, null);
		} else if (ACTION_NOTIFICATION_OPENED.equals(action)) {
			openMainScreen(context, toAppIntent(intent, null));
		}
	}

	private static Intent toAppIntent(Intent intent, String action) {
		final Intent push = new Intent(action);
		final String type = intent.getStringExtra("type");
		final String content = intent.getStringExtra("content");
		// Names are compared exactly and case-sensitively, and a null "type" matches nothing; the
		// same holds for "content" in the loop below.
		for (TARGET_TYPE t : TARGET_TYPE.values()) {
			if (t.name().equals(type)) {
				push.putExtra("pushType", t);
			}
		}
		for (CONTENT_TYPE c : CONTENT_TYPE.values()) {
			if (c.name().equals(content)) {
				push.putExtra("pushedContent", c);
			}
		}
		// Copied as is, so pushedId is null when the push carried no "id".
		push.putExtra("pushedId", intent.getStringExtra("id"));
		return push;
	}

	static void openMainScreen(Context context, Intent push) {
		final Intent main = new Intent(push);
		// The copy keeps every extra, and clearing the action leaves the explicit class set below
		// as the only target.
		main.setAction(null);
		main.setClass(context, ActivityClassLocator.getSecondaryClass());
		// NEW_TASK is needed because a receiver's context is not an activity; CLEAR_TOP reuses an
		// open instance of the activity and drops the screens above it.
		main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(main);
	}

	private static void showNotification(Context context, Intent intent) {
		final String message = intent.getStringExtra("pushedMessage");
		final String id = intent.getStringExtra("id");
		final Intent main = toAppIntent(intent, null);
		main.setClass(context, ActivityClassLocator.getSecondaryClass());
		main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// PendingIntents that differ only in extras count as the same, so the request code comes
		// from the id to keep one per event; for example "42" gives 1662, while an empty or null
		// id shares code 0, and FLAG_UPDATE_CURRENT then overwrites the earlier extras.
		final PendingIntent contentIntent = PendingIntent.getActivity(context, TextUtils.isEmpty(id) ? 0 : id.hashCode(), main,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		final RemoteViews views = new RemoteViews(context.getPackageName(), LayoutResources.notification_bar);
		views.setImageViewResource(android.R.id.icon, DrawableIds.app_icon);
		views.setTextViewText(android.R.id.title, context.getString(StringIds.app_name));
		views.setTextViewText(android.R.id.message, message);

		final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		final android.app.Notification.Builder builder;
		// Notification channels exist only from API 26, where a builder needs a channel id;
		// creating the channel again with the same id is allowed.
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel("cyvitia", context.getString(StringIds.app_name),
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new android.app.Notification.Builder(context, "cyvitia");
		} else {
			builder = new android.app.Notification.Builder(context);
		}
		// setAutoCancel removes the notification once it is tapped.
		builder.setSmallIcon(DrawableIds.app_icon).setContent(views).setContentText(message)
				.setContentIntent(contentIntent).setAutoCancel(true);
		// The same id-derived number as the request code, so a later alarm for the same event
		// replaces its notification instead of adding a second one.
		manager.notify(TextUtils.isEmpty(id) ? 0 : id.hashCode(), builder.build());
	}
}
