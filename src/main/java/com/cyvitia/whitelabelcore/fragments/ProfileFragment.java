/*
 * Shows a profile screen whose segmented radio group switches the child fragment below it. On each
 * segment change, the current child is saved under the previously checked segment. A new
 * RecentActivityFragment for the profile user is then created, passed with the new segment id to
 * restoreChildFragment, and placed in the container under the tag profile_fragment. On a first
 * creation the recent activity segment is checked, which fires the listener and adds the first
 * child.
 */
package com.cyvitia.whitelabelcore.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.cyvitia.controllers.profile.fragments.RecentActivityFragment;
import com.cyvitia.whitelabelcore.LayoutIds;
import com.cyvitia.whitelabelcore.ViewIds;

public final class ProfileFragment extends com.cyvitia.controllers.profile.fragments.ProfileFragment {
    /**
     * -1 means no checked segment is known yet. While it stays -1, the current child is not
     * saved on a segment change.
     */
    protected int checkedSegment = -1;

    public static final ProfileFragment newInstance(String userId) {
        Bundle args = new Bundle();
        args.putString("userId", userId);

        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Takes the segment that the restored radio group reports as checked, so the next change
        // saves the visible child under it; RadioGroup reports -1 when none is checked.
        int checkedRadioButtonId = ((RadioGroup) getView().findViewById(ViewIds.segment_profile)).getCheckedRadioButtonId();
        checkedSegment = checkedRadioButtonId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.tab_profile_fragment_layout, container, false);

        RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                FragmentManager fm = getChildFragmentManager();
                Fragment curFragment = fm.findFragmentByTag("profile_fragment");
                // Saving before checkedSegment is overwritten keys the outgoing child by the
                // segment it belonged to.
                if (curFragment != null) {
                    // A child is saved only once a checked segment is known.
                    if (checkedSegment != -1) {
                        saveChildFragment(checkedSegment, curFragment);
                    }
                }
                checkedSegment = checkedId;

                RecentActivityFragment fragment = RecentActivityFragment.newInstance(profileUser.userId);
                // Every segment gets a RecentActivityFragment, passed to the inherited
                // restoreChildFragment with the new segment id before it is shown.
                restoreChildFragment(checkedId, fragment);

                FragmentTransaction ft = fm.beginTransaction();

                // Using one fixed tag lets the next segment change find this child and save it.
                ft.replace(ViewIds.fragment_container, fragment, "profile_fragment");

                ft.commit();
            }
        };
        RadioGroup radioGroup = (RadioGroup) rootView.findViewById(ViewIds.segment_profile);
        radioGroup.setOnCheckedChangeListener(listener);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only a fresh start checks a segment here. After a restore, the radio group keeps its
        // restored state and this method does not fire the listener.
        if (savedInstanceState == null) {
            RadioGroup radioGroup = (RadioGroup) getView().findViewById(ViewIds.segment_profile);
            radioGroup.check(ViewIds.segment_profile_recent_activity);
        }
    }

}
