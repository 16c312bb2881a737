/*
 * Lists venue search results for event creation, with one text line per venue made from its name
 * and address.
 */
package com.cyvitia.components.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cyvitia.R;
import com.cyvitia.models.GoogleVenue;

public final class VenueAdapter extends ArrayAdapter<GoogleVenue> {
  private final LayoutInflater inflater;

  public VenueAdapter(Context context) {
    super(context, R.layout.create_event_venue_select_cell);
    this.inflater = (LayoutInflater)context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      // Inflated against the parent without attaching, so the XML layout parameters of the cell
      // root are honoured.
      convertView = inflater.inflate(R.layout.create_event_venue_select_cell,
          parent, false);

    }
    GoogleVenue venue = getItem(position);
    // Joined as name, comma, space, address; a null field appears as the word null through string
    // concatenation.
    String venueString = venue.name + ", " + venue.address;
    ((TextView) convertView.findViewById(R.id.text1))
        .setText(venueString);

    return convertView;
  }
}
