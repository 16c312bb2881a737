/*
 * Callback passing a boxed Boolean, which can be null, with a RuntimeException in one call.
 */
package com.cyvitia.callbacks;

public interface BooleanResultListener {
    void onResult(Boolean data, RuntimeException exception);
}
