/*
 * Maps the row chosen in a brush-size dialog list to a pen size on the activity's panel view.
 */
package com.lordeVio.ArtSignature;

import android.content.DialogInterface;

class BrushSizeClickListener implements android.content.DialogInterface.OnClickListener {
	
	final DrawPanelActivity activity;
	
	BrushSizeClickListener(DrawPanelActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Rows 0 to 3 give sizes 5, 10, 15 and 20. Any other index leaves the pen size as it was.
		if (which == 0) {
			activity.panelView.setPenSize(5);
		} else if (which ==  1) {				
			activity.panelView.setPenSize(10);
		} else if (which == 2) {
			activity.panelView.setPenSize(15);
		} else if (which == 3) {
			activity.panelView.setPenSize(20);
		}
	}

}
