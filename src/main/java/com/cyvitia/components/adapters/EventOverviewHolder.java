/*
 * Caches the views of one event overview cell. The constructor is protected, so only code in this
 * package can create holders.
 */
package com.cyvitia.components.adapters;

import android.widget.ImageView;
import android.widget.TextView;

public final class EventOverviewHolder {

  TextView title;

  TextView location;

  TextView time;

  ImageView image;

  ImageView checkedInLogo;


  protected EventOverviewHolder() {

  }
}
