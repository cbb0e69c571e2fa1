/*
 * Writes the hour picker's new value into the TimePicker's calendar HOUR field; the display is not
 * refreshed here.
 */
package com.evberio.common.view.dateview;

import java.util.Calendar;

final class HourChangeListener implements NumberPicker.OnValueChangeListener {

	final TimePicker picker;

	HourChangeListener(TimePicker picker) {
		this.picker = picker;
	}

	@Override
	public final void onValueChange(int newVal) {
		picker.calendar.set(Calendar.HOUR, newVal);
	}
	
}
