/*
 * Closes the image browser only when the positive button is pressed. The dialog is dismissed for
 * every button, so cancelling keeps the browser open.
 */
package com.lordeVio.ArtSignature;

import android.content.DialogInterface;

class FinishConfirmListener implements android.content.DialogInterface.OnClickListener {

    final ImageBrowseActivity activity;

    FinishConfirmListener(ImageBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {            
            activity.finish();
        }
        dialog.dismiss();
    }
}
