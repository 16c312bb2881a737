/*
 * Caches a user row's name and image views; UserListAdapter stores it as the row's tag.
 */
package com.cyvitia.controllers.global;

import android.widget.ImageView;
import android.widget.TextView;

final class UserViewHolder {
  final UserListAdapter adapter;
  TextView nameView;
  ImageView imageView;

  UserViewHolder(UserListAdapter adapter) {
    this.adapter = adapter;
  }
}
