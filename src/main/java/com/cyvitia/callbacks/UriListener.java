/*
 * Callback delivering an Android Uri on success or an Exception on failure.
 */
package com.cyvitia.callbacks;

import android.net.Uri;

public interface UriListener {
    void onUri(Uri uri);
    void onError(Exception e);
}
