/*
 * Caches the views of the post header row; position is rewritten on each bind.
 */
package com.cyvitia.components.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class HeaderViewHolder {
  TextView title;

  View cornerMark;

  ImageView image;

  int position;

}
