/*
 * Forwards taps on the event thumbnail to the detail fragment's reportEvent.
 */
package com.cyvitia.controllers.events.fragments;

import android.view.View;

final class ImageClickListener implements View.OnClickListener {

	final EventDetailFragment2 fragment;
	 
	ImageClickListener(EventDetailFragment2 fragment)
	{ 
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.reportEvent();
	}

}
