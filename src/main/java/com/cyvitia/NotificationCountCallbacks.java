/*
 * Shows the number of notifications in a counter inside the action bar's custom view, driven by a
 * support-library loader. The loader manager calls onCreateLoader to get a NotificationsLoader
 * bound to the main activity, then onLoadFinished with the loaded list. The list's size is written
 * to the counter, while a null list or a loader reset writes 0.
 */
package com.cyvitia;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.TextView;

import com.cyvitia.components.loaders.NotificationsLoader;
import com.cyvitia.models.Notification;
import com.cyvitia.resources.ResourceIds;

import java.util.List;

final class NotificationCountCallbacks implements LoaderManager.LoaderCallbacks
{
    final MainActivity mainActivity;

    private NotificationCountCallbacks(MainActivity mainActivity)
    {
        this.mainActivity = mainActivity;
    }

    NotificationCountCallbacks(MainActivity mainActivity, byte b)
    {
        this(mainActivity);
    }

    @Override
    public final void onLoadFinished(Loader loader, Object obj)
    {
        List list = (List)obj;
        if(list!=null) {
            updateNotificationCount(list.size());
            return;
        } else {
            updateNotificationCount(0);
            return;
        }
    }

    @Override
    public final Loader<List<Notification>> onCreateLoader(int i, Bundle bundle)
    {
        return new NotificationsLoader(mainActivity);
    }
    
    @Override
    public final void onLoaderReset(Loader loader)
    {
        updateNotificationCount(0);
    }
    
    private void updateNotificationCount(int i) {
		
		// Nothing is shown when the action bar has no custom view or that view lacks the counter,
		// so calls made before that layout exists change nothing.
		View view = mainActivity.getSupportActionBar().getCustomView();
		if(view!=null) {
			TextView textinotifications = (TextView)view.findViewById(ResourceIds.notification_counter);
			if(textinotifications!=null) {
				textinotifications.setText(String.valueOf(i));
			}
		}
		
	}   
    
}
