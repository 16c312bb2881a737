/*
 * Lists events given by integer ids and reports a tapped event to the host activity when that
 * activity implements EventUpdateListener. newInstance puts the ids into the fragment arguments so
 * they survive recreation. onActivityCreated builds an EventOverviewAdapter2 from
 * Event.getEventById for each id and also sets the activity title from the "title" argument.
 */
package com.cyvitia.controllers.global;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.cyvitia.components.adapters.EventOverviewAdapter2;
import com.cyvitia.fragment.EventUpdateListener;
import com.cyvitia.fragment.ObjectCasts;
import com.cyvitia.models.Event;
import com.cyvitia.resources.LayoutResources;

import java.util.ArrayList;

public final class GenericListFragment extends SherlockListFragment {
  private EventOverviewAdapter2 adapter = null;

  public static final GenericListFragment newInstance(final ArrayList<Integer> events) {
    // A null list is rejected here because onActivityCreated iterates the ids without checking
    // them.
    if (events == null) {
      throw new IllegalArgumentException();
    }
    Bundle arguments = new Bundle();
    arguments.putIntegerArrayList("events", events);
    GenericListFragment f = new GenericListFragment();
    f.setArguments(arguments);
    return f;
  }

  /**
   * The framework uses this empty constructor when it recreates the fragment; all state comes back
   * through the arguments.
   */
  public GenericListFragment() {
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(LayoutResources.activity_generic_list, container, false);
  }

  @Override
  public final void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Bundle args = this.getArguments();

    String title = args.getString("title");
    getActivity().setTitle(title);

    // create the adapter
    this.adapter = new EventOverviewAdapter2(getActivity());
    for (Integer i : args.getIntegerArrayList("events")) {
      this.adapter.add(Event.getEventById(i));
    }

    this.setListAdapter(this.adapter);
  }

  @Override
  public final void onListItemClick(ListView l, View v, int position, long id) {
    // The row id is cast to int and used as the index into the adapter.
    final Event event = this.adapter.getItem((int) id);
    // Events with an empty eventId are ignored, and the listener is called only if the activity
    // implements EventUpdateListener.
    if (!TextUtils.isEmpty(event.eventId)) {
      EventUpdateListener listener =
          ObjectCasts.castToInterface(getActivity(), EventUpdateListener.class);
      if (listener != null) {
        listener.onEventUpdated(event);
      }
    }
  }

}
