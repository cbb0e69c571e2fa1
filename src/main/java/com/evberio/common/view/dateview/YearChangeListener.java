/*
 * Moves the DatePicker's calendar to the newly picked year while keeping the day valid, then
 * refreshes all pickers.
 */
package com.evberio.common.view.dateview;

import java.util.Calendar;

final class YearChangeListener implements NumberPicker.OnValueChangeListener {

	final DatePicker picker;

	YearChangeListener(DatePicker picker) {
		this.picker = picker;
	}

	@Override
	public final void onValueChange(int newVal) {
		int day = picker.mCalendar.get(Calendar.DAY_OF_MONTH);
		// Setting the day to 1 before the year change keeps a day like February 29 from
		// overflowing into March in a non-leap year.
		picker.mCalendar.set(Calendar.DAY_OF_MONTH, 1);
		picker.mCalendar.set(Calendar.YEAR, newVal);
		// Restores the old day, capped at the month's length in the new year: February 29 becomes
		// February 28 when the new year is not a leap year.
		picker.mCalendar.set(Calendar.DAY_OF_MONTH, Math.min(day, picker.mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
		picker.refreshPickers();
	}
	
}
