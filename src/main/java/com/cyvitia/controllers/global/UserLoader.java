/*
 * Turns a collection of user ids into User models in the background through User.findById. Ids
 * with no match are skipped, so the result can be shorter than the input.
 */
package com.cyvitia.controllers.global;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.cyvitia.models.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class UserLoader extends AsyncTaskLoader<Collection<User>> {

  private final Collection<Integer> userIds;

  public UserLoader(Context context, Collection<Integer> userIds) {
    super(context);
    this.userIds = userIds;
  }

  @Override
  public Collection<User> loadInBackground() {
    final List<User> users = new ArrayList<User>();
    // Ids are looked up one at a time, in the collection's iteration order.
    for (int id : userIds) {
      final User user = User.findById(id);
      if (user != null) {
        users.add(user);
      }
    }
    return users;
  }

}
