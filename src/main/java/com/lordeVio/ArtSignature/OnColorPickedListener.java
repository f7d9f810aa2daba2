/*
 * Callback through which ColorPickerDialog delivers the color from its new-color panel.
 */
package com.lordeVio.ArtSignature;

public interface OnColorPickedListener {
	void onColorPicked(int color);
}
