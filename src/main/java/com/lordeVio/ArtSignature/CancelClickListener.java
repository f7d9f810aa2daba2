/*
 * Dialog click listener whose onClick does nothing, so a button wired to it adds no action of its
 * own.
 */
package com.lordeVio.ArtSignature;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final ScreenController options;

	CancelClickListener(ScreenController options) {
		this.options = options;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
