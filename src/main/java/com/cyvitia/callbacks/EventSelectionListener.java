/*
 * Callback reporting either a selected event or that the selection was cancelled.
 */
package com.cyvitia.callbacks;

import com.cyvitia.models.Event;

public interface EventSelectionListener {
    void onEventSelected(Event event);

    void onCancel();
}
