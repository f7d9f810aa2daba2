/*
 * Callback that ColorPickerDialog implements to receive each color change from its picker view.
 */
package com.lordeVio.ArtSignature;

public interface OnColorChangedListener {
	void onColorChanged(int newColor);
}
