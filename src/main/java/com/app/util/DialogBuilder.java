package com.app.util;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * The app's dialog builder; the platform's AlertDialog.Builder does all it needs.
 */
public class DialogBuilder extends AlertDialog.Builder {

	public DialogBuilder(Activity activity) {
		super(activity);
	}
}
