// Stand-in for the pull-to-refresh library's extras PullToRefreshListFragment (obfuscated com.handmark.pulltorefresh.extras.a.b).
package com.handmark.pulltorefresh.extras.a;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * A ListFragment whose list is the inner list of a PullToRefreshListView. That list carries the
 * loading header as row 0, so item positions are shifted by one.
 */
public class b extends ListFragment {
	/** The pull-to-refresh view around the list; set in onCreateView. */
	public PullToRefreshListView a_3;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = super.onCreateView(inflater, container, savedInstanceState);
		// The plain list is swapped for the pull-to-refresh view, whose inner list has the same id
		// (android.R.id.list), so ListFragment's own calls reach the inner list.
		ListView plainList = (ListView) root.findViewById(android.R.id.list);
		ViewGroup listFrame = (ViewGroup) plainList.getParent();
		int index = listFrame.indexOfChild(plainList);
		listFrame.removeViewAt(index);
		a_3 = new PullToRefreshListView(inflater.getContext());
		listFrame.addView(a_3, index, plainList.getLayoutParams());
		return root;
	}
}
