/*
 * Adapts a plain request callback to a graph user callback by reading the response's graph object
 * as a GraphUser and passing both objects on.
 */
package com.cyvitia.social;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;

/**
 * Forwards a "me" request's response to a graph user callback.
 */
final class MeRequestCallback implements Request.Callback {
  final Request.GraphUserCallback callback;

  MeRequestCallback(final Request.GraphUserCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void onCompleted(final Response response) {
    // A null callback drops the response.
    if (callback != null) {
      callback.onCompleted(response.getGraphObjectAs(GraphUser.class), response);
    }
  }
}
