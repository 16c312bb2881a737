/*
 * Connects the info loader to its fragment: it creates an InfoLoader, copies each delivered list
 * into the fragment's adapter while keeping the selected position, and then reveals the list.
 */
package com.cyvitia.whitelabelcore.fragments;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.cyvitia.models.Info;

import java.util.List;

final class InfoLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<Info>> {
  private InfoFragment fragment;
  final InfoFragment owner;

  InfoLoaderCallbacks(InfoFragment infoFragment) {
    owner = infoFragment;
    fragment = owner;
  }

  public final void onLoadFinished(Loader<List<Info>> loader, List<Info> data) {
    List<Info> infoList = data;
    // A null list leaves the adapter as it was, but the list is still revealed and the update
    // label refreshed.
    if (infoList != null) {
      InfoAdapter adapter = (InfoAdapter) fragment.getListAdapter();
      int selectedItemPosition = fragment.getSelectedItemPosition();
      // Notifications stay off while clearing and adding, so the view is refreshed once by
      // notifyDataSetChanged after the selection is restored.
      adapter.setNotifyOnChange(false);
      adapter.clear();
      for (Info newsItem : infoList) {
        adapter.add(newsItem);
      }
      fragment.setSelection(selectedItemPosition);
      adapter.notifyDataSetChanged();
    }
    if (owner.isResumed()) {
      owner.setListShown(true);
    } else {
      owner.setListShownNoAnimation(true);
    }

    fragment.pullRefreshHandler.refreshLastUpdated();

  }

  public final void onLoaderReset(Loader<List<Info>> loader) {
    ((InfoAdapter) fragment.getListAdapter()).clear();
    fragment.pullRefreshHandler.refreshLastUpdated();
  }

  public final Loader<List<Info>> onCreateLoader(int id, Bundle args) {
    return new InfoLoader(owner.getActivity());
  }
}
