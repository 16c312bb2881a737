/*
 * Creates and handles the loaders of one EventListFragment by id: 3 loads RemoteAppSettings, 1
 * queries events from the local database using the filter arguments, and 2 runs an
 * EventSearchLoader. When 3 finishes, the settings are stored on the fragment and loader 1 is
 * restarted with the fragment's arguments. When 1 or 2 finishes, the adapter is refilled, a
 * selection is applied and the list is shown. The fragment's fields appSettings and
 * restoredListPosition are read and written here directly, so list results that arrive before the
 * settings show no date times.
 */
package com.cyvitia.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.cyvitia.Constants;
import com.cyvitia.components.adapters.CheckedInEventAdapter;
import com.cyvitia.components.loaders.EventSearchLoader;
import com.cyvitia.components.loaders.ListLoader;
import com.cyvitia.jsonmodel.RemoteAppSettings;
import com.cyvitia.models.Event;
import com.cyvitia.settings.RemoteAppSettingsLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public final class EventLoaderCallbacks2 implements LoaderCallbacks<Object> {
    final EventListFragment listFragment;

    EventLoaderCallbacks2(EventListFragment listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public final Loader<Object> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case 3:
                // The raw cast lets this loader be returned as Loader<Object>.
                return (Loader) new RemoteAppSettingsLoader(listFragment.getActivity());

            case 2: {
                // Reads args without a null check, so this id needs a bundle; absent keys come
                // back null and go to the loader as null.
                final Constants.EVENT_TYPE type = (Constants.EVENT_TYPE) args
                        .getSerializable("arg_type");

                final Date from = (Date) args
                        .getSerializable("arg_from_date");
                final Date to = (Date) args
                        .getSerializable("arg_to_date");

                final String searchTerm = args
                        .getString("arg_term");

                return new EventSearchLoader(listFragment.getActivity(), searchTerm, type, from, to);
            }

            case 1: {
                final Constants.EVENT_TYPE type = (Constants.EVENT_TYPE) args
                        .getSerializable("arg_type");

                From from = new Select().from(Event.class);

                // Epoch milliseconds do not depend on the zone, so GMT does not change this value.
                final long now = Calendar.getInstance(TimeZone.getTimeZone("GMT")).getTimeInMillis();

                final ArrayList<Object> bindValues = new ArrayList<Object>();
                final StringBuilder condition = new StringBuilder(40);

                String orderBy = null;

                // Upcoming keeps events that end after the later of the from date and now: a from
                // date of yesterday is raised to now and one of tomorrow is kept, so ended events
                // never appear.
                if (type == Constants.EVENT_TYPE.Upcomming) {
                    if (args != null) {
                        final Date _filterFrom = (Date) args
                                .getSerializable("arg_from_date");
                        long filterFrom = _filterFrom != null ? _filterFrom
                                .getTime() : now;
                        if (filterFrom < now)
                            filterFrom = now;

                        condition.append("ends>?");
                        bindValues.add(filterFrom);

                        final Date _filterTo = (Date) args
                                .getSerializable("arg_to_date");
                        // With a to date, only events starting before it remain, so the two bounds
                        // together keep events that overlap the range.
                        if (_filterTo != null) {
                            if (condition.length() > 0)
                                condition.append(" and ");
                            condition.append("starts<?");
                            bindValues.add(_filterTo.getTime());
                        }
                    }

                    orderBy = "weight";

                } else if (type == Constants.EVENT_TYPE.Past) {
                    // Past ignores the from and to dates and lists ended events, the most recently
                    // ended first.
                    condition.append("ends<?");
                    bindValues.add(now);

                    orderBy = "ends DESC";
                }

                // Applies to every type, and the term is bound as given, so unless it holds % or _
                // the like matches the whole name or desc value; for example, Past with the term
                // run gives ends<? and (name like ? or desc like ?) bound to now, run, run.
                if (args != null) {
                    final String searchTerm = args
                            .getString("arg_term");
                    if (!TextUtils.isEmpty(searchTerm)) {
                        if (condition.length() > 0)
                            condition.append(" and ");
                        // Parenthesized so the date conditions apply to both matches
                        condition.append("(name like ? or desc like ?)");
                        bindValues.add(searchTerm);
                        bindValues.add(searchTerm);
                    }
                }

                // No bind values means no condition and no ordering, so any other type with no
                // term lists all events in default order.
                if (bindValues.size() > 0) {
                    from.where(condition.toString(), bindValues.toArray()).orderBy(
                            orderBy);
                }

                return (Loader) new ListLoader<Event>(listFragment.getActivity(), from);
            }
        }
        return null;
    }

    @Override
    public final void onLoadFinished(Loader<Object> l, Object data) {
        switch (l.getId()) {
            case 3: {
                // Each settings result restarts loader 1, discarding any running one, so the list
                // query runs again with the fragment's current arguments.
                listFragment.appSettings = (RemoteAppSettings) data;
                listFragment.getLoaderManager().restartLoader(1, listFragment.getArguments(),
                        listFragment.loaderCallbacks);
                break;
            }

            case 2: {
                final List<Event> data2 = (List<Event>) data;

                final int selection;
                // A restored position is used once and then cleared, so later reloads keep the
                // current selection instead.
                if (listFragment.restoredListPosition != -1) {
                    selection = listFragment.restoredListPosition;
                    listFragment.restoredListPosition = -1;
                } else {
                    selection = listFragment.getSelectedItemPosition();
                }

                final CheckedInEventAdapter adapter = (CheckedInEventAdapter) listFragment.getListAdapter();
                // Date times stay hidden unless the settings have loaded and allow showing them.
                adapter.hideEventDateTimes = listFragment.appSettings == null || listFragment.appSettings.hideEventDateTimes;
                // Change notifications stay off while the adapter is cleared and refilled, so the
                // list is told only once, by notifyDataSetChanged below.
                adapter.setNotifyOnChange(false);
                adapter.clear();

                if (data2 != null) {
                    for (Event event : data2)
                        adapter.add(event);
                    // The selection is applied only when results exist; a null result leaves the
                    // list empty.
                    listFragment.setSelection(selection);
                }

                adapter.notifyDataSetChanged();

                if (listFragment.isResumed()) {
                    listFragment.setListShown(true);
                } else {
                    listFragment.setListShownNoAnimation(true);
                }
                break;
            }

            case 1: {
                // Handled the same way as loader 2: restored or current selection, refilled
                // adapter, shown list.
                final List<Event> data2 = (List<Event>) data;

                final int selection;
                if (listFragment.restoredListPosition != -1) {
                    selection = listFragment.restoredListPosition;
                    listFragment.restoredListPosition = -1;
                } else {
                    selection = listFragment.getSelectedItemPosition();
                }

                final CheckedInEventAdapter adapter = (CheckedInEventAdapter) listFragment.getListAdapter();
                adapter.hideEventDateTimes = listFragment.appSettings == null || listFragment.appSettings.hideEventDateTimes;
                adapter.setNotifyOnChange(false);
                adapter.clear();

                if (data2 != null) {
                    for (Event event : data2)
                        adapter.add(event);
                    listFragment.setSelection(selection);
                }

                adapter.notifyDataSetChanged();

                if (listFragment.isResumed()) {
                    listFragment.setListShown(true);
                } else {
                    listFragment.setListShownNoAnimation(true);
                }
                break;
            }
        }
    }

    @Override
    public final void onLoaderReset(Loader<Object> l) {
    }
}
