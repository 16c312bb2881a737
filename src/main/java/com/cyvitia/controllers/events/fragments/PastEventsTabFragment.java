/*
 * Hosts two past-event lists, all events and filtered events, behind a radio group, and swaps a
 * single child fragment tagged "fragment" when the checked button changes. Before a swap, the
 * outgoing child's state is saved under the previous button id. The new child has any state saved
 * for its own button id restored before it is attached, so each tab keeps its list state across
 * switches. The options menu adds a search item that opens SearchEventsActivity for past events.
 */
package com.cyvitia.controllers.events.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.cyvitia.Constants.EVENT_TYPE;
import com.cyvitia.activity.SearchEventsActivity;
import com.cyvitia.fragment.ChildFragmentStateFragment;
import com.cyvitia.resources.IdResources;
import com.cyvitia.resources.LayoutResources;
import com.cyvitia.resources.ResourceIds;

public final class PastEventsTabFragment extends ChildFragmentStateFragment {

	/**
	 * -1 means no button has been handled yet, so there is nothing to save on the first switch.
	 */
	protected int checkedId = -1;
	
	public PastEventsTabFragment() {
		super();
	}

	public static final PastEventsTabFragment newInstance() {
		return new PastEventsTabFragment();
	}

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

	@Override
	public final void onViewStateRestored(Bundle savedInstanceState) {
		// After a restore, this records the button that was checked, so the next switch saves the
		// current child under that id.
		super.onViewStateRestored(savedInstanceState);
		
		//This stores which tab was originally checked.
		checkedId = ((RadioGroup)this.getView().findViewById(ResourceIds.segment_past_events)).getCheckedRadioButtonId();
	}

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutResources.tab_past_events_fragment_layout, container, false);
        // The listener parameter checkedId shadows the field; the field is read before it is
        // overwritten with the new id.
        final RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {

            @Override
            public final void onCheckedChanged(RadioGroup group, int checkedId) {
                com.handmark.pulltorefresh.extras.a.b localFragment;
                FragmentManager manager = getChildFragmentManager();
                Fragment fragment = manager.findFragmentByTag("fragment");
                // State is saved only when a child exists and a previous button is known.
                if (fragment != null && PastEventsTabFragment.this.checkedId != -1) {
                    saveChildFragment(PastEventsTabFragment.this.checkedId, fragment);
                }
                // Only the "all" button gets PastEventsAllFragment; any other id gets
                // PastEventsFilteredFragment.
                if (checkedId == ResourceIds.segment_past_events_all) {
                    localFragment = PastEventsAllFragment.newInstance();
                } else {
                    localFragment = PastEventsFilteredFragment.newInstance();
                }

                PastEventsTabFragment.this.checkedId = checkedId;
                // Saved state has to be applied before the transaction attaches the fragment.
                restoreChildFragment(checkedId, localFragment);
                manager.beginTransaction().replace(ResourceIds.container_past_events, localFragment, "fragment").commit();
            }
        };
        ((RadioGroup)view.findViewById(ResourceIds.segment_past_events)).setOnCheckedChangeListener(listener);     
        
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only on first creation is the "all" button checked. That check fires the listener, which
        // attaches the first child.
        if(savedInstanceState == null) {
        	//Assume the all checked in tab is what should be showing by default.
	        RadioGroup stream = (RadioGroup)this.getView().findViewById(ResourceIds.segment_past_events);
	        stream.check(ResourceIds.segment_past_events_all);
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        this.getSherlockActivity().getSupportMenuInflater().inflate(IdResources.past_events_fragment, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        boolean processed = true;
        int id = item.getItemId();
        SherlockFragmentActivity activity = this.getSherlockActivity();
        // Search opens SearchEventsActivity with event_type set to Past; any other item goes to
        // the superclass.
        if (id == ResourceIds.search) {
            final Intent intent = new Intent(activity, SearchEventsActivity.class);
            intent.putExtra("event_type", EVENT_TYPE.Past);
            startActivity(intent);
        } else {
            processed = super.onOptionsItemSelected(item);
        }
        return processed;
    }

}
