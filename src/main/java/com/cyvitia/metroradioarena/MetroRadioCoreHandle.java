/*
 * Activity-class provider bound to one MetroRadioCore, keeping a typed reference to its owner.
 */
package com.cyvitia.metroradioarena;

import com.cyvitia.whitelabelcore.ActivityClassProvider;

final class MetroRadioCoreHandle extends ActivityClassProvider {
    final MetroRadioCore owner;

    MetroRadioCoreHandle(MetroRadioCore owner) {
        super(owner);
        this.owner = owner;
    }
}
