/*
 * Fragment factory bound to one MetroRadioFeatures host, keeping a typed reference to its owner.
 */
package com.cyvitia.metroradioarena;

import com.cyvitia.whitelabelcore.FragmentFactory;

final class MetroRadioFeaturesHandle extends FragmentFactory {
    final MetroRadioFeatures owner;

    MetroRadioFeaturesHandle(MetroRadioFeatures owner) {
        super(owner);
        this.owner = owner;
    }
}
