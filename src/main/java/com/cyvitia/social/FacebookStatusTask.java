/*
 * Runs a Facebook status update as a context-bound task. It returns true only when a session
 * exists, a non-empty message is given and the request comes back without an error.
 */
package com.cyvitia.social;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.Request;
import com.facebook.Session;
import com.cyvitia.services.ContextBoundAsyncTask;

/**
 * Posts the first parameter as a status update for the active Facebook session.
 */
public class FacebookStatusTask<Parent extends Context> extends ContextBoundAsyncTask<Parent, String, Object, Boolean> {
  private static final String LOG_TAG = FacebookStatusTask.class.getName();

  public FacebookStatusTask(final Parent context) {
    super(context);
  }

  /**
   * params[0] is the message and is read without a length check, so at least one parameter is
   * required. params[1], if present and non-empty, is added as the picture parameter.
   */
  @Override
  protected final Boolean runInBackground(final String... params) {
    Boolean postedSuccessfully;

    final Session session = Session.getActiveSession();
    // Only null is checked here, not whether the session is open.
    if (session == null) {
      postedSuccessfully = false;
    } else {
      final String message = params[0];

      if (TextUtils.isEmpty(message)) {
        Log.e(LOG_TAG, "No message has been supplied.");
        postedSuccessfully = false;
      } else {
        final Request request = Request.newStatusUpdateRequest(session, message, null, null, null);
        if (params.length > 1 && !TextUtils.isEmpty(params[1])) {
          request.getParameters().putString("picture", params[1]);
        }
        postedSuccessfully = request.executeAndWait().getError() == null;
      }
    }

    return postedSuccessfully;
  }
}
