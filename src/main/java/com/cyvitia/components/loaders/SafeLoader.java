package com.cyvitia.components.loaders;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import java.io.InvalidObjectException;

/**
 * An {@link AsyncTaskLoader} which loads the result in a try/catch block
 * and delivers results on the thread of its handler.
 */
public abstract class SafeLoader<D> extends AsyncTaskLoader<D> {
    private static final String TAG = SafeLoader.class.getName();
    private final Handler mainHandler = new Handler();

    private Exception lastException;

    public SafeLoader(Context context) {
        super(context);
    }

    /**
     * Subclasses do the work here. Any exception is caught and logged, and the result is then
     * null.
     */
    public abstract D doLoadInBackground() throws InvalidObjectException;

    @Override
    public final D loadInBackground() {
        D result = null;
        // Cleared on every run so it reflects only the latest load.
        lastException = null;
        try {
            result = doLoadInBackground();
        } catch (final Exception e) {
            Log.e(TAG, "Loader failed", e);
            lastException = e;
        }
        return result;
    }

    @Override
    public void deliverResult(final D data) {
        // Results that arrive after a reset or stop are dropped.
        if (isReset() || !isStarted()) {
            return;
        }

        // The handler is created with the loader, so its looper thread is the thread that created
        // the loader.
        if (mainHandler.getLooper().getThread() == Thread.currentThread()) {
            // This is the main thread
            super.deliverResult(data);
            return;
        }

        // This is a background thread, so we need to execute
        // on the main thread
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Re-enters this method on the handler thread, where the started and reset check
                // runs again.
                deliverResult(data);
            }
        });
    }
}
