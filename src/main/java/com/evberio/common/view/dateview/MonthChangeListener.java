package com.evberio.common.view.dateview;

import java.util.Calendar;

final class MonthChangeListener implements NumberPicker.OnValueChangeListener {

	final DatePicker picker;

	MonthChangeListener(DatePicker picker) {
		this.picker = picker;
	}

	@Override
	public final void onValueChange(int newVal) {
		// Wheel values 0..11 map straight onto Calendar.MONTH.
		picker.mCalendar.set(Calendar.MONTH, newVal);
		picker.refreshPickers();
	}
	
}
