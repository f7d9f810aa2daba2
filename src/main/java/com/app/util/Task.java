package com.app.util;

/**
 * Work that AsyncRunner runs off the UI thread.
 */
public interface Task {
	Object compute();
}
