/*
 * On a positive answer to the exit dialog, calls the ad helper's exit hook and then kills the
 * app's own process. Any other answer only dismisses the dialog.
 */
package com.lordeVio.ArtSignature;

import android.content.DialogInterface;

import com.app.util.AdHelper;

class ExitConfirmListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    ExitConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {            
            AdHelper.onAppExit2(activity.context);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        dialog.dismiss();
    }
}
