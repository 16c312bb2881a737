/*
 * Swaps the stream shown under an event's detail page when the user picks a stream radio button.
 * Each of four known button ids maps to a loader class. The current child tagged "fragment" has
 * its state saved under the previously checked id. A new EventStreamFragment is then built for the
 * event and loader, any state saved for the new id is restored into it, and it replaces the
 * container's content. The listener shares checkedRadio with EventDetailFragment2, so the save
 * must happen before checkedRadio is overwritten.
 */
package com.cyvitia.controllers.events.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.RadioGroup;

import com.cyvitia.components.loaders.EventStreamAllLoader;
import com.cyvitia.components.loaders.EventStreamFollowingLoader;
import com.cyvitia.components.loaders.EventStreamMineLoader;
import com.cyvitia.components.loaders.EventStreamPopularLoader;
import com.cyvitia.resources.ResourceIds;

final class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

	final EventDetailFragment2 fragment;
	 
	CheckedChangeListener(EventDetailFragment2 fragment)
	{ 
		this.fragment = fragment;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int radioButtonId) {
		
		// NO_ID arrives when the group is cleared, and a null event leaves no id to stream for, so
		// nothing is swapped in either case.
		if (radioButtonId == RadioGroup.NO_ID
    			|| fragment.event == null)
    	{
    		return;
    	}
		
		long eventId = fragment.event.getId();
    	
    	Class<?> loaderType = null;
    	if (radioButtonId == ResourceIds.radio_button_event_stream_all)
    	{
    		loaderType = EventStreamAllLoader.class;
    	}
    	else if (radioButtonId == ResourceIds.radio_button_event_stream_mine)
    	{
    		loaderType = EventStreamMineLoader.class;
    	}
    	else if (radioButtonId == ResourceIds.radio_button_event_stream_following)
    	{
    		loaderType = EventStreamFollowingLoader.class;
    	}
    	else if (radioButtonId == ResourceIds.radio_button_event_stream_popular)
    	{
    		loaderType = EventStreamPopularLoader.class;
    	}
    	
    	// An id outside the four known buttons leaves the current child in place and checkedRadio
    	// unchanged.
    	if (loaderType == null)
    	{
    		return;
    	}
    	
        FragmentManager fragmentManager = fragment.getChildFragmentManager();
        
        Fragment currentFragment = fragmentManager
        		.findFragmentByTag("fragment");
        
        // checkedRadio still holds the previous selection here; -1 means none was recorded yet, so
        // there is no key to save the old child under.
        if (currentFragment != null
        		&& fragment.checkedRadio != -1)
        {
        	// store its state
        	fragment.saveChildFragment(fragment.checkedRadio, currentFragment);
        }
        
        Fragment fragmentToReplace = EventStreamFragment.newInstance2(
        		eventId,
        		loaderType);

        // Updated only after the save above, so the old child's state stays keyed by the old id
        // and the new child is keyed by the new one.
        fragment.checkedRadio = radioButtonId;
        
        // restore its saved state if available
        fragment.restoreChildFragment(radioButtonId, fragmentToReplace);
        
        // Reusing the tag "fragment" is what lets the next change find this child with
        // findFragmentByTag.
        fragmentManager.beginTransaction()
                .replace(ResourceIds.fragment_container, fragmentToReplace, "fragment")
                .commit();
	}

}
