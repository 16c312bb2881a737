/*
 * Shows user search results in a list: onActivityCreated installs the adapter, then starts loader
 * 1, whose UserSearchLoader runs with the query field, and onLoadFinished copies the delivered
 * users into that adapter. initLoader is called only after the adapter field is set, because every
 * loader callback reads it. Tapping a row hands its User to the hosting activity when that
 * activity implements ProfileListener.
 */
package com.cyvitia.controllers.profile.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ListView;

import com.cyvitia.components.adapters.UserOverviewAdapter;
import com.cyvitia.components.loaders.UserSearchLoader;
import com.cyvitia.fragment.ObjectCasts;
import com.cyvitia.fragment.ProfileListener;
import com.cyvitia.models.User;
import com.cyvitia.resources.StringIds;

import java.lang.reflect.Field;
import java.util.List;

public final class UserSearchFragment extends ListFragment implements LoaderCallbacks {
  String query;

  private UserOverviewAdapter adapter;

  @Override
  public final void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    setEmptyText(getString(StringIds.com_cyvitia_user_search_no_results));
    // The list stays hidden, with progress shown, until onLoadFinished calls setListShown(true).
    setListShown(false);

    UserOverviewAdapter mAdapter = new UserOverviewAdapter(getActivity());
    adapter = mAdapter;
    setListAdapter(mAdapter);
    getLoaderManager().initLoader(1, null, this);
  }

  @Override
  public final void onListItemClick(ListView l, View v, int position, long id) {
    UserOverviewAdapter adapter = this.adapter;
    Object object = adapter.getItem(position);
    // A null result is treated as no listener, and the click is dropped.
    ProfileListener profileListener = ObjectCasts.castToInterface(getActivity(), ProfileListener.class);
    if (profileListener != null) {
      profileListener.onProfileSelected((User) object);
    }
  }

  @Override
  public final Loader<List<User>> onCreateLoader(int id, Bundle args) {
    return new UserSearchLoader(getActivity(), this.query);
  }

  @Override
  public final void onDetach() {
    super.onDetach();
    // Reset the support library's child fragment manager after detaching
    try {
      Field declaredField;
      declaredField= Fragment.class.getDeclaredField("mChildFragmentManager");
      declaredField.setAccessible(true);
      // A lookup or access failure is rethrown unchecked, so detaching crashes rather than
      // carrying on with the field still set.
      declaredField.set(this,null);
    } catch (NoSuchFieldException e) {
      throw new RuntimeException(e);
    } catch (IllegalAccessException e) {
      throw new RuntimeException(e);
    }
  }

  @Override
  public final void onLoadFinished(Loader loader, Object data) {
    List<User> users = (List<User>) data;
    // oldCount ends up as the size of the delivered list, or 0 when data is null, and it bounds
    // the copy loop below.
    int n = 0;
    int oldCount = n;
    if (users != null) {
      oldCount = users.size();
    }
    // Notification is switched off so that clear and each add do not refresh the list one by one;
    // the single notifyDataSetChanged at the end refreshes it once.
    this.adapter.setNotifyOnChange(false);

    // The selected position is captured before clearing and restored afterwards, so the list stays
    // near the same row.
    n = this.getSelectedItemPosition();
    UserOverviewAdapter userOverviewAdapter = this.adapter;
    userOverviewAdapter.clear();

    if (users != null) {
      int i = 0;
      while (i < oldCount) {
        User item = users.get(i);
        this.adapter.add(item);
        ++i;
      }
    }
    this.setSelection(n);
    this.setListShown(true);
    this.adapter.notifyDataSetChanged();
  }

  @Override
  public final void onLoaderReset(Loader loader) {
    adapter.clear();
  }

  public static final UserSearchFragment newInstance() {
    return new UserSearchFragment();
  }
}
