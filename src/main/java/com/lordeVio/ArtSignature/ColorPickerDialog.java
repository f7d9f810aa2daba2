/*
 * Shows a color picker with two swatches: an old panel fixed at the starting color and a new panel
 * that follows the picker. The picker reports each change through onColorChanged, which repaints
 * the new panel. Tapping the new panel hands its color to the OnColorPickedListener, while tapping
 * the old panel just closes the dialog. Window setup runs before initViews because a window
 * feature must be requested before content is set.
 */
package com.lordeVio.ArtSignature;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

public class ColorPickerDialog extends Dialog implements View.OnClickListener, OnColorChangedListener {

	private ColorPickerView colorPickerView;
	private ColorPickerPanelView oldColorPanel;
	private ColorPickerPanelView newColorPanel;
	
	private OnColorPickedListener listener;

	public ColorPickerDialog(Context context, int initialColor, OnColorPickedListener listener) {
		super(context);

		this.listener = listener;
		setup(initialColor);
	}

	private void setup(int initialColor) {
		getWindow().setFormat(PixelFormat.RGBA_8888);
		// requestFeature must come before setContentView, or Android throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		
		initViews(initialColor);
	}

	@SuppressLint("InflateParams")
	private void initViews(int initialColor) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_color_picker, null);
		setContentView(view);

		colorPickerView = (ColorPickerView) view.findViewById(R.id.color_picker_view);
		oldColorPanel = (ColorPickerPanelView) view.findViewById(R.id.old_color_panel);
		newColorPanel = (ColorPickerPanelView) view.findViewById(R.id.new_color_panel);

		((LinearLayout) oldColorPanel.getParent()).setPadding(Math.round(colorPickerView.getDrawingOffset()), 0, Math.round(colorPickerView.getDrawingOffset()), 0);
		oldColorPanel.setOnClickListener(this);
		newColorPanel.setOnClickListener(this);

		// The listener is registered before setColor, so any change callback that setColor makes
		// already reaches the new panel.
		colorPickerView.setOnColorChangedListener(this);
		// The old panel keeps the starting color for comparison and is not updated later.
		oldColorPanel.setColor(initialColor);
		colorPickerView.setColor(initialColor, true);		
	}


	@Override
	public void onColorChanged(int color) {
		newColorPanel.setColor(color);
	}

	/**
	 * Forwards to the picker view, which exists once the constructor has returned.
	 */
	public void setAlphaSliderVisible(boolean visible) {
		colorPickerView.setAlphaSliderVisible(visible);
	}

	@Override
	public void onClick(View v) 
	{
		// Every click dismisses the dialog. Only the new panel reports a color, and a null
		// listener means nothing is reported.
		switch (v.getId())
		{
		case R.id.new_color_panel:
			if (listener != null) 
			{
					listener.onColorPicked(newColorPanel.getColor());			
			}
			break;
		}		
		this.dismiss();
	}
	
}
