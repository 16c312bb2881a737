/*
 * Receives a feed result: null on success, otherwise the failure or cancellation.
 */
package com.cyvitia.dialog;

import com.facebook.FacebookException;

public interface FeedResultListener {
    void onFeedResult(FacebookException error);
}
