/*
 * Shows the posts of one event in a pull-to-refresh list and acts as its own loader callbacks.
 * newInstance2 stores the event id and a loader class in the arguments; onActivityCreated sets up
 * the list and adapter, then starts loader 1 with those arguments. onCreateLoader builds that
 * loader by reflection, and onLoadFinished replaces the adapter contents sorted newest first.
 * Between onStart and onStop a PushReceiver is registered so that a pushed moderated post reloads
 * loader 1. A click hands all posts that have a photo to the singleton and forwards the clicked
 * post to the activity's PostActionListener.
 */
package com.cyvitia.controllers.events.fragments;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.components.PullRefreshHandler;
import com.cyvitia.components.adapters.EventStreamAdapter;
import com.cyvitia.fragment.BaseListFragment2;
import com.cyvitia.fragment.ObjectCasts;
import com.cyvitia.fragment.PostActionListener;
import com.cyvitia.models.Post;
import com.cyvitia.resources.StringIds;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class EventStreamFragment extends BaseListFragment2 implements
    LoaderManager.LoaderCallbacks<Object> {

  /**
   * Package-private so PushReceiver can log under the same tag.
   */
  static final String TAG = EventStreamFragment.class.getSimpleName();
  private EventStreamAdapter adapter;
  private PullRefreshHandler loadingHelper;
  /**
   * Sorts posts newest first.
   */
  Comparator<Post> dateComparator = new PostDateComparator(this);
  private PushReceiver pushReceiver = new PushReceiver(this);

  /**
   * The loader class must have a public constructor taking (Context, Long), because onCreateLoader
   * looks it up with getConstructor.
   */
  public static final EventStreamFragment newInstance2(long id,
      Class<?> loaderClass) {
    Bundle args = new Bundle();
    args.putLong("event_id", id);
    // A Class object is Serializable, so it can be stored in the Bundle.
    args.putSerializable("loader_class", loaderClass);

    EventStreamFragment fragment = new EventStreamFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onActivityCreated(Bundle savedState) {
    super.onActivityCreated(savedState);

    // Set up pull-to-refresh
    ((PullToRefreshListView) this.a_3)
        .setMode(PullToRefreshBase.Mode.BOTH);

    Resources res = getResources();
    String emptyText =
        res.getString(StringIds.com_cyvitia_event_stream_no_posts_data);
    setEmptyText(emptyText);

    // Create adapter
    this.adapter = new EventStreamAdapter(getActivity());
    setListAdapter(this.adapter);

    // Keeps the list hidden until the first load finishes.
    setListShownNoAnimation(false);

    // Initialize helper for doing pull-to-refresh and setting loading state
    this.loadingHelper =
        new PullRefreshHandler(this,
            (PullToRefreshListView) this.a_3,
            1);

    Bundle args = getArguments();
    // Passes the fragment arguments so onCreateLoader can read loader_class and event_id;
    // initLoader reuses an existing loader with id 1 instead of creating a new one.
    getLoaderManager().initLoader(1, args, this);

  }

  @Override
  public void onStart() {
    super.onStart();
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.cyvitia.PUSH_RECEIVED");
    // Registered here and unregistered in onStop, so broadcasts are handled only while the
    // fragment is started.
    getActivity().registerReceiver(pushReceiver, intentFilter);
  }

  @Override
  public void onStop() {
    super.onStop();
    // Must pair with the registration in onStart; unregistering a receiver that is not registered
    // throws IllegalArgumentException.
    getActivity().unregisterReceiver(pushReceiver);

  }

  @Override
  public void onResume() {
    super.onResume();

  }

  @Override
  public void onPause() {
    super.onPause();

  }

  @SuppressWarnings("unchecked")
  @Override
  public Loader<Object> onCreateLoader(int id, Bundle args) {
    Loader<Object> loader = null;

    Class<?> loaderClass =
        (Class<?>) args.getSerializable("loader_class");
    try {
      // The long from args is autoboxed to Long, matching the constructor parameter Long.class.
      loader =
          (Loader<Object>) loaderClass.getConstructor(Context.class,
              Long.class).newInstance(getActivity(),
              args.getLong("event_id"));
    } catch (NoSuchMethodException e) {
      // On each reflection failure the error is logged and null is returned.
      Log.e(TAG,
          "Failed to create event loader(NoSuchMethodException): "
              + e.getMessage());
    } catch (IllegalArgumentException e) {
      Log.e(TAG,
          "Failed to create event loader(IllegalArgumentException): "
              + e.getMessage());
    } catch (java.lang.InstantiationException e) {
      Log.e(TAG,
          "Failed to create event loader(InstantiationException): "
              + e.getMessage());
    } catch (IllegalAccessException e) {
      Log.e(TAG,
          "Failed to create event loader(IllegalAccessException): "
              + e.getMessage());
    } catch (InvocationTargetException e) {
      Log.e(TAG,
          "Failed to create event loader(InvocationTargetException): "
              + e.getMessage());
    }

    return loader;
  }

  @SuppressWarnings("unchecked")
  @Override
  public void onLoadFinished(Loader<Object> loader, Object data) {

    // Assumes the reflectively chosen loader delivers a List of Post.
    List<Post> newPosts = (List<Post>) data;

    // Ignores results that arrive after the fragment is detached.
    if (this.isAdded()) {
      // Null data leaves the current rows untouched, but the list is still shown and the handler
      // still updated.
      if (newPosts != null) {
        // Saved before clearing so the same position can be restored after the refill.
        int selectedIndex = getSelectedItemPosition();

        final ArrayAdapter<Post> arrayAdapter =
            this.adapter;
        // Suppresses a change notification per add; one notifyDataSetChanged follows at the end.
        arrayAdapter.setNotifyOnChange(false);
        arrayAdapter.clear();

        for (Post post : newPosts) {
          arrayAdapter.add(post);
        }

        arrayAdapter.sort(this.dateComparator);
        setSelection(selectedIndex);

        // Need to notify that adapter data has changed in order for scroll
        // position to work
        arrayAdapter.notifyDataSetChanged();
      }

      if (isResumed()) {
        setListShown(true);
      } else {
        setListShownNoAnimation(true);
      }

      this.loadingHelper.refreshLastUpdated();
    }
  }

  @Override
  public void onLoaderReset(Loader<Object> loader) {

  }

  @Override
  public void onListItemClick(ListView l, View v, int position, long id) {
    // Shifts past the header row; a click at position 0 also maps to index 0.
    if (position > 0) {
      position--;
    }
    Post post = (Post) this.adapter.getItem(position);

    // Collect all posts with a photo and hand them to the singleton
    List<Post> posts = new ArrayList<Post>();
    // Scans the whole adapter and keeps posts whose photo is non-null and non-empty.
    for (int i = 0; i < this.adapter.getCount(); i++) {
      if ((((Post) adapter.getItem(i)).photo != null)
          && (!((Post) adapter.getItem(i)).photo.isEmpty())) {
        posts.add((Post) adapter.getItem(i));
      }
    }
    // The singleton's list is replaced only when at least one photo post exists; otherwise its
    // previous value stays.
    if (posts.size() > 0) {
      CyvitiaSingleton.getInstance().posts = posts;
    }
    PostActionListener listener =
        ObjectCasts.castToInterface(getActivity(), PostActionListener.class);
    // The action is skipped when the activity lookup returns null.
    if (listener != null) {
      listener.onPostAction(post.event, post);
    }
  }

}
