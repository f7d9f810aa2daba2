/*
 * When a gallery item is tapped, asks whether to open that image in the drawing panel. The tapped
 * position goes to OpenImageConfirmListener so it is kept until the user answers.
 */
package com.lordeVio.ArtSignature;

import android.view.View;
import android.widget.AdapterView;

import com.app.util.DialogUtil;

class ImageItemClickListener implements AdapterView.OnItemClickListener {

    final ImageBrowseActivity activity;

    ImageItemClickListener(ImageBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        DialogUtil.showDialog(activity, R.string.MsgTitle, R.string.gotoDrawPanel, new OpenImageConfirmListener(this, position), null);
    }
}
