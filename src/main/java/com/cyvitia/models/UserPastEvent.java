package com.cyvitia.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.cyvitia.components.comparators.EventDateComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@Table(name = "UserPastEvent")
public class UserPastEvent extends Model {

    @Column(name = "user")
    public User user;

    @Column(name = "event")
    public Event event;

    /**
     * user must be non-null. Returns each referenced event once, only if it ended before now,
     * sorted by EventDateComparator.
     */
    public static List<Event> getPastEvents( final User user )
    {
        Date now = new Date();
        List<Event> pastEvents = new ArrayList<Event>();

        // get events from local cache
        List<UserPastEvent> pastEventRecs = new Select()
                .from(UserPastEvent.class)
                .where("user = ?", user.getId())
                .execute();

        // loop through all past event records for user...
        for( UserPastEvent pastEventRec : pastEventRecs )
        {
            Event pastEvent = pastEventRec.event;

            // don't add events to list that are already in list...
            if( !pastEvents.contains(pastEvent) )
            {
                // is the event in the past
                if( pastEvent.ends.before(now) )
                {
                    // event is in past so add to list...
                    pastEvents.add(pastEvent);
                }
            }
        }

        // sort events by date
        Collections.sort(pastEvents, new EventDateComparator());

        return pastEvents;
    }

    public static void deletePastEventsForUser( final User user )
    {
        new Delete().from(UserPastEvent.class)
                .where("user = ?", user.getId())
                .execute();
    }
}
