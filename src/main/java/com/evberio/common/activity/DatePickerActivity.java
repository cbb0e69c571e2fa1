/*
 * Shows a date picker seeded from the "year", "month" and "day" extras and returns the chosen date
 * through DatePickerSubmitListener. onCreate copies the extras into the fields, builds a Calendar
 * from them and hands it to the picker. The listener later reads the picker back into those same
 * package-visible fields.
 */
package com.evberio.common.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.evberio.common.R;
import com.evberio.common.baseactivity.TrackActivity;
import com.evberio.common.view.dateview.DatePicker;

import java.util.Calendar;

/**
 * 时间选择控件
 */
public class DatePickerActivity extends TrackActivity {
	/** 默认时间 **/
	public static final int[] DEFAULT_DATE = new int[] { 1995, 0, 1 };
	/** 日历控件 **/
	private Calendar calendar;
	/** 标题栏 **/
	private TextView titleView;
	/** 时间选择控件 **/
	DatePicker datePicker;
	/** 提交按钮 **/
	private Button submitButton;
	/** 设置好的时间的年份 **/
	int year;
	/** 设置好的时间的月份 **/
	int month;
	/** 设置好的时间的日期 **/
	int day;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_date_picker_view);
		calendar = Calendar.getInstance();
		year = getIntent().getIntExtra("year", DEFAULT_DATE[0]);
		month = getIntent().getIntExtra("month", DEFAULT_DATE[1]);
		day = getIntent().getIntExtra("day", DEFAULT_DATE[2]);
		// Calendar months start at 0, so the default {1995, 0, 1} gives 1 January 1995. The hour,
		// minute and second keep the current time taken by getInstance.
		calendar.set(year, month, day);
		titleView = (TextView) findViewById(R.id.common_title_datepicker);
		datePicker = (DatePicker) findViewById(R.id.common_date_picker);
		submitButton = (Button) findViewById(R.id.common_submit_datepicker);
		datePicker.setCalendar(calendar);
		submitButton.setOnClickListener(new DatePickerSubmitListener(this));
	}
}
