/*
 * Holds the application context of the given context rather than the context itself.
 */
package com.novoda.imageloader.core.f;

import android.content.Context;

public final class a {
    public final Context a;
    public a(final Context context) {
        this.a = context.getApplicationContext();
    }
}
