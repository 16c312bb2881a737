/*
 * Lists the current user's invites with pull-to-refresh. onActivityCreated sets up the adapter and
 * refresh handler, then starts loader 10 only when there is a current user. onLoadFinished refills
 * the adapter and shows the list. Clicking an invite passes its event to the activity's
 * EventUpdateListener when the start time is known. Otherwise it first runs an EventDetailsTask to
 * fetch the details. loadTask allows one such task at a time: the task clears it on result, and
 * onDestroy cancels it.
 */
package com.cyvitia.controllers.inbox.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyvitia.components.PullRefreshHandler;
import com.cyvitia.components.adapters.UpdateOverviewAdapter;
import com.cyvitia.components.loaders.UpdatesLoader;
import com.cyvitia.fragment.BaseListFragment2;
import com.cyvitia.fragment.EventUpdateListener;
import com.cyvitia.fragment.ObjectCasts;
import com.cyvitia.models.User;
import com.cyvitia.models.UserInvite;
import com.cyvitia.resources.StringIds;

import java.util.List;

public final class InvitesListFragment extends BaseListFragment2 implements LoaderCallbacks<List<UserInvite>> {


  /**
   * Package-private so EventDetailsTask can reset it to null when it finishes.
   */
  AsyncTask<?, ?, ?> loadTask = null;

  private UpdateOverviewAdapter adapter;

  private PullRefreshHandler refreshHelper;

  @Override
  public final void onLoadFinished(Loader<List<UserInvite>> loader, List<UserInvite> data) {
	// Keep the selected position after reloading the items
    final int selectPosition = getSelectedItemPosition();
    // Turning off auto-notify stops each clear and add from refreshing the list. A single
    // notifyDataSetChanged follows at the end.
    adapter.setNotifyOnChange(false);
    adapter.clear();
    if (data != null) {
      for (final UserInvite item : data) {
        adapter.add(item);
      }
      // The earlier selection is restored only when data arrived. A null result just leaves the
      // list empty.
      setSelection(selectPosition);
    }

    adapter.notifyDataSetChanged();

    // The list animates in only while the fragment is resumed. Otherwise it is shown without
    // animation.
    if (isResumed()) {
      setListShown(true);
    } else {
      setListShownNoAnimation(true);
    }
    refreshHelper.refreshLastUpdated();
  }

  public static final InvitesListFragment newInstance() {
    final InvitesListFragment fragment = new InvitesListFragment();
    return fragment;
  }

  @Override
  public final void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    setEmptyText(getResources().getString(StringIds.com_cyvitia_inbox_no_invites));

    adapter = new UpdateOverviewAdapter(getActivity());
    setListAdapter(adapter);
    refreshHelper = new PullRefreshHandler(this, ((PullToRefreshListView) a_3), 10);

    // The list stays hidden behind the loading state until onLoadFinished shows it.
    setListShownNoAnimation(false);

    final User user = User.getCurrent();
    // With no current user no loader starts, so the list stays hidden.
    if (user != null) {
      Bundle bundle = new Bundle();
      bundle.putString("arg_user_id", user.userId);
      getLoaderManager().initLoader(10, bundle, this);
    }
  }

  @Override
  public final void onListItemClick(ListView listView, View view, int position, long id) {
    // Headers are position 0
    if (position <= 0 || adapter.getCount() == 0) {
      return;
    }

    // The header takes position 0, so position 1 maps to adapter item 0.
    final UserInvite item = adapter.getItem(position - 1);
    // A null start time means the event details are not loaded yet, so they are fetched first.
    if (item.event.starts == null) {
      // A click while a fetch is running is ignored.
      if (loadTask == null) {
        final EventDetailsTask loader = new EventDetailsTask(this, this);
        loader.execute(new String[]{item.event.eventId});
        loadTask = loader;
      }
    } else {
      final EventUpdateListener listener = ObjectCasts.castToInterface(getActivity(), EventUpdateListener.class);
      if (listener != null) {
        listener.onEventUpdated(item.event);
      }
    }
  }

  @Override
  public final Loader<List<UserInvite>> onCreateLoader(int id, Bundle args) {
    // InboxFragment restarts the loader without arguments: the current user then
    return new UpdatesLoader(getActivity(), args != null ? args.getString("arg_user_id") : User.getCurrent().userId);
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // The field is cleared before cancelling so nothing sees a task that is being cancelled.
    // cancel(false) does not interrupt a background step already running.
    final AsyncTask<?, ?, ?> task = loadTask;
    loadTask = null;
    if (task != null) {
      task.cancel(false);
    }
  }

  @Override
  public final void onLoaderReset(Loader<List<UserInvite>> arg0) {
    // Empties the adapter so it holds no rows from a loader that is going away.
    adapter.clear();
  }
}
