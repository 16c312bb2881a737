package com.cyvitia.controllers.global;

import com.cyvitia.services.UserInviteTask;

/**
 * shows results for sending invitation
 * 
 */
final class InviteResultTask extends UserInviteTask<InviteActivity> {

  public InviteResultTask(InviteActivity activity) {
    super(activity);
  }

  @Override
  protected void onResult(Boolean result) {
    final InviteActivity activity = contextRef.get();
    // When the activity is gone, neither the result nor the Facebook step is shown.
    if (activity != null) {
      final Boolean bool = (Boolean) result;
      // A null result is passed on as is, together with lastException.
      activity.onInviteResult(bool, lastException);
      // we want to show next task even if the invites error's
      activity.askFacebookForPost();
    }
  }
}
