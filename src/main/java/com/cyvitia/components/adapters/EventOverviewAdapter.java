/*
 * ArrayAdapter that renders events into overview cells. getView inflates the cell layout only when
 * there is no view to recycle, caches its child views in an EventOverviewViewHolder kept as the
 * view tag, then fills the title from the HTML-parsed name, the time as relative or day-of-month
 * text, and the image through ImageLoader using a small-size URL.
 */
package com.cyvitia.components.adapters;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvitia.components.loaders.ImageLoader;
import com.cyvitia.managers.DateFormatUtils;
import com.cyvitia.managers.SPONImageUtility;
import com.cyvitia.models.Event;
import com.cyvitia.resources.LayoutResources;
import com.cyvitia.resources.ResourceIds;

public final class EventOverviewAdapter extends ArrayAdapter<Event> {
    /**
     * While false, getView shows relative times for every event that has a start date.
     */
    private boolean showAbsoluteTime = false;

    public EventOverviewAdapter(Context context) {
        super(context, LayoutResources.event_overview_cell);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        EventOverviewViewHolder holder = null;

        Spanned name;
        // The holder is built once per inflated view and read back from the tag, so findViewById
        // runs only on inflation.
        if (convertView == null) {
            convertView = View.inflate(getContext(), LayoutResources.event_overview_cell, null);
            holder = new EventOverviewViewHolder();
            holder.title = (TextView) convertView.findViewById(ResourceIds.event_overview_title);
            holder.location = (TextView) convertView.findViewById(ResourceIds.event_overview_location);
            holder.time = (TextView) convertView.findViewById(ResourceIds.event_overview_time);
            holder.image = (ImageView) convertView.findViewById(ResourceIds.event_overview_image);
            holder.checkedInLogo = (ImageView) convertView.findViewById(ResourceIds.checked_in_logo);
            convertView.setTag(holder);
        } else {
            EventOverviewViewHolder viewHolder = (EventOverviewViewHolder) convertView.getTag();
            holder = viewHolder;
        }

        // title
        final Event e = getItem(position);
        // Reset on every bind so a recycled cell does not keep the previous event's title when
        // this name is empty or null.
        name = null;
        if (!TextUtils.isEmpty(e.name)) {
            name = Html.fromHtml(e.name);
        }
        holder.title.setText(name);

        // The else branch also receives events with a null start, which are passed as is to
        // formatDayOfMonthDate.
        if (!showAbsoluteTime && e.starts != null) {
            holder.time.setText(DateFormatUtils.formatRelativeDate(e.starts));
        } else {
            holder.time.setText(DateFormatUtils.formatDayOfMonthDate(e.starts));
        }

        // image
        String url = SPONImageUtility.buildImageUrl(SPONImageUtility.SPONImageSize.SPON_IMAGE_SIZE_SMALL, e.image);

        ImageLoader.loadImage(holder.image, url, 100);

        return convertView;
    }
}
