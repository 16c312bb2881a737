/*
 * Callback that delivers a primitive boolean outcome together with an exception in one call.
 */
package com.cyvitia.callbacks;

public interface BooleanExceptionListener {
    void onResult(boolean data, Exception exception);
}
