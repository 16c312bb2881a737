/*
 * Holder for the five child views of an event overview cell, filled once by EventOverviewAdapter
 * and kept in the view's tag.
 */
package com.cyvitia.components.adapters;

import android.widget.ImageView;
import android.widget.TextView;

public final class EventOverviewViewHolder {
    TextView title;
    TextView location;
    TextView time;
    ImageView image;
    ImageView checkedInLogo;

    protected EventOverviewViewHolder() {}
}
