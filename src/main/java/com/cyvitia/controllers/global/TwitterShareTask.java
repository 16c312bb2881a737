/*
 * Sends a tweet for TwitterShareActivity. It shows a progress dialog on start; when done it hides
 * the dialog, toasts success or failure and finishes the activity.
 */
package com.cyvitia.controllers.global;

import android.widget.Toast;

import com.cyvitia.resources.StringIds;

final class TwitterShareTask extends com.cyvitia.social.TwitterShareTask<TwitterShareActivity> {

  /**
   * The callbacks use this field directly rather than the reference given to the superclass.
   */
  final TwitterShareActivity activity;

  public TwitterShareTask(TwitterShareActivity activity, TwitterShareActivity activityAgain) {
    super(activityAgain);
    this.activity = activity;
  }

  @Override
  protected void onStart() {
    activity.showProgressDialog(activity.getString(StringIds.posting_to_twitter));
  }

  @Override
  protected void onResult(Boolean result) {
    Boolean duh = (Boolean) result;
    activity.hideProgressDialog();
    final int message =
        duh != null && duh ? StringIds.twitter_post_successful : StringIds.error_unable_to_post_to_twitter;
    Toast.makeText(activity, activity.getString(message), Toast.LENGTH_LONG).show();
    activity.finish();
  }

}
