/*
 * Callback that reports a boolean result and an error through two separate methods.
 */
package com.cyvitia.callbacks;

public interface BooleanListener {
    void onResult(boolean result);
    void onError(Exception e);
}
