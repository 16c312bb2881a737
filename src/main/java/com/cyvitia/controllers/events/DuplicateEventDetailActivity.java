/*
 * Shows one event's detail so the user can decide whether it duplicates the event being created,
 * and reports that decision to the caller. The detail fragment is hosted in a FrameLayout built in
 * code and calls back through onFlagChanged. That method sets RESULT_OK either way and finishes;
 * only a confirmation carries the duplicate flag and the event id.
 */
package com.cyvitia.controllers.events;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.google.analytics.tracking.android.EasyTracker;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.fragment.EventDetailFragment;
import com.cyvitia.fragment.FlagListener;
import com.cyvitia.resources.StringIds;

public class DuplicateEventDetailActivity extends SherlockFragmentActivity implements FlagListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout fragmentContainer = new FrameLayout(this);
        // The same fixed id is used as the fragment container in the transaction below, so the two
        // values must stay equal.
        fragmentContainer.setId(102093293);

        // Without an eventId extra, no content view or fragment is set up and only the action bar
        // title is applied.
        if(getIntent().hasExtra("eventId")) {

            setContentView(fragmentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));

            // After recreation the fragment manager restores the existing fragment, so the
            // fragment is added only on first creation.
            if(savedInstanceState == null) {
                String eventId = getIntent().getStringExtra("eventId");

                EventDetailFragment eventDetailFragment = EventDetailFragment.newInstance(eventId, true);

                getSupportFragmentManager().beginTransaction().add(102093293, eventDetailFragment).commit();
            }
        }

        CyvitiaSingleton.getInstance().setActionBarTitle(this,
                getResources().getString(StringIds.com_cyvitia_confirm_event));
    }

    @Override
    public final void onFlagChanged(final boolean confirmed) {

        if(confirmed) {
            final Intent eventCreateIntent = new Intent(this, EventEditActivity.class);
            eventCreateIntent.putExtra("duplicate", true);
            eventCreateIntent.putExtra("eventId", getIntent().getStringExtra("eventId"));

            setResult(RESULT_OK, eventCreateIntent);
        }
        else {
            // A rejection still returns RESULT_OK, but with no extras, and that absence is what
            // separates it from a confirmation.
            final Intent eventCreateIntent = new Intent(this, EventEditActivity.class);

            setResult(RESULT_OK, eventCreateIntent);
        }
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }


}
