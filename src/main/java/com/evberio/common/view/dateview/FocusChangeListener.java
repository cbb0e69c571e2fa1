/*
 * Focus handler for a NumberPicker's text field: it selects all text on focus, and on focus loss
 * it clears the selection and calls validateInput with the view.
 */
package com.evberio.common.view.dateview;

import android.view.View;

final class FocusChangeListener implements View.OnFocusChangeListener {

	final NumberPicker picker;

	FocusChangeListener(NumberPicker picker) {
		this.picker = picker;
	}

	@Override
	public final void onFocusChange(final View v, final boolean hasFocus) {
		if (hasFocus) {
			picker.inputText.selectAll();
		} else {
			picker.inputText.setSelection(0, 0);
			picker.validateInput(v);
		}
	}
}
