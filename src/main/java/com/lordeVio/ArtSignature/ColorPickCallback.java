package com.lordeVio.ArtSignature;

import android.widget.TextView;

class ColorPickCallback implements OnColorPickedListener {

	private final TextView textView;
	private final TextView secondTextView;
	private final boolean applyToBackground;
	final ScreenController owner;

	ColorPickCallback(ScreenController controller, TextView textView1,
			boolean isBackground, TextView textView2) {
		owner = controller;
		textView = textView1;
		applyToBackground = isBackground;
		secondTextView = textView2;
	}

	/**
	 * The swatch gets the color as both text and background, so it shows as a solid block. The
	 * paired view takes it as text color for background picks and as background otherwise.
	 */
	@Override
	public void onColorPicked(int color) {
		textView.setTextColor(color);
		textView.setBackgroundColor(color);
		if (applyToBackground)
			secondTextView.setTextColor(color);
		else
			secondTextView.setBackgroundColor(color);

	}

}
