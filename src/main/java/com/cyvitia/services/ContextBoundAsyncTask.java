package com.cyvitia.services;

import android.os.AsyncTask;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * Base task that holds a weak reference to its parent. The reference is released
 * after the result has been delivered or when the task is cancelled.
 *
 * @param <Parent> type of the parent the task is bound to
 */
public abstract class ContextBoundAsyncTask<Parent, Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
	public Exception lastException;
	public WeakReference<Parent> contextRef;

	public ContextBoundAsyncTask(Parent context) {
		contextRef = new WeakReference<Parent>(context);
	}

	protected abstract Result runInBackground(final Params... params) throws InterruptedException;

	@Override
	protected final Result doInBackground(final Params... params) {
		Result res = null;
		// lastException is reset on every run. A RuntimeException or InterruptedException is
		// logged and stored, and the result is null.
		try {
			this.lastException = null;
			res = runInBackground(params);
		} catch (RuntimeException e) {
			lastException = e;
			Log.e("ContextBoundAsyncTask", "Failed to run the task.", e);
		} catch (InterruptedException e) {
			lastException = e;
			Log.e("ContextBoundAsyncTask", "Task has been interrupted.", e);
		}
		return res;
	}

	protected void onStart() {
	}

	@Override
	protected final void onPreExecute() {
		onStart();
	}

	protected void onResult(final Result result) {
	}

	@Override
	protected final void onPostExecute(final Result result) {
		// onResult runs before the reference is dropped, so subclasses can still reach the parent
		// through contextRef.
		this.onResult(result);
		contextRef.clear();
		contextRef = null;
	}

	@Override
	protected void onCancelled() {
		// After cancellation contextRef is null, so subclasses must check it before calling get().
		contextRef = null;
	}

}
