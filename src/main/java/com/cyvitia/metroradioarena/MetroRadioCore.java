/*
 * Constructing this activity installs a new MetroRadioCoreHandle into the static
 * ActivityClassLocator.provider slot. Only one provider may be set: a second construction throws
 * IllegalArgumentException.
 */
package com.cyvitia.metroradioarena;

import com.cyvitia.ActivityClassLocator;
import com.cyvitia.whitelabelcore.ActivityClassProvider;
import com.cyvitia.whitelabelcore.BaseActivity;

public final class MetroRadioCore extends BaseActivity {
    public MetroRadioCore() {
        // Initialise the class location provider; only one may be registered
        final ActivityClassProvider handle = new MetroRadioCoreHandle(this);
        // The handle is built before this check, so a rejected construction still creates a handle
        // but never installs it.
        if (ActivityClassLocator.provider != null) {
            throw new IllegalArgumentException();
        }
        ActivityClassLocator.provider = handle;
    }
}
