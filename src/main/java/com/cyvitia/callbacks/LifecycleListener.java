/*
 * Callback pair that is told when something starts and when it stops.
 */
package com.cyvitia.callbacks;

public interface LifecycleListener {
    public abstract void onStart();

    public abstract void onStop();
}
