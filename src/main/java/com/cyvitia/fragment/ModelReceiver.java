/*
 * Single-method callback that hands its implementer a received PostComment.
 */
package com.cyvitia.fragment;

import com.cyvitia.models.PostComment;

public interface ModelReceiver {
    void onModelReceived(PostComment comment);
}
