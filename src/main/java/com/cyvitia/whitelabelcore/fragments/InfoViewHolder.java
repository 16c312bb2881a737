/*
 * Holds a row's icon and two text views, so InfoAdapter looks them up once per inflated row.
 */
package com.cyvitia.whitelabelcore.fragments;

import android.widget.ImageView;
import android.widget.TextView;

final class InfoViewHolder {
  ImageView icon;
  TextView caption;
  TextView description;
  final InfoAdapter owner;

  InfoViewHolder(InfoAdapter infoAdapter) {
    owner = infoAdapter;
  }
}
