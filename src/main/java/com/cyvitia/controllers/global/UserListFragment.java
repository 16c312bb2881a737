/*
 * Shows a list of users, loaded in the background from ids passed as arguments, or left empty with
 * a no-results message. newInstance stores the optional title, the isFollowing flag and the
 * optional id list. onActivityCreated reads them, sets the title, installs a UserListAdapter and,
 * when ids exist, hides the list and starts loader 1. onLoadFinished refills the adapter and shows
 * the list again. Taps and the find-followees menu item go to the activity when it implements
 * ProfileListener or FolloweeFinder.
 */
package com.cyvitia.controllers.global;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.cyvitia.fragment.BaseListFragment;
import com.cyvitia.fragment.ObjectCasts;
import com.cyvitia.fragment.ProfileListener;
import com.cyvitia.models.User;
import com.cyvitia.resources.IdResources;
import com.cyvitia.resources.ResourceIds;
import com.cyvitia.resources.StringIds;
import com.cyvitia.whitelabelcore.ViewIds;

import java.util.ArrayList;
import java.util.Collection;

public final class UserListFragment extends BaseListFragment implements
    LoaderManager.LoaderCallbacks<Collection<User>> {

  // show options menu
  private boolean isFollowing = false;

  public static UserListFragment newInstance(final String title, final boolean isFollowing,
      final ArrayList<Integer> users) {
    Bundle args = new Bundle();
    // An empty title is left out, so onActivityCreated keeps the activity's current title.
    if (!TextUtils.isEmpty(title)) {
      args.putString("title", title);
    }
    args.putBoolean("isFollowing", isFollowing);
    // A null or empty list is left out, so no loader starts and the list simply shows its empty
    // text.
    if (users != null && !users.isEmpty()) {
      args.putIntegerArrayList("users", users);
    }
    UserListFragment f = new UserListFragment();
    f.setArguments(args);
    return f;
  }

  @Override
  public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // isFollowing is still false on the first menu pass, until onActivityCreated reads the
    // arguments and invalidates the menu.
    if (isFollowing) {
      // we only show 1 option
      inflater.inflate(IdResources.following, menu);
    }
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    boolean processed = false;
    switch (item.getItemId()) {
      case ViewIds.menu_find_followees:
        FolloweeFinder finder = ObjectCasts.castToInterface(this.getActivity(), FolloweeFinder.class);
        if (finder != null) {
          finder.findFollowees();
        }
        // Marked as handled even when the activity does not implement FolloweeFinder.
        processed = true;
        break;

      default:
        processed = super.onOptionsItemSelected(item);
        break;
    }

    return processed;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without this call the framework would never call onCreateOptionsMenu for this fragment.
    this.setHasOptionsMenu(true);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Bundle args = this.getArguments();
    this.setEmptyText(getString(StringIds.com_cyvitia_user_search_no_results));

    String title = args.getString("title");
    if (title != null) {
      this.getSherlockActivity().setTitle(title);
    }
    this.isFollowing = args.getBoolean("isFollowing");
    if (this.isFollowing) {
      // force the menu to be updated
      this.getSherlockActivity().supportInvalidateOptionsMenu();
    }

    UserListAdapter adapter = new UserListAdapter(this, getActivity());
    this.setListAdapter(adapter);

    // populate the list if this needs to be
    ArrayList<Integer> userIds = args.getIntegerArrayList("users");
    if (userIds != null) {
      // we have a list of users to load
      this.setListShown(false);
      Bundle loaderArgs = new Bundle();
      loaderArgs.putIntegerArrayList("users", userIds);
      // forceLoad starts the work now, because UserLoader does not begin loading on its own when
      // the loader starts.
      getLoaderManager().initLoader(1, loaderArgs, this).forceLoad();

    }

  }

  @Override
  public void onListItemClick(ListView l, View v, int position, long id) {
    final User user = (User) ((UserListAdapter) getListAdapter()).getItem(position);
    ProfileListener listener = ObjectCasts.castToInterface(this.getActivity(), ProfileListener.class);
    if (listener != null) {
      listener.onProfileSelected(user);
    }
  }

  @Override
  public Loader<Collection<User>> onCreateLoader(int id, Bundle args) {
    // Only loader id 1 with a users list gets a loader; anything else returns null.
    if (id == 1) {
      ArrayList<Integer> userIds = args.getIntegerArrayList("users");
      if (userIds != null) {
        return new UserLoader(getActivity().getApplicationContext(), userIds);
      }
    }
    return null;
  }

  @Override
  public void onLoadFinished(Loader<Collection<User>> loader, Collection<User> report) {
    // update adapter
    final UserListAdapter adapter = (UserListAdapter) getListAdapter();
    // Pausing notifications keeps the clear and each add from redrawing the list; the single
    // notify at the end publishes the whole batch.
    adapter.setNotifyOnChange(false);
    // The selected position is saved so that the list returns to the same row after the refill.
    final int selected = this.getSelectedItemPosition();

    adapter.clear();
    for (User user : report) {
      adapter.add(user);
    }

    this.setSelection(selected);

    // The list should now be shown.
    setListShown(true);

    adapter.notifyDataSetChanged();
  }

  @Override
  public void onLoaderReset(Loader<Collection<User>> loader) {
    // clear the adapter
    final UserListAdapter adapter = (UserListAdapter) getListAdapter();
    // Drops the loaded users when the loader's data is reset.
    adapter.clear();
  }

}
