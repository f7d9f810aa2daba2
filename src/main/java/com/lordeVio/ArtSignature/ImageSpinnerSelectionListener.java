/*
 * Tracks the gallery selection. Each newly selected item shows its file path in the counter view
 * and becomes activity.position, which the delete listeners use to pick the file.
 */
package com.lordeVio.ArtSignature;

import android.view.View;
import android.widget.AdapterView;

class ImageSpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    final ImageBrowseActivity activity;
    ImageSpinnerSelectionListener(ImageBrowseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        activity.counterView.setText(activity.images[position]);
        activity.position = position;
    }
    @Override    
    public void onNothingSelected(AdapterView parent) {}
}
