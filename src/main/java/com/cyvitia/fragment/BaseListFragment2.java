package com.cyvitia.fragment;

/**
 * Base of the pull-to-refresh list fragments. The pull-to-refresh view is the field a_3; its list
 * has the loading header as row 0, so click positions are one past the adapter position.
 */
public class BaseListFragment2 extends com.handmark.pulltorefresh.extras.a.b {
}
