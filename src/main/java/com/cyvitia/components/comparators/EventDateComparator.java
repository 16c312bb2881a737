/*
 * Orders events by end date ascending; a null end date on either event throws
 * NullPointerException.
 */
package com.cyvitia.components.comparators;

import com.cyvitia.models.Event;

import java.util.Comparator;

public final class EventDateComparator implements Comparator<Event> {

    @Override
    public int compare(Event event1, Event event2) {
        return event1.ends.compareTo(event2.ends);
    }

}
