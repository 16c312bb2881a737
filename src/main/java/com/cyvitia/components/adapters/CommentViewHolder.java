/*
 * Caches the views of one comment row. The position field records which adapter row the cell
 * currently shows, for use by the click handlers.
 */
package com.cyvitia.components.adapters;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

final class CommentViewHolder {
  ImageView thumbnail;

  TextView posterName;

  TextView commentText;

  TextView time;

  ImageButton manageButton;

  ImageButton flagButton;

  int position;
}
