/*
 * Writes the minute picker's new value into the TimePicker's calendar MINUTE field, which is what
 * TimePicker.getMinute later reads.
 */
package com.evberio.common.view.dateview;

import java.util.Calendar;

final class MinuteChangeListener implements NumberPicker.OnValueChangeListener {

	final TimePicker picker;

	MinuteChangeListener(TimePicker picker) {
		this.picker = picker;
	}

	@Override
	public final void onValueChange(int newVal) {
		picker.calendar.set(Calendar.MINUTE, newVal);
	}
	
}
