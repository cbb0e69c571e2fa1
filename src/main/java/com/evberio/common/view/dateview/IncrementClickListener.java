/*
 * Click handler shared by a NumberPicker's step buttons. It hides the soft keyboard, drops focus
 * from the text field, then steps the value up by one if the view is R.id.increment and down for
 * any other view.
 */
package com.evberio.common.view.dateview;

import android.view.View;

import com.evberio.common.R;

final class IncrementClickListener implements View.OnClickListener {

	final NumberPicker picker;

	IncrementClickListener(NumberPicker picker) {
		this.picker = picker;
	}

	@Override
	public final void onClick(View v) {
		picker.hideSoftInput();
		picker.inputText.clearFocus();
		if (v.getId() == R.id.increment) {
			picker.changeValueByOne(true);
		} else {
			picker.changeValueByOne(false);
		}
	}
}
