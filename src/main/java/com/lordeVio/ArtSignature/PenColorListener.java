package com.lordeVio.ArtSignature;

/**
 * Applies the picked color to the shared static panelView pen.
 */
class PenColorListener implements OnColorPickedListener {
	final DrawPanelActivity activity;
	
	PenColorListener(DrawPanelActivity activity){
		this.activity = activity;
	}

	@Override
	public void onColorPicked(int color) {
		DrawPanelActivity.panelView.setPenColor(color);
	}

}
