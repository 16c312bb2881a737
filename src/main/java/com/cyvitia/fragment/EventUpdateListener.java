/*
 * Single-method callback that hands its implementer an updated Event.
 */
package com.cyvitia.fragment;

import com.cyvitia.models.Event;

public interface EventUpdateListener {
    void onEventUpdated(Event event);
}
