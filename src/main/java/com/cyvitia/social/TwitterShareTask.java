package com.cyvitia.social;

import android.content.Context;

import com.cyvitia.services.ContextBoundAsyncTask;

/**
 * Posts a Twitter status; the optional second parameter is an image URL.
 */
public class TwitterShareTask<Parent extends Context> extends ContextBoundAsyncTask<Parent, String, Object, Boolean> {

  public TwitterShareTask(final Parent context) {
    super(context);
  }

  /**
   * params must be a String[] with at least one element. The message is required; an image URL is
   * optional.
   */
  @Override
  protected final Boolean runInBackground(final String... params) {
    final String[] args = params;

    // A single-element array posts text only.
    return SocialShareUtils.postTwitterStatus(args[0], args.length > 1 ? args[1] : null);
  }

}
