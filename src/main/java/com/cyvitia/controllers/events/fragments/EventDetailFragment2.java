/*
 * Hosts an event's detail page: it binds the event's details, provides an options menu, and
 * switches stream tabs through a radio group whose CheckedChangeListener swaps child fragments.
 * Receiving remote app settings starts loader 2 with the event id taken from the arguments. The
 * loaded event comes back through setEvent, which binds the view and checks a radio button so the
 * listener shows a stream. checkedRadio carries the chosen tab across view restoration and is
 * shared with the listener, and onStop destroys the loader and clears the event.
 */
package com.cyvitia.controllers.events.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.cyvitia.controllers.takephoto.fragments.AddPostActivity;
import com.cyvitia.fragment.EventDeleteListener;
import com.cyvitia.fragment.EventFragmentBase;
import com.cyvitia.fragment.ObjectCasts;
import com.cyvitia.jsonmodel.RemoteAppSettings;
import com.cyvitia.models.Event;
import com.cyvitia.resources.LayoutResources;
import com.cyvitia.resources.IdResources;
import com.cyvitia.resources.ResourceIds;

/**
 * The container for all event pages (tabs).
 * 
 */
public final class EventDetailFragment2 extends EventFragmentBase {
	
	/**
	 * Id of the checked stream radio button, or -1 if none is known yet.
	 */
	int checkedRadio = -1;

	/**
	 * The id is required because setRemoteAppSettings later reads it back from the arguments; a
	 * null or empty id throws at once.
	 */
	public static EventDetailFragment2 newInstance(String eventId) {
		if (TextUtils.isEmpty(eventId)) {
			throw new IllegalArgumentException(
					"You need to specify event id");
		}

		Bundle args = new Bundle();
		args.putString("eventId", eventId);
		EventDetailFragment2 fragment = new EventDetailFragment2();
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
	    super.onCreateOptionsMenu(menu, inflater);
	    inflater.inflate(IdResources.event_menu, menu);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// The event is null until it loads and again after onStop, so the menu is only configured
		// while an event is present.
		if (event != null) {
			configureOptionsMenu(menu, event);
		}
	}

	private static void setLoading(View view, boolean isLoading) {
		if (view != null) {
			view.findViewById(android.R.id.progress).setVisibility(
					isLoading ? View.GONE : View.VISIBLE);
			view.findViewById(ResourceIds.container).setVisibility(
					isLoading ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Each handled item returns true to mark the selection as consumed; other items go to the
		// base class.
		if (id == ResourceIds.com_cyvitia_menu_event_detail_add_post) {
			startActivity(new Intent(getSherlockActivity(),
						AddPostActivity.class));
			return true;
		} else if (id == ResourceIds.com_cyvitia_menu_event_detail_check_in) {
			checkIn();
			return true;
		}
		else if (id == ResourceIds.com_cyvitia_menu_event_detail_delete) {
			deleteEvent();
			return true;
		}
		else if (id == ResourceIds.com_cyvitia_menu_event_detail_edit) {
			EventDeleteListener handler = ObjectCasts.castToInterface(getActivity(), EventDeleteListener.class);
			if (handler != null) {
				handler.onEventDeleted(event);
			}
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this the fragment's onCreateOptionsMenu would not be called.
		setHasOptionsMenu(true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(LayoutResources.activity_event_stream, container, false);
		
		// The listener keeps a reference to this fragment so it can read event and checkedRadio
		// and save and restore child state.
		CheckedChangeListener listener = new CheckedChangeListener(this);
		((RadioGroup)view.findViewById(ResourceIds.radio_buttons_container))
			.setOnCheckedChangeListener(listener);
		
		((ImageView)view.findViewById(ResourceIds.com_cyvitia_image_event_detail_thumbnail)).setOnClickListener(
				new ImageClickListener(this)
			);
		
		setLoading(view, false);
		
		return view;
	}
	
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		
		// After a restore the group may bring back its own checked button; recording it here lets
		// setEvent check the same tab again instead of the default.
		checkedRadio = ((RadioGroup)this.getView().findViewById(ResourceIds.radio_buttons_container)).getCheckedRadioButtonId();
	}
	
	@Override
	public void setEvent(Event event) {
		super.setEvent(event);
		if (getView() != null)
		{
			bindEventDetails(getView(), event);
			// Falls back to the "all" stream when no tab has been recorded; checking a button
			// hands control to CheckedChangeListener, which loads that stream for the new event.
			int checked = ResourceIds.radio_button_event_stream_all;
			if (checkedRadio != -1)
			{
				checked = checkedRadio;
			}
			((RadioGroup)this.getView().findViewById(ResourceIds.radio_buttons_container)).check(checked);
			setLoading(getView(), true);
		}
	}
	
	@Override
	public void setRemoteAppSettings(RemoteAppSettings remoteAppSettings)
	{
		super.setRemoteAppSettings(remoteAppSettings);
		
		Bundle args = new Bundle();
        args.putString("eventId", getArguments().getString("eventId"));
        // initLoader reuses a live loader with id 2 if there is one; onStop destroys it, so a
        // fresh load runs after a restart.
        getLoaderManager().initLoader(2, args, new EventDetailLoaderCallbacks(this));
	}
	
	@Override
	public void onStop() {
		getLoaderManager().destroyLoader(2);
		// With a view present this also rebinds the details with null and checks the tab again,
		// and the listener ignores that check because the event is null.
		setEvent(null);
		super.onStop();
	}
}
