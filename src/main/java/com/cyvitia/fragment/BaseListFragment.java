package com.cyvitia.fragment;

import com.actionbarsherlock.app.SherlockListFragment;

/**
 * Base of the plain list fragments: ListFragment's list with no header row, so click positions
 * are adapter positions.
 */
public class BaseListFragment extends SherlockListFragment {
}
