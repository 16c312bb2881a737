/*
 * Gson holder for Event objects; @Expose and @Since(1.0) keep the list when Gson filters by those
 * annotations at version 1.0 or higher.
 */
package com.cyvitia.models.mapping.collections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;
import com.cyvitia.models.Event;

import java.util.ArrayList;
import java.util.List;

public class EventCollection {
    @Expose
    @Since(1.0)
    private List<Event> events;

    public EventCollection() {
        events = new ArrayList<Event>();
    }

    public List<Event> getEvents() {
        return events;
    }
}
