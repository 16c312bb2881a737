/*
 * Posts a Facebook status for a FacebookShareActivity. It shows the progress dialog when it
 * starts; when done it hides the dialog, toasts success or failure and finishes the activity. Each
 * callback first checks that the activity is still reachable.
 */
package com.cyvitia.controllers.global;

import android.widget.Toast;

import com.cyvitia.resources.StringIds;
import com.cyvitia.social.FacebookStatusTask;

final class FacebookPostTask extends FacebookStatusTask<FacebookShareActivity> {

  FacebookPostTask(FacebookShareActivity activity) {
    super(activity);
  }

  @Override
  protected void onStart() {
    final FacebookShareActivity activity = contextRef.get();
    if (activity != null) {
      activity.showProgressDialog(activity.getString(StringIds.posting_to_facebook_wall));
    }
  }

  @Override
  protected void onResult(Boolean result) {
    final FacebookShareActivity activity = contextRef.get();
    if (activity != null) {
      Boolean success = (Boolean) result;
      activity.hideProgressDialog();
      // A null result counts as a failure, the same as false.
      final int message =
          success != null && success ? StringIds.facebook_post_successful : StringIds.error_unable_to_post_to_facebook;
      Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
      // Clears the activity's reference to this task before finishing it.
      activity.postTask = null;
      activity.finish();
    }
  }
}
