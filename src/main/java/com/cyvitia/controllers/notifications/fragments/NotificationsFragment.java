/*
 * Shows the user's notifications in a list fragment that loads them through a loader with id 20
 * and puts the results into a NotificationAdapter. onActivityCreated must run before any loader
 * callback, because it creates the adapter that onLoadFinished, onLoaderReset and onListItemClick
 * use. The list stays hidden behind a progress indicator until the first load finishes. A tapped
 * row's Notification is passed to the hosting activity, which must implement
 * OnNotificationSelectedListener.
 */
package com.cyvitia.controllers.notifications.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.cyvitia.components.loaders.NotificationsLoader;
import com.cyvitia.models.Notification;
import com.cyvitia.resources.StringIds;

import java.util.List;

public class NotificationsFragment extends SherlockListFragment implements LoaderManager.LoaderCallbacks<List<Notification>> {

    private OnNotificationSelectedListener clickListener;

    private NotificationAdapter notificationAdapter;

    @Override
    public void onLoadFinished(Loader<List<Notification>> loader, List<Notification> notifications) {

        // The selection is read before the adapter is cleared so it can be restored once the list
        // is refilled.
        int selection = getSelectedItemPosition();

        // With auto-notify off, clear and each add do not redraw the list one by one. The single
        // notifyDataSetChanged at the end refreshes it once, and ArrayAdapter also turns
        // auto-notify back on there.
        notificationAdapter.setNotifyOnChange(false);
        notificationAdapter.clear();
        // A null result leaves the adapter empty, so the empty text is shown.
        if (notifications != null) {
            for (Notification notification : notifications) {
                notificationAdapter.add(notification);
            }
        }

        // Set the previous selection (if any).
        setSelection(selection);

        // Fade in the data.
        if (isResumed()) {
            setListShown(true);
        } else {
            setListShownNoAnimation(true);
        }

        // Runs after the list is shown so the refreshed rows appear in it.
        notificationAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // This text is displayed whenever the adapter has no items.
        setEmptyText(getResources().getString(StringIds.com_cyvitia_notifications_none));

        // Create an adapter to bind data.
        notificationAdapter = new NotificationAdapter(this, getActivity());
        setListAdapter(notificationAdapter);
        // Hides the list and shows the progress indicator until onLoadFinished shows it again.
        setListShownNoAnimation(false);

        // Call initLoader to associate this fragment with or create a loader (if necessary).
        // 20 is the loader id for notifications.
        getLoaderManager().initLoader(20, null, this);

        // The activity that binds to this should support OnNotificationSelectedListener.
        FragmentActivity activity = getActivity();
        // A host that does not implement the interface makes this throw IllegalArgumentException.
        // By then the loader has already been started.
        if (activity instanceof OnNotificationSelectedListener) {
            clickListener = (OnNotificationSelectedListener) activity;
        } else {
            throw new IllegalArgumentException("Calling activity has to support Events interface");
        }
    }

    @Override
    public Loader<List<Notification>> onCreateLoader(int id, Bundle args) {
        // Every call returns a new NotificationsLoader bound to the activity; the id and args are
        // not read.
        return new NotificationsLoader(getActivity());
    }

    @Override
    public void onLoaderReset(Loader<List<Notification>> loader) {
        // Drops the rows that came from the loader's data once that data is no longer valid.
        notificationAdapter.clear();
    }

    /**
     * Called when a notification is clicked on.
     */
    @Override
    public void onListItemClick(ListView list, View view, int position, long id) {
        // For an ArrayAdapter the row id equals its position, so the id is cast back to an int
        // position.
        Notification appEvent = notificationAdapter.getItem((int) id);
        clickListener.onNotificationClick(appEvent);
    }
}
