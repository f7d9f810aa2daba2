package com.lordeVio.ArtSignature;

import android.widget.TextView;

class ColorPickCallback implements OnColorPickedListener {

	private final TextView textView;
	private final TextView secondTextView;
	private final boolean isFontColor;
	final ScreenController owner;

	ColorPickCallback(ScreenController controller, TextView textView1,
			boolean isFontColor, TextView textView2) {
		owner = controller;
		textView = textView1;
		this.isFontColor = isFontColor;
		secondTextView = textView2;
	}

	/**
	 * The swatch gets the color as both text and background, so it shows as a solid block. The
	 * paired view takes it as text color for font color picks and as background otherwise.
	 */
	@Override
	public void onColorPicked(int color) {
		textView.setTextColor(color);
		textView.setBackgroundColor(color);
		if (isFontColor)
			secondTextView.setTextColor(color);
		else
			secondTextView.setBackgroundColor(color);

	}

}
