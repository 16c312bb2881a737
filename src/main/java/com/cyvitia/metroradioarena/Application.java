/*
 * Registers the app's fragment and activity-class providers after base startup; a second
 * registration of either throws.
 */
package com.cyvitia.metroradioarena;

import com.cyvitia.ApplicationBase;

public class Application extends ApplicationBase {
    @Override
    public void onCreate() {
        super.onCreate();
        // Register the white-label providers
        new MetroRadioFeatures();
        new MetroRadioCore();
    }
}
