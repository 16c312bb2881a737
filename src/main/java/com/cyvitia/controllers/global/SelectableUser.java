package com.cyvitia.controllers.global;

import com.cyvitia.models.User;

/**
 * represents a user that can be selected for invites
 * 
 */
final class SelectableUser {
  final InviteFollowersActivity activity;
  final User user;
  /**
   * Starts false; the adapter shows it as the row's check mark.
   */
  boolean checked;

  public SelectableUser(InviteFollowersActivity activity, final User user) {
    this.activity = activity;
    this.user = user;
  }

  /**
   * ArrayAdapter uses this text when it shows or filters the item as plain text.
   */
  @Override
  public String toString() {
    return user.getFullName();
  }
}
