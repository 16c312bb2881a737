/*
 * Constructing this host installs a new MetroRadioFeaturesHandle into the static
 * FragmentLocator.fragmentSource slot. Only one source may be set: a second construction throws
 * IllegalArgumentException.
 */
package com.cyvitia.metroradioarena;

import com.cyvitia.FragmentLocator;
import com.cyvitia.whitelabelcore.FragmentFactory;
import com.cyvitia.whitelabelcore.FragmentHost;

public final class MetroRadioFeatures extends FragmentHost {
    public MetroRadioFeatures() {
        // Initialise the fragment location provider; only one may be registered
        final FragmentFactory handle = new MetroRadioFeaturesHandle(this);
        // The handle already exists at this point, so a rejected construction leaves the handle
        // unused and the slot unchanged.
        if (FragmentLocator.fragmentSource != null) {
            throw new IllegalArgumentException();
        }
        FragmentLocator.fragmentSource = handle;
    }
}
