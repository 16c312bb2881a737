/*
 * Single-method callback that receives a boolean result.
 */
package com.cyvitia.callbacks;

public interface ToggleListener {
    void onResult(boolean result);
}
