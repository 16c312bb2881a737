/*
 * Hosts the segmented control used to pick how events are found, inflated from its own layout. On
 * first creation it checks the nearby segment; after view state is restored it records the checked
 * segment in checkedSegmentId.
 */
package com.cyvitia.controllers.events.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.cyvitia.fragment.ChildFragmentStateFragment;
import com.cyvitia.resources.LayoutResources;
import com.cyvitia.resources.ResourceIds;

/*
 * Tab fragment with segments for finding events.
 */
public class FindEventsTabFragment extends ChildFragmentStateFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Check the default "nearby" segment on first creation.
		if (savedInstanceState == null) {
			RadioGroup segmentFindEvents =
					(RadioGroup)
					getView().findViewById(ResourceIds.segment_find_events);
			segmentFindEvents.check(ResourceIds.segment_find_events_nearby);
		}

	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);

		final RadioGroup segmentFindEvents =
				(RadioGroup) getView().findViewById(ResourceIds.segment_find_events);
		// RadioGroup returns -1 when no button is checked.
		checkedSegmentId = segmentFindEvents.getCheckedRadioButtonId();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutResources.tab_find_events_fragment_layout, container, false);
	}

	/**
	 * Holds -1 until onViewStateRestored runs.
	 */
	public int checkedSegmentId = -1;

}
