/*
 * Restyles a spinner's selected row each time a selection happens. OptionSpinnerHelper attaches
 * one listener per spinner.
 */
package com.lordeVio.ArtSignature;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class SpinnerItemSelectedListener implements
		AdapterView.OnItemSelectedListener {
	final OptionSpinnerHelper owner;

	SpinnerItemSelectedListener(OptionSpinnerHelper helper) {
		owner = helper;
	}

	/**
	 * The cast relies on the row being a TextView, as simple_spinner_item makes it. The text
	 * becomes black, 18 sp and centered, on one line ending in an ellipsis, with a grey shadow.
	 */
	@Override
	public void onItemSelected(AdapterView view, View aview, int position,
			long id) {
			//这里的aview是一个TextView对象
			((TextView) aview).setTextColor(Color.BLACK);
			((TextView) aview).setTextSize(18F);
			((TextView) aview).setGravity(Gravity.CENTER_HORIZONTAL);
			((TextView) aview).setShadowLayer(1F, 0.0F, 1.0F,Color.parseColor("#c1c1c1"));
			((TextView) aview).setEllipsize(TextUtils.TruncateAt.END);
			((TextView) aview).setSingleLine(true);
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}
}
