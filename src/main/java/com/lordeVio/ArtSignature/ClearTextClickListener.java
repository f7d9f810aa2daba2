/*
 * Empties the given text field when clicked. If a ClearButtonVisibilityWatcher watches the same
 * field, that edit makes it hide the clear button.
 */
package com.lordeVio.ArtSignature;

import android.view.View;
import android.widget.EditText;

class ClearTextClickListener implements View.OnClickListener {
	final ScreenController options;
	private final EditText textField;

	ClearTextClickListener(ScreenController options, EditText textField) {
		this.options = options;
		this.textField = textField;
	}

	@Override
	public void onClick(View v) {
		textField.setText("");
	}

}
