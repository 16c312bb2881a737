/*
 * Passes an invite result and any last exception to InviteActivity, then asks it to offer a
 * Facebook post. Both steps are skipped if the activity is gone.
 */
package com.cyvitia.controllers.global;

final class InviteTask extends com.cyvitia.services.InviteTask<InviteActivity> {

  public InviteTask(InviteActivity activity) {
    super(activity);
     }

  @Override
  protected void onResult(Boolean result) {
    Boolean bool = (Boolean) result;
    InviteActivity activity = contextRef.get();
    if (activity != null) {
      activity.onInviteResult(bool, lastException);
      activity.askFacebookForPost();

    }
  }

}
