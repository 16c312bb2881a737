/*
 * Supplies fragments for the FragmentSource slots: the primary slot gets an InboxFragment, the
 * secondary slot a FindEventsFragment, and getFragment a ProfileFragment for the given username.
 */
package com.cyvitia.whitelabelcore;

import android.support.v4.app.Fragment;

import com.cyvitia.FragmentSource;
import com.cyvitia.whitelabelcore.fragments.FindEventsFragment;
import com.cyvitia.whitelabelcore.fragments.InboxFragment;
import com.cyvitia.whitelabelcore.fragments.ProfileFragment;

public class FragmentFactory implements FragmentSource {
    final FragmentHost host;

    public FragmentFactory(FragmentHost host) {
        this.host = host;
    }

    @Override
    public final Fragment getPrimaryFragment() {
        return InboxFragment.newInstance();
    }

    /**
     * Each call builds a new fragment through newInstance, and the username is passed through as
     * given, with no check here.
     */
    @Override
    public final Fragment getFragment(String username) {
        return ProfileFragment.newInstance(username);
    }

    @Override
    public final Fragment getSecondaryFragment() {
        return FindEventsFragment.newInstance();
    }
}
