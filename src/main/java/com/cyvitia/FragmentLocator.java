/*
 * Static lookup that passes fragment requests, including per-tab fragments looked up by id, on to
 * a pluggable FragmentSource.
 */
package com.cyvitia;

import android.support.v4.app.Fragment;

public class FragmentLocator {
    public static final Fragment getPrimaryFragment() {
        return fragmentSource.getPrimaryFragment();
    }

    public static final Fragment getSecondaryFragment() {
        return fragmentSource.getSecondaryFragment();
    }

    public static final Fragment getFragment(String tabId) {
        return fragmentSource.getFragment(tabId);
    }

    /**
     * Must be set before any getter is called; while it is null every getter throws
     * NullPointerException.
     */
    public static FragmentSource fragmentSource = null;
}
