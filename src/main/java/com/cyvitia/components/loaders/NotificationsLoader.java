package com.cyvitia.components.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.ServiceFactory;
import com.cyvitia.models.Notification;
import com.cyvitia.models.mapping.collections.NotificationCollection;

import java.util.List;

/**
 * Downloads the user's notifications (the mapper stores new ones) and returns the stored unread
 * ones, newest first.
 */
public class NotificationsLoader extends AsyncTaskLoader<List<Notification>> {

  private static final String LOG_TAG = NotificationsLoader.class.getName();

  public NotificationsLoader(Context context) {
    super(context);
  }

  @Override
  protected void onStartLoading() {
    forceLoad();
  }

  @Override
  public List<Notification> loadInBackground() {
    try {
      final String url = CyvitiaSingleton.getInstance().notificationsUrl + "?token="
          + CyvitiaSingleton.getInstance().accessToken;
      final NotificationCollection coll =
          ServiceFactory.getRestTemplate().getForObject(url, NotificationCollection.class);
      Log.i(LOG_TAG, "Downloaded " + coll.getNotifications().size() + " notifications");
    } catch (Exception e) {
      // the stored notifications are shown when the download fails
      Log.e(LOG_TAG, "Failed to load notifications", e);
    }
    return Notification.getUnreadNotifications();
  }
}
