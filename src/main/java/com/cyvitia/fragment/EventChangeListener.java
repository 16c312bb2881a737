/*
 * Single-method callback that hands its implementer a changed Event.
 */
package com.cyvitia.fragment;

import com.cyvitia.models.Event;

public interface EventChangeListener {
    void onEventChanged(Event event);
}
