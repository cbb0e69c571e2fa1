/*
 * Long-press handler for a NumberPicker's step buttons that hides the soft keyboard, clears focus
 * and starts a repeating change upward for R.id.increment or downward for the other button.
 */
package com.evberio.common.view.dateview;

import android.view.View;

import com.evberio.common.R;

final class IncrementLongClickListener implements View.OnLongClickListener {

	final NumberPicker picker;

	IncrementLongClickListener(NumberPicker picker) {
		this.picker = picker;
	}

	@Override
	public final boolean onLongClick(View v) {
		picker.hideSoftInput();
		picker.inputText.clearFocus();
		// The same listener serves both buttons, so the view id decides the direction.
		if (v.getId() == R.id.increment) {
			picker.startLongPressChange(true);
		} else {
			picker.startLongPressChange(false);
		}
		// Returning true consumes the long press, so no ordinary click fires after it.
		return true;
	}

}
