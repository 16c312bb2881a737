/*
 * Event-finding tab that swaps one child list fragment in and out of a container as the user picks
 * a segment in a radio group: bookmarked, past or, for any other button, nearby events. Before
 * each swap it saves the outgoing child's state under the previously checked segment id and
 * restores any saved state for the new one. It also adds an options menu whose items open the
 * invite, event search or event creation screens.
 */
package com.cyvitia.whitelabelcore.fragments;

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
import com.cyvitia.Constants;
import com.cyvitia.activity.SearchEventsActivity;
import com.cyvitia.controllers.events.CreateEventActivity;
import com.cyvitia.controllers.events.fragments.BookmarkedEventsFragment;
import com.cyvitia.controllers.events.fragments.FindEventsTabFragment;
import com.cyvitia.controllers.events.fragments.NearbyEventsFragment;
import com.cyvitia.controllers.events.fragments.PastEventsAllFragment;
import com.cyvitia.controllers.global.InviteActivity;
import com.cyvitia.whitelabelcore.MenuIds;
import com.cyvitia.whitelabelcore.ViewIds;

public class FindEventsFragment extends FindEventsTabFragment {

    /**
     * Tag for whichever list child is shown; the checked-change handler uses it to find the
     * outgoing fragment, so every replace must reuse it.
     */
    static final String LIST_TAG = FindEventsFragment.class.getName() + "_list";

    public static final FindEventsFragment newInstance() {
        FindEventsFragment f = new FindEventsFragment();
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this, the framework would not call onCreateOptionsMenu or onOptionsItemSelected
        // for this fragment.
        setHasOptionsMenu(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The parent's layout must contain the segment_find_events radio group; otherwise the
        // lookup below returns null and setting the listener fails.
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        RadioGroup rg = (RadioGroup) view.findViewById(ViewIds.segment_find_events);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // RadioGroup reports -1 when its check is cleared, and that case swaps nothing.
                if (checkedId != -1) {
                    final FragmentManager fm = getChildFragmentManager();

                    final Fragment currentFragment = fm.findFragmentByTag(LIST_TAG);
                    // checkedSegmentId is -1 before the first selection, so the first swap saves
                    // nothing.
                    if (currentFragment != null && checkedSegmentId != -1) {
                        saveChildFragment(checkedSegmentId, currentFragment);
                    }

                    final Fragment fragment;
                    // Any id other than the bookmarked and past buttons falls through to the
                    // nearby list.
                    if (checkedId == ViewIds.segment_find_events_bookmarked) {
                        fragment = BookmarkedEventsFragment.newInstance();
                    } else if (checkedId == ViewIds.segment_past_events) {
                        fragment = PastEventsAllFragment.newInstance();
                    } else {
                        fragment = NearbyEventsFragment.newInstance();
                    }
                    // Updated before the transaction, so the next change saves this child under
                    // the right segment.
                    checkedSegmentId = checkedId;

                    // State saved earlier for checkedId is applied to the new fragment before it
                    // is added. For example, leaving past for nearby saves the past list under
                    // segment_past_events, and picking past again hands that state to a fresh
                    // PastEventsAllFragment.
                    restoreChildFragment(checkedId, fragment);

                    fm.beginTransaction().replace(ViewIds.container_nearby_events, fragment,
                            LIST_TAG).commit();
                }
            }
        });
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        SherlockFragmentActivity activity = getSherlockActivity();
        activity.getSupportMenuInflater().inflate(MenuIds.find_events_fragment, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == ViewIds.com_cyvitia_menu_profile_invite) {
            Intent intent = new Intent(getSherlockActivity(), InviteActivity.class);
            startActivity(intent);
            return true;
        } else if (itemId == ViewIds.search) {
            Intent intent = new Intent(getActivity(), SearchEventsActivity.class);
            RadioGroup rg = (RadioGroup) this.getView().findViewById(ViewIds.segment_find_events);
            int checkedId = rg.getCheckedRadioButtonId();
            if (checkedId == ViewIds.segment_past_events) {
                intent.putExtra("event_type", Constants.EVENT_TYPE.Past);
            } else {
                intent.putExtra("event_type", Constants.EVENT_TYPE.Upcomming);
            }
            startActivity(intent);
            return true;
        } else if (itemId == ViewIds.createEventBtn) {
            startActivity(new Intent(getActivity(), CreateEventActivity.class));
            return true;
        }
        // Item ids not handled here go to the parent class.
        return super.onOptionsItemSelected(item);
    }

}
