package com.cyvitia.social;

import android.content.Context;

import com.cyvitia.services.ContextBoundAsyncTask;

/**
 * Posts a Twitter status; the optional second parameter is an image URL.
 */
public class TwitterShareTask<Parent extends Context> extends ContextBoundAsyncTask {

  public TwitterShareTask(final Parent context) {
    super(context);
  }

  /**
   * params must be a String[] with at least one element. The message is required; an image URL is
   * optional.
   */
  @Override
  protected final Object runInBackground(final Object[] params) {
    final String[] args = ((String[]) params);

    // A single-element array posts text only.
    return SocialShareUtils.postTwitterStatus(args[0], args.length > 1 ? args[1] : null);
  }

}
