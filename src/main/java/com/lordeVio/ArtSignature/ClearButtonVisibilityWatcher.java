/*
 * Keeps a clear button's visibility in step with a text field. After each edit, the button shows
 * when the field holds text and hides when it is empty.
 */
package com.lordeVio.ArtSignature;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

class ClearButtonVisibilityWatcher implements TextWatcher {
	final ScreenController options;
	private final EditText textField;
	private final Button clearButton;

	ClearButtonVisibilityWatcher(ScreenController options,
			EditText textField, Button clearButton) {
		this.options = options;
		this.textField = textField;
		this.clearButton = clearButton;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Reads the field rather than s. INVISIBLE keeps the button's layout space, so nearby
		// views do not shift when it toggles.
		if (TextUtils.isEmpty(textField.getText())) {
			clearButton.setVisibility(View.INVISIBLE);
		} else {
			clearButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Only the after-edit callback matters here, so the other two stay empty.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
