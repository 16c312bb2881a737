/*
 * Binds Event items into overview cells that show the title, venue name, start time and a small
 * image. Each new cell gets an EventOverviewHolder as its tag, and recycled cells reuse it.
 * Subclasses such as CheckedInEventAdapter read that tag after calling super.getView, so it must
 * be set on every path.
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

import com.cyvitia.R;
import com.cyvitia.components.loaders.ImageLoader;
import com.cyvitia.managers.DateFormatUtils;
import com.cyvitia.managers.SPONImageUtility;
import com.cyvitia.managers.SPONImageUtility.SPONImageSize;
import com.cyvitia.models.Event;

public class EventOverviewAdapter2 extends ArrayAdapter<Event> {

  /**
   * Read on every bind. True, the default, formats the start as a day-of-month date; false formats
   * it as a relative date. A change shows only on rows bound after it.
   */
  public boolean hideEventDateTimes = true;

  public EventOverviewAdapter2(Context context) {
    super(context, R.layout.event_overview_cell);
  }

  @Override
  public View getView(int position, View view, ViewGroup viewGroup) {
    EventOverviewHolder holder;

    if (view == null) {
      // Inflated without a parent, so the root's layout parameters from XML are not applied.
      view = android.view.View.inflate(this.getContext(), R.layout.event_overview_cell, null);

      holder = new EventOverviewHolder();
      holder.title = (TextView) view.findViewById(R.id.event_overview_title);
      holder.location = (TextView) view.findViewById(R.id.event_overview_location);
      holder.time = (TextView) view.findViewById(R.id.event_overview_time);
      holder.image = (ImageView) view.findViewById(R.id.event_overview_image);
      holder.checkedInLogo = (ImageView) view.findViewById(R.id.checked_in_logo);

      view.setTag(holder);
    } else {
      holder = (EventOverviewHolder) view.getTag();
    }

    Event event = this.getItem(position);

    String imgUrl;

    // Names are parsed as HTML, so entities and tags render. An empty name becomes null, which
    // clears the text a recycled cell still held.
    Spanned title = TextUtils.isEmpty(event.name) ? null : Html.fromHtml(event.name);
    holder.title.setText(title);
    Spanned location = event.venue != null ? (TextUtils.isEmpty(event.venue.name) ? null : Html.fromHtml(event.venue.name)) : null;
    holder.location.setText(location);
    // An event without a start time gets null, which also empties the time view of a recycled
    // cell.
    String time = event.starts != null ? (!hideEventDateTimes ? DateFormatUtils.formatRelativeDate(event.starts) : DateFormatUtils.formatDayOfMonthDate(event.starts)) : null;
    holder.time.setText(time);

    imgUrl = SPONImageUtility.buildImageUrl(SPONImageSize.SPON_IMAGE_SIZE_SMALL, event.image);
    ImageLoader.load(holder.image, imgUrl, 100);
    
    return view;
  }

}
