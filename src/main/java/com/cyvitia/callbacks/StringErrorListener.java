/*
 * Callback that reports an error as a string paired with a RuntimeException.
 */
package com.cyvitia.callbacks;

public interface StringErrorListener {
    void onError(String string, RuntimeException exception);
}
