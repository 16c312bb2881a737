/*
 * Lists Invite items by name, one text view per cell, reusing recycled cells when they are
 * offered.
 */
package com.cyvitia.components.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cyvitia.R;
import com.cyvitia.models.Invite;

public final class InviteOverviewAdapter extends ArrayAdapter<Invite> {
  private final LayoutInflater inflater;

  public InviteOverviewAdapter(Context context) {
    super(context, R.layout.invite_overview_cell);

    this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public final View getView(int position, View cell, ViewGroup parent) {
    if (cell == null) {
      // Inflated without a parent, so the root's layout parameters from XML are not applied.
      cell = inflater.inflate(R.layout.invite_overview_cell, null);
    }

    // An invite with a null name leaves the TextView empty.
    final Invite invite = this.getItem(position);

    if (cell != null) {
      ((TextView) cell.findViewById(R.id.com_cyvitia_invite_cell_name)).setText(invite.name);
    }

    return cell;
  }
}
