package com.cyvitia.controllers.map;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.analytics.tracking.android.EasyTracker;
import com.cyvitia.resources.LayoutResources;

/**
 * Shows only the map layout and reports its visible period to EasyTracker.
 */
public class GenericMap extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutResources.generic_map_fragment_layout);


    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with activityStop in onStop so each visible period is counted.
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }
}
