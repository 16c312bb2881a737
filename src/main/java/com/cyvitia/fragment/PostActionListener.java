/*
 * Callback that reports an action on a Post together with its Event.
 */
package com.cyvitia.fragment;

import com.cyvitia.models.Event;
import com.cyvitia.models.Post;

public interface PostActionListener {
    void onPostAction(Event event, Post post);
}
