/*
 * Posts to Twitter on behalf of InviteActivity. It shows a progress dialog on start; when done it
 * hides the dialog, toasts the outcome, asks for a Facebook post and finishes the activity.
 */
package com.cyvitia.controllers.global;

import android.widget.Toast;

import com.cyvitia.resources.StringIds;

final class TwitterPostTask extends com.cyvitia.social.TwitterShareTask<InviteActivity> {

  public TwitterPostTask(InviteActivity activity) {
    super(activity);
  }

  @Override
  protected void onStart() {
    final InviteActivity activity = contextRef.get();
    if (activity != null) {
      activity.showProgressDialog(activity.getString(StringIds.posting_to_twitter));
    }
  }

  @Override
  protected void onResult(Boolean result) {
    final InviteActivity activity = contextRef.get();
    if (activity != null) {
      Boolean bool = (Boolean) result;
      activity.hideProgressDialog();
      // A null result is treated as a failed post.
      final int id =
          bool != null && bool ? StringIds.twitter_post_successful
              : StringIds.error_unable_to_post_to_twitter;
      Toast.makeText(activity, id, Toast.LENGTH_LONG).show();
      // The Facebook prompt is requested before finish is called.
      activity.askFacebookForPost();
      activity.finish();
    }
  }
}
