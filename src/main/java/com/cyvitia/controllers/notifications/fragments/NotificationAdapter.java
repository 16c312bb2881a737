/*
 * Binds each Notification to one list row showing its text, a small image loaded from a URL built
 * from the notification's image value, and its creation time as relative text. Rows handed back by
 * the ListView are reused, so getView only inflates a layout when nothing can be recycled.
 */
package com.cyvitia.controllers.notifications.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvitia.components.loaders.ImageLoader;
import com.cyvitia.managers.SPONImageUtility;
import com.cyvitia.managers.SPONImageUtility.SPONImageSize;
import com.cyvitia.models.Notification;
import com.cyvitia.resources.LayoutResources;
import com.cyvitia.resources.ResourceIds;

import org.ocpsoft.prettytime.PrettyTime;

/**
 * List adapter for Notifications.
 */
final class NotificationAdapter extends ArrayAdapter<Notification> {

    final NotificationsFragment fragment;

    private final LayoutInflater inflater;

    public NotificationAdapter(NotificationsFragment fragment, Context context) {
        // The layout passed to the superclass matches the one getView inflates, but getView is
        // overridden here and builds every row itself.
        super(context, LayoutResources.notification_list_item_layout);
        this.fragment = fragment;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row still shows its previous item, so every view in it is reset below for the
        // current position.
        View view = convertView;
        if (view == null) {
            // attachToRoot is false because the ListView attaches the returned row itself.
            view = inflater.inflate(LayoutResources.notification_list_item_layout, parent, false);
        }

        Notification item = getItem(position);

        TextView notifyText = (TextView)view.findViewById(ResourceIds.notification_text);
        notifyText.setText(item.text);

        ImageView imageView = (ImageView)view.findViewById(ResourceIds.notification_image);
        ImageLoader.display(imageView, SPONImageUtility.buildImageUrl(SPONImageSize.SPON_IMAGE_SIZE_SMALL, item.image));

        // PrettyTime formats the creation time relative to now, so a notification created three
        // minutes ago shows as text such as "3 minutes ago". A new instance per row means the text
        // reflects the moment the row is bound.
        PrettyTime t = new PrettyTime();
        String tmp =  t.format(item.created);
        TextView textView = (TextView)view.findViewById(ResourceIds.date_time);
        
        textView.setText(tmp);

        return view;
    }
}
