/*
 * Callback that receives a list of loaded events or a separate empty signal.
 */
package com.cyvitia.callbacks;

import com.cyvitia.models.Event;

import java.util.List;

public interface EventListListener {
    void onEventsLoaded(List<Event> events);

    void onEmpty();
}
