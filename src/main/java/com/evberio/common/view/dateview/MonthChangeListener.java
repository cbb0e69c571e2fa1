/*
 * Moves the DatePicker's calendar to the newly picked month while keeping the day valid, then
 * refreshes all pickers.
 */
package com.evberio.common.view.dateview;

import java.util.Calendar;

final class MonthChangeListener implements NumberPicker.OnValueChangeListener {

	final DatePicker picker;

	MonthChangeListener(DatePicker picker) {
		this.picker = picker;
	}

	@Override
	public final void onValueChange(int newVal) {
		int day = picker.mCalendar.get(Calendar.DAY_OF_MONTH);
		// Setting the day to 1 first stops a day such as 31 from rolling the calendar into the
		// following month when the month changes.
		picker.mCalendar.set(Calendar.DAY_OF_MONTH, 1);
		picker.mCalendar.set(Calendar.MONTH, newVal);
		// Restores the old day, capped at the new month's length: the 31st followed by a switch to
		// February of a non-leap year gives the 28th.
		picker.mCalendar.set(Calendar.DAY_OF_MONTH, Math.min(day, picker.mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
		picker.refreshPickers();
	}
	
}
