/*
 * Lists events in the same cells as EventOverviewAdapter2, and shows a logo on the row of the
 * event the current user is checked into.
 */
package com.cyvitia.components.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cyvitia.models.Event;
import com.cyvitia.models.User;

public final class CheckedInEventAdapter extends EventOverviewAdapter2 {

  final Event currentEvent;

  public CheckedInEventAdapter(Context context) {
    super(context);

    User user = User.getCurrent();
    // This is read only once, so a check-in made later does not show until a new adapter is built.
    // When no user is signed in, or the user has no current event, the value is null and every row
    // hides the logo.
    currentEvent = user != null ? user.currentEvent : null;
  }

  @Override
  public final View getView(int position, View view, ViewGroup viewGroup) {
    EventOverviewHolder holder;

    Event event = this.getItem(position);
    view = super.getView(position, view, viewGroup);
    // The superclass has just tagged every cell with an EventOverviewHolder, so this cast holds
    // for both new and recycled cells.
    holder = (EventOverviewHolder) view.getTag();

    if (currentEvent != null && currentEvent.equals(event)) {
      holder.checkedInLogo.setVisibility(View.VISIBLE);
    } else {
      holder.checkedInLogo.setVisibility(View.GONE);
    }

    return view;
  }

}
