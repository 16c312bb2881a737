/*
 * Supplies the primary, secondary and id-keyed fragments that FragmentLocator returns.
 */
package com.cyvitia;

import android.support.v4.app.Fragment;

public interface FragmentSource {
    Fragment getPrimaryFragment();
    Fragment getFragment(String tabId);
    Fragment getSecondaryFragment();
}
