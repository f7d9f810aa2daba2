package com.app.util;

/**
 * Receives a Task's result on the UI thread.
 */
public interface ResultCallback {
	void onResult(Object result);
}
