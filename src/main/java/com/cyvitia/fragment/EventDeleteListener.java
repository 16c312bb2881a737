/*
 * Single-method callback that hands its implementer a deleted Event.
 */
package com.cyvitia.fragment;

import com.cyvitia.models.Event;

public interface EventDeleteListener {
    void onEventDeleted(Event event);
}
