/*
 * Writes the day picker's new value into the DatePicker's calendar and refreshes all pickers; the
 * day picker's range is already limited to the current month's length.
 */
package com.evberio.common.view.dateview;

import java.util.Calendar;

final class DayChangeListener implements NumberPicker.OnValueChangeListener {

	final DatePicker picker;

	DayChangeListener(DatePicker picker) {
		this.picker = picker;
	}

	@Override
	public final void onValueChange(int newVal) {
		picker.mCalendar.set(Calendar.DAY_OF_MONTH, newVal);
		picker.refreshPickers();
	}
	
}
