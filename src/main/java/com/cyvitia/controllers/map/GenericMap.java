/*
 * Looks up the event by id and, if found, builds one text block line by line. Each non-empty venue
 * field takes its own line, followed by the coordinates. The block goes into a single TextView. An
 * unknown id leaves the layout unchanged.
 */
package com.cyvitia.controllers.map;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.cyvitia.models.Event;
import com.cyvitia.models.EventVenue;
import com.cyvitia.resources.LayoutResources;
import com.cyvitia.resources.ResourceIds;

import java.util.Locale;

/**
 * Shows the venue and position of the event given by the "eventId" extra where the map would be,
 * and reports its visible period to EasyTracker.
 */
public class GenericMap extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutResources.generic_map_fragment_layout);

        Event event = Event.findByEventId(getIntent().getStringExtra("eventId"));
        if (event != null) {
            StringBuilder text = new StringBuilder();
            EventVenue venue = event.venue;
            if (venue != null) {
                setTitle(venue.name);
                // Fields appear in the order name, two address lines, city, county, postcode,
                // country. Null or empty ones are skipped by TextUtils.isEmpty.
                for (String part : new String[] { venue.name, venue.addr1, venue.addr2, venue.city, venue.county, venue.postcode, venue.country }) {
                    if (!TextUtils.isEmpty(part)) {
                        text.append(part).append('\n');
                    }
                }
            }
            // Locale.US forces a dot as the decimal separator. For example, latitude 51.5 and
            // longitude -0.1275 give "51.50000, -0.12750".
            text.append(String.format(Locale.US, "%.5f, %.5f", event.latitude, event.longitude));
            ((TextView) findViewById(ResourceIds.com_cyvitia_generic_map)).setText(text);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with activityStop in onStop so the tracker sees when the screen is visible.
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }
}
