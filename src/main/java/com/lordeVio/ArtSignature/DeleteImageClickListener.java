/*
 * Handles the image browser's delete button. With no image list it shows a not-found message.
 * Otherwise it asks for confirmation and leaves the actual deletion to DeleteImageConfirmListener,
 * which reaches the activity through this listener.
 */
package com.lordeVio.ArtSignature;

import android.view.View;

import com.app.util.DialogUtil;

class DeleteImageClickListener implements android.view.View.OnClickListener {

    final ImageBrowseActivity activity;

    DeleteImageClickListener(ImageBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.images == null) {
            DialogUtil.showDialog(activity, R.string.notFound);
        } else {
            DialogUtil.showDialog(activity, R.string.MsgTitle, R.string.deleteImage, new DeleteImageConfirmListener(this), null);
        }
    }

}
