/*
 * Callback for a chosen Event; EventListFragment calls it on item clicks.
 */
package com.cyvitia.fragment;

import com.cyvitia.models.Event;

public interface EventSelectListener {
    void onEventSelected(Event event);
}
