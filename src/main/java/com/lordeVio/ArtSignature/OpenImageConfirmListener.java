/*
 * On a positive answer, opens the drawing panel on the image path at the position captured when
 * the item was tapped. Any answer dismisses the dialog. The position is fixed at construction, so
 * a later selection change does not alter which image opens.
 */
package com.lordeVio.ArtSignature;

import android.content.DialogInterface;

class OpenImageConfirmListener implements DialogInterface.OnClickListener {

    final ImageItemClickListener itemListener;
    private final int position;

    OpenImageConfirmListener(ImageItemClickListener itemListener, int position) {
        this.itemListener = itemListener;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The browse activity serves as the controller's context.
            ScreenController options = new ScreenController(itemListener.activity);
            // Passes false, whereas the main menu passes true with AppConfig.lastSignatureFile.
            options.openDrawPanel(itemListener.activity.images[position], false);
        }
        dialog.dismiss();
    }

}
