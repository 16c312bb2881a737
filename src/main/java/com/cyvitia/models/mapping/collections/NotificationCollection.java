/*
 * Gson holder for Notification objects; getNotifications returns the live list, so callers that
 * add to it change this collection.
 */
package com.cyvitia.models.mapping.collections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;
import com.cyvitia.models.Notification;

import java.util.ArrayList;
import java.util.List;

public class NotificationCollection {

    @Expose
    @Since(1.0)
    private List<Notification> notifications;

    public NotificationCollection() {

        notifications = new ArrayList<>();
    }

    public List<Notification> getNotifications() {
        return notifications;
    }
}
