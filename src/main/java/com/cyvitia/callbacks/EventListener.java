/*
 * Callback with one method that receives a single loaded event.
 */
package com.cyvitia.callbacks;

import com.cyvitia.models.Event;

public interface EventListener {
    void onEventLoaded(Event event);
}
