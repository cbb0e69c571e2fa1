/*
 * Shows a date picker screen preloaded with a year, month and day read from the launching intent,
 * falling back to DEFAULT_DATE for any missing extra; the submit button's clicks go to a
 * DatePickerSubmitListener built around this activity.
 */
package com.evberio.common.view;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.evberio.common.R;
import com.evberio.common.baseactivity.TrackActivity;
import com.evberio.common.view.dateview.DatePicker;

import java.util.Calendar;

public class DatePickerView extends TrackActivity {
	/**
	 * Holds year, month and day in that order; the month is zero-based as Calendar expects, so 0
	 * means January.
	 */
	public static final int[] DEFAULT_DATE = {1995, 0, 1};
	private TextView titleView;
	private Button submitButton;
	DatePicker datePicker;
	int year;
	int month;
	int day;
	private Calendar calendar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_date_picker_view);
		calendar = Calendar.getInstance();
		year = getIntent().getIntExtra("year", DEFAULT_DATE[0]);
		// The month extra goes straight into Calendar.set, so callers must send the zero-based
		// value.
		month = getIntent().getIntExtra("month", DEFAULT_DATE[1]);
		day = getIntent().getIntExtra("day", DEFAULT_DATE[2]);
		calendar.set(year, month, day);
		titleView = (TextView) findViewById(R.id.common_title_datepicker);
		datePicker = (DatePicker) findViewById(R.id.common_date_picker);
		submitButton = (Button) findViewById(R.id.common_submit_datepicker);
		datePicker.setCalendar(calendar);
		submitButton.setOnClickListener(new DatePickerSubmitListener(this));
	}
}
