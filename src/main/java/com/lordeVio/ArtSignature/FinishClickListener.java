/*
 * Closes the image browser when clicked, returning to the activity beneath it on the back stack.
 */
package com.lordeVio.ArtSignature;

import android.view.View;

class FinishClickListener implements android.view.View.OnClickListener {

    final ImageBrowseActivity activity;

    FinishClickListener(ImageBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
