/*
 * Shows events in a list backed by CheckedInEventAdapter, filled by loaders driven through
 * EventLoaderCallbacks2. onActivityCreated starts loader 3 for remote settings, and its result
 * restarts loader 1 with this fragment's arguments, which putFilterArguments builds; that result
 * fills the list. A list position saved in onSaveInstanceState waits in restoredListPosition until
 * the next result applies it. Clicks go to the parent fragment or the activity as an
 * EventSelectListener.
 */
package com.cyvitia.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.cyvitia.Constants;
import com.cyvitia.components.adapters.CheckedInEventAdapter;
import com.cyvitia.jsonmodel.RemoteAppSettings;
import com.cyvitia.resources.StringIds;

import java.util.Date;

public final class EventListFragment extends BaseListFragment {
    public final EventLoaderCallbacks2 loaderCallbacks = new EventLoaderCallbacks2(this);
    /**
     * Null until loader 3 finishes; while it is null the adapter hides event date times.
     */
    RemoteAppSettings appSettings = null;
    /**
     * A value of -1 means nothing to restore; the callbacks apply a restored value once and reset
     * it.
     */
    int restoredListPosition = -1;

    public static final EventListFragment newInstance(Constants.EVENT_TYPE type) {
        final Bundle args = new Bundle();

        putFilterArguments(args, type, null, null, null);

        final EventListFragment f = new EventListFragment();
        f.setArguments(args);

        return f;
    }

    /**
     * Writes or clears every filter key, so reusing a bundle drops stale filters; a null type
     * becomes Upcomming and an empty term is removed.
     */
    public static void putFilterArguments(Bundle state, Constants.EVENT_TYPE type,
            String searchTerm, Date from,
            Date to) {

        if (type != null)
            state.putSerializable("arg_type", type);
        else
            state.putSerializable("arg_type", Constants.EVENT_TYPE.Upcomming);

        if (from != null)
            state.putSerializable("arg_from_date", from);
        else
            state.remove("arg_from_date");

        if (to != null)
            state.putSerializable("arg_to_date", to);
        else
            state.remove("arg_to_date");

        if (!TextUtils.isEmpty(searchTerm))
            state.putString("arg_term", searchTerm);
        else
            state.remove("arg_term");
    }

    @Override
    public final void onStop() {
        super.onStop();

        getLoaderManager().destroyLoader(1);
        getLoaderManager().destroyLoader(2);
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setEmptyText(getResources().getString(StringIds.no_search_results));

        setListAdapter(new CheckedInEventAdapter(getActivity()));
        // Keeps the list hidden until the callbacks deliver results.
        setListShownNoAnimation(false);

        getLoaderManager().initLoader(3, null, loaderCallbacks);
    }

    @Override
    public final void onListItemClick(ListView l, View v, int position, long id) {
        // The parent fragment is asked first; the activity is tried only when the parent does not
        // implement the interface, and the click is ignored if neither does.
        final EventSelectListener listener = ObjectCasts.castToInterface(getParentFragment(),
                EventSelectListener.class);
        if (listener != null) {
            listener.onEventSelected(((CheckedInEventAdapter) getListAdapter()).getItem(position));

        } else {
            final EventSelectListener l2 = ObjectCasts.castToInterface(getActivity(),
                    EventSelectListener.class);
            if (l2 != null) {
                l2.onEventSelected(((CheckedInEventAdapter) getListAdapter()).getItem(position));
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without a view, the restored position that has not yet been applied, or -1, is saved
        // again.
        outState.putInt("list_pos",
                getView() != null ? getSelectedItemPosition() : restoredListPosition);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            restoredListPosition = savedInstanceState.getInt("list_pos");
        }
    }
}
