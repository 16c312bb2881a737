/*
 * Caches the text and image views of one event detail row, so they are looked up once per inflated
 * view.
 */
package com.cyvitia.components.adapters;

import android.widget.ImageView;
import android.widget.TextView;

final class EventDetailHolder {
  TextView primaryText;

  TextView secondaryText;

  TextView timeText;

  TextView statusText;

  TextView detailText;

  ImageView image;

  ImageView logo;

  ImageView badge;
}
