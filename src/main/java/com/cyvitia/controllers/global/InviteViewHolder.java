/*
 * Caches a row's icon and checked text views; InviteFollowersAdapter fills it once and stores it
 * as the row's tag.
 */
package com.cyvitia.controllers.global;

import android.widget.CheckedTextView;
import android.widget.ImageView;

final class InviteViewHolder {
  final InviteFollowersAdapter adapter;
  ImageView iconView;
  CheckedTextView checkedText;

  InviteViewHolder(final InviteFollowersAdapter adapter) {
    this.adapter = adapter;
  }
}
