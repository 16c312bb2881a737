/*
 * Callback without arguments, called to ask the implementer to refresh.
 */
package com.cyvitia.fragment;

public interface RefreshListener {
    void onRefresh();
}
