/*
 * Loads one Event by id for InvitesListFragment, using the locally stored copy when there is one.
 * onStart shows a progress dialog tagged "dialogue_tag" in the fragment's child fragment manager.
 * onResult removes that dialog and clears the fragment's loadTask. It then either passes the event
 * to the activity's EventUpdateListener or shows a load error.
 */
package com.cyvitia.controllers.inbox.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.cyvitia.AppHelpers;
import com.cyvitia.dialog.ProgressDialogFragment;
import com.cyvitia.fragment.EventUpdateListener;
import com.cyvitia.fragment.ObjectCasts;
import com.cyvitia.models.Event;
import com.cyvitia.resources.StringIds;
import com.cyvitia.services.EventFetchTask;

final class EventDetailsTask extends EventFetchTask<InvitesListFragment> {

	/**
	 * Supplies the strings and the activity. InvitesListFragment passes itself as both owner and
	 * fragment.
	 */
	final InvitesListFragment owner;

	@Override
	public final Event runInBackground(String... params) {
	  // Use the locally stored event if there is one, else fetch it
	  final Event event = Event.findByEventId(params[0]);
	  if (event == null) {
		return super.runInBackground(params);
	  } else {
		return event;
	  }
	}

	@Override
	protected final void onResult(final Event event) {
	  final InvitesListFragment context = contextRef.get();
	  if (context != null) {
		// Clearing loadTask lets the next list click start a new load, since the fragment starts
		// one only while loadTask is null.
		context.loadTask = null;
		FragmentManager manager = context.getChildFragmentManager();

		// The tag must match the one used in onStart, or the dialog would stay on screen.
		final Fragment dialogFragment = manager.findFragmentByTag("dialogue_tag");
		if (dialogFragment != null) {
		  manager.beginTransaction().remove(dialogFragment).commit();
		}

		if (event != null) {
		  final EventUpdateListener listener = ObjectCasts.castToInterface(owner.getActivity(), EventUpdateListener.class);
		  if (listener != null) {
			listener.onEventUpdated(event);
		  }

		} else {
		  // lastException, kept by the base task, supplies the error detail when no event came
		  // back.
		  AppHelpers.showExceptionError(owner.getActivity(), lastException, StringIds.error_cannot_load_event_details);
		}
	  }
	}

	@Override
	protected final void onStart() {
	  ProgressDialogFragment.newInstance(owner.getString(StringIds.loading_event_info), false).show(contextRef.get().getChildFragmentManager(), "dialogue_tag");
	}

	protected EventDetailsTask(InvitesListFragment owner, InvitesListFragment fragment) {
		super(fragment);
		this.owner = owner;
	}
}
