/*
 * Callback that a host activity implements to receive the tapped notification.
 */
package com.cyvitia.controllers.notifications.fragments;

import com.cyvitia.models.Notification;

public interface OnNotificationSelectedListener {
    public void onNotificationClick(Notification notification);
}
