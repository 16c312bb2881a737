/*
 * Callback that reports the new state of a flag as a boolean.
 */
package com.cyvitia.fragment;

public interface FlagListener {
    void onFlagChanged(boolean flagSet);
}
