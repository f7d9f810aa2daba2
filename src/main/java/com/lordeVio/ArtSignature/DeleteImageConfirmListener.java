/*
 * On a positive answer, deletes the file at the browser's current position and rebuilds the
 * gallery from the shortened path list. It reaches the activity through the
 * DeleteImageClickListener that created it and relies on activity.position matching the selected
 * image. Deleting the only image sets the list to null and closes the browser. A failed delete
 * shows a message with the path and leaves the list as it was.
 */
package com.lordeVio.ArtSignature;

import android.content.DialogInterface;

import com.app.util.DialogUtil;
import com.app.util.FileUtil;

import java.io.File;

class DeleteImageConfirmListener implements android.content.DialogInterface.OnClickListener {

    final DeleteImageClickListener deleteListener;

    DeleteImageConfirmListener(DeleteImageClickListener deleteListener) {
        this.deleteListener = deleteListener;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // position is kept current by ImageSpinnerSelectionListener as the gallery selection
            // changes.
            File file = new File(deleteListener.activity.images[deleteListener.activity.position]);
            FileUtil fd = new FileUtil();
            boolean result = fd.deleteRecursive(file);
            if (result) {
                // With two or more paths, at least one remains. For example, deleting index 1 of
                // [a, b, c] leaves [a, c].
                if (deleteListener.activity.images.length >= 2) {
                    // copy every path except the deleted one
                    String[] newDirs = new String[deleteListener.activity.images.length - 1];
                    int counter = 0;
                    for (int f = 0; f < deleteListener.activity.images.length; ++f) {
                        if (f != deleteListener.activity.position) {
                            newDirs[counter] = deleteListener.activity.images[f];
                            ++counter;
                        }
                    }
                    deleteListener.activity.images = newDirs;
                    // A new adapter is needed because ImageBrowseAdapter copies the images
                    // reference in its constructor, so the old adapter still holds the old array.
                    ImageBrowseAdapter adapter = new ImageBrowseAdapter(deleteListener.activity, deleteListener.activity);
                    deleteListener.activity.gallery.setAdapter(adapter);
                    // Selects the item before the deleted one; for example, deleting index 2 of 4
                    // selects index 1, and deleting index 0 selects the new first item.
                    deleteListener.activity.gallery.setSelection(Math.max(deleteListener.activity.position - 1, 0));
                } else {
                    // Only one path existed, so nothing is left to browse.
                    deleteListener.activity.images = null;
                    deleteListener.activity.finish();
                }
            } else {
                DialogUtil.showDialog(deleteListener.activity,
                        deleteListener.activity.getString(R.string.deleteFailure) + "\n" + deleteListener.activity.images[deleteListener.activity.position]);
            }
        }
        // Runs for every button, so a negative answer just closes the dialog.
        dialog.dismiss();
    }

}
