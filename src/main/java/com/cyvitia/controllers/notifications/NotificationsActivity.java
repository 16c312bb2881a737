/*
 * Lets the user pick a notification and returns the choice to the calling activity. The layout's
 * content reports the click through OnNotificationSelectedListener. onNotificationClick marks the
 * notification read and saves it. It then returns an Intent with the "type" extra and one id extra
 * chosen by type, and finishes. The caller gets RESULT_OK for any recognised type and
 * RESULT_CANCELED otherwise.
 */
package com.cyvitia.controllers.notifications;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.google.analytics.tracking.android.EasyTracker;
import com.cyvitia.controllers.notifications.fragments.OnNotificationSelectedListener;
import com.cyvitia.models.Notification;
import com.cyvitia.resources.LayoutResources;
import com.cyvitia.resources.StringIds;

public class NotificationsActivity extends SherlockFragmentActivity implements OnNotificationSelectedListener		{
	
	static final String TAG = "NotificationsActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(LayoutResources.activity_notifications);
		getSupportActionBar().setTitle(StringIds.com_cyvitia_notifications);		
	}

	@Override
	public final void onNotificationClick(Notification notification) {
        // The notification is marked read and saved before the type is checked, so even an
        // unrecognised one counts as read.
        notification.read = true;
        notification.save();

        Intent i = new Intent();
        // fromValue turns the stored raw type into the enum. A null result, handled below, means
        // it is not recognised.
        Notification.NOTIFICATION_TYPE type = Notification.NOTIFICATION_TYPE.fromValue(notification.type);
        boolean invokeIntent = false;
        if (type != null) {
            i.putExtra("type", type);

            // Follow and Vote both carry "userId", Bookmark carries "eventId" and Comment carries
            // "postId", all taken from contextSubjectId. Other types return only "type".
            switch (type) {
                case Follow:
                	invokeIntent = true;
                    i.putExtra("userId", notification.contextSubjectId);
                    break;
                case Bookmark:
                	invokeIntent = true;
                    i.putExtra("eventId", notification.contextSubjectId);
                    break;
                case Vote:
                	invokeIntent = true;
                    i.putExtra("userId", notification.contextSubjectId);
                    break;
                case Comment:
                	invokeIntent = true;
                    i.putExtra("postId", notification.contextSubjectId);
                    break;
                default:
                	invokeIntent = true;
                    break;
            }
        } else {
            Log.e(TAG, "Unsupported notification type: " + type);
        }
 
        // invokeIntent is false only when the type was not recognised, which returns
        // RESULT_CANCELED with no data.
        if (invokeIntent) {
        setResult(Activity.RESULT_OK, i);
        } else {
        	setResult(Activity.RESULT_CANCELED);	
        }
        finish();
		
	}


	@Override
	public void onStart() {
		super.onStart();

		// Paired with activityStop in onStop so the tracker sees when the screen is visible.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();

		EasyTracker.getInstance().activityStop(this);
	}

	
}
