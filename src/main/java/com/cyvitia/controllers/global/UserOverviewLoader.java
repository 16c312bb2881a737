/*
 * Loads the current user's followers in the background as a list of User objects, dropping entries
 * whose follower is null. onStartLoading forces a new load each time the loader starts.
 */
package com.cyvitia.controllers.global;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import com.cyvitia.models.Follower;
import com.cyvitia.models.User;

import java.util.ArrayList;
import java.util.List;

class UserOverviewLoader extends AsyncTaskLoader {

  private static final String TAG = UserOverviewLoader.class.getSimpleName();

  public UserOverviewLoader(final Context context) {
    super(context);
  }

  @Override
  public Object loadInBackground() {
    return loadUsers();
  }

  private static List<User> loadUsers() {
    // A capacity of 30 only presizes the list; it does not cap the result.
    List<User> users = new ArrayList<User>(30);
    try {
      final List<Follower> followerList = Follower.getFollowers(User.getCurrent());
      if (followerList != null && followerList.size() > 0) {
        for (Follower follower : followerList) {
          if (follower.follower != null) {
            users.add(follower.follower);
          }
        }
      }
    } catch (Exception e) {
      Log.e(TAG, "Failed to read", e);
    }
    return users;
  }

  /**
   * Handles a request to start the Loader.
   */
  @Override
  protected void onStartLoading() {
    forceLoad();
  }
}
