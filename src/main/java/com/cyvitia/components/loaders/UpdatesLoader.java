/*
 * Sends one request per load and returns the downloaded list as received rather than reading it
 * back from the store. A failed request falls back to the stored rows, or to null for a user not
 * stored locally.
 */
package com.cyvitia.components.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.ServiceFactory;
import com.cyvitia.models.User;
import com.cyvitia.models.UserInvite;
import com.cyvitia.models.mapping.collections.UserInvitesCollection;

import java.util.List;

/**
 * Downloads the invites of a user, replaces the stored ones with them and returns them. On a
 * failed download the stored invites are returned.
 */
public class UpdatesLoader extends AsyncTaskLoader<List<UserInvite>> {

  private static final String LOG_TAG = UpdatesLoader.class.getName();

  private final String userId;

  public UpdatesLoader(Context context, String userId) {
    super(context);
    this.userId = userId;
  }

  @Override
  protected void onStartLoading() {
    forceLoad();
  }

  @Override
  public List<UserInvite> loadInBackground() {
    final User user = User.findByUserId(userId);
    try {
      final String url = CyvitiaSingleton.getInstance().invitesUrl + userId + "?token="
          + CyvitiaSingleton.getInstance().accessToken;
      final UserInvitesCollection coll =
          ServiceFactory.getRestTemplate().getForObject(url, UserInvitesCollection.class);
      // The delete and the saves commit together, so a failed save rolls back and the earlier
      // invites stay.
      ActiveAndroid.beginTransaction();
      try {
        // A user not stored locally has nothing to delete, and the downloaded invites are still
        // saved.
        if (user != null) {
          UserInvite.deleteInvitesForUser(user);
        }
        for (UserInvite invite : coll.getUserInvites()) {
          invite.save();
        }
        ActiveAndroid.setTransactionSuccessful();
      } finally {
        ActiveAndroid.endTransaction();
      }
      return coll.getUserInvites();
    } catch (Exception e) {
      Log.e(LOG_TAG, "Failed to load invites", e);
    }
    // Reached only after a failure; an unknown user gives null, not an empty list.
    return user != null ? UserInvite.getInvitesForUser(user) : null;
  }
}
