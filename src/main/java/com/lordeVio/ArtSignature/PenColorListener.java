package com.lordeVio.ArtSignature;

/**
 * Applies the picked color to the pen of the activity's panelView.
 */
class PenColorListener implements OnColorPickedListener {
	final DrawPanelActivity activity;
	
	PenColorListener(DrawPanelActivity activity){
		this.activity = activity;
	}

	@Override
	public void onColorPicked(int color) {
		activity.panelView.setPenColor(color);
	}

}
