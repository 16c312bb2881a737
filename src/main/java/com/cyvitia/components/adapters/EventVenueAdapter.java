/*
 * Shows each event venue as one line of text in a list or selection view. getView reuses or
 * inflates the venue cell and fills its text1 view with the venue's name and address parts, joined
 * by spaces. Items come from the inherited ArrayAdapter list, so callers add venues through its
 * add methods.
 */
package com.cyvitia.components.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cyvitia.R;
import com.cyvitia.models.EventVenue;

public final class EventVenueAdapter extends ArrayAdapter<EventVenue> {

    private final LayoutInflater inflater;

    public EventVenueAdapter(Context context) {
        super(context, R.layout.create_event_venue_select_cell);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. A new cell is inflated only when the list has none to
        // offer, with attachToRoot false because the list attaches the row itself.
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.create_event_venue_select_cell, parent, false);
        }
        EventVenue item = getItem(position);
        // Null or empty parts are skipped. For example, name "Hall", no addr1 and city "Bern"
        // give "Hall Bern". With no name, the text starts with a space.
        String text = "";
        if (item.name != null && !item.name.isEmpty()) {
            text += item.name;
        }
        if (item.addr1 != null && item.addr1.isEmpty() == false) {
            text += " " + item.addr1;
        }
        if (item.addr2 != null && item.addr2.isEmpty() == false) {
            text += " " + item.addr2;
        }
        if (item.postcode != null && item.postcode.isEmpty() == false) {
            text += " " + item.postcode;
        }
        if (item.city != null && item.city.isEmpty() == false) {
            text += " " + item.city;
        }
        if (item.country != null && item.country.isEmpty() == false) {
            text += " " + item.country;
        }
        // The same text1 id is looked up on every call, so any layout used here must contain a
        // TextView with that id.
        TextView text1 = (TextView) view.findViewById(R.id.text1);
        text1.setText(text);
        return view;
    }
}
