package com.evberio.common.view.dateview;

import java.util.Calendar;

final class YearChangeListener implements NumberPicker.OnValueChangeListener {

	final DatePicker picker;

	YearChangeListener(DatePicker picker) {
		this.picker = picker;
	}

	@Override
	public final void onValueChange(int newVal) {
		// A new year can change February's length, so wheels are refreshed.
		picker.mCalendar.set(Calendar.YEAR, newVal);
		picker.refreshPickers();
	}
	
}
