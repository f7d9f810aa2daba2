package com.app.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a Task on a worker thread and hands its result to the callback on the UI thread.
 */
public class AsyncRunner {

	private final ResultCallback callback;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public AsyncRunner(ResultCallback callback) {
		this.callback = callback;
	}

	public void execute(final Task task) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Object result = task.compute();
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onResult(result);
					}
				});
			}
		}).start();
	}
}
