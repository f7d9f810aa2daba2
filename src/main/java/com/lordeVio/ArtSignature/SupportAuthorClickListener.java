/*
 * A dialog button handler that keeps a ScreenController only to pass its activity to AdHelper. It
 * creates a new AdHelper on each positive press instead of keeping one in a field.
 */
package com.lordeVio.ArtSignature;

import android.content.DialogInterface;

import com.app.util.AdHelper;

/**
 * Only the positive button calls AdHelper.showRecommend; every button dismisses the dialog.
 */
class SupportAuthorClickListener implements DialogInterface.OnClickListener {
	final ScreenController options;

	SupportAuthorClickListener(ScreenController options) {
		this.options = options;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			AdHelper ad = new AdHelper();
			ad.showRecommend(options.activity, 0);
		}
		dialog.dismiss();
	}
}
