/*
 * Compound date view that inflates a layout with year, month and day NumberPickers and keeps them
 * in step with the Calendar mCalendar. The constructor seeds mCalendar from
 * DatePickerActivity.DEFAULT_DATE, sets the picker ranges and attaches the year, month and day
 * change listeners. Each listener writes its new value into mCalendar and then calls
 * refreshPickers, which copies the corrected date back into all three pickers. getDate reads the
 * pickers, while getDay, getMonth and getYear read mCalendar.
 */
package com.evberio.common.view.dateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.evberio.common.R;
import com.evberio.common.activity.DatePickerActivity;

import java.util.Calendar;

public class DatePicker extends FrameLayout{

	private Context context;
	/**
	 * Package-visible so the change listeners can update it directly; refreshPickers copies its
	 * fields into the pickers.
	 */
	Calendar mCalendar;
	private String[] monthNames;
	private NumberPicker yearPicker;
	private NumberPicker monthPicker;
	private NumberPicker dayPicker;
	
	public Calendar getmCalendar() {
		return mCalendar;
	}
	/**
	 * Swaps the calendar without touching the pickers, which keep their old values until the next
	 * refresh; setCalendar does both.
	 */
	public void setmCalendar(Calendar mCalendar) {
		this.mCalendar = mCalendar;
	}
	public DatePicker(final Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;

		if(mCalendar == null){
			mCalendar = Calendar.getInstance();
			// Calendar.set(year, month, date) takes a zero-based month, which matches the month
			// picker's 0..11 values.
			mCalendar.set(DatePickerActivity.DEFAULT_DATE[0], DatePickerActivity.DEFAULT_DATE[1],DatePickerActivity.DEFAULT_DATE[2]);
		}
		
		// Labels for month picker values 0..11, so value 0 is shown as "1" and value 11 as "12".
		monthNames = new String[]{"1","2","3","4","5","6","7","8","9","10","11","12"};
		
		
		LayoutInflater mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.common_date_picker, this, true);
		
		yearPicker = (NumberPicker) this.findViewById(R.id.date_year);
		monthPicker = (NumberPicker) this.findViewById(R.id.date_month);
		dayPicker = (NumberPicker) this.findViewById(R.id.date_day);
		
		dayPicker.setMinValue(1);
		dayPicker.setMaxValue(31);
		dayPicker.setValue(20);
		dayPicker.setFormatter(NumberPicker.TWO_DIGIT_FORMATTER);
		
		monthPicker.setMinValue(0);
		monthPicker.setMaxValue(11);
		monthPicker.setDisplayedValues(monthNames);
		monthPicker.setValue(mCalendar.get(Calendar.MONTH));
		
		yearPicker.setMinValue(1920);
		// The upper bound is the year before the current one, read from a fresh Calendar rather
		// than from mCalendar.
		yearPicker.setMaxValue(Calendar.getInstance().get(Calendar.YEAR)-1);
		yearPicker.setValue(mCalendar.get(Calendar.YEAR));
		
		monthPicker.setOnValueChangedListener(new MonthChangeListener(this));

		dayPicker.setOnValueChangedListener(new DayChangeListener(this));

		yearPicker.setOnValueChangedListener(new YearChangeListener(this));
		
		
		
		// Replaces the placeholder day value 20 with mCalendar's day, and narrows the day range to
		// the length of that month.
		refreshPickers();
	}

	public DatePicker(final Context context) {
		this(context, null);
	}

	public String getDate(){
		StringBuilder builder = new StringBuilder();
		// The month is stored zero-based, so 1 is added, and nothing is zero-padded: the fifth of
		// March in year Y comes out as "Y-3-5".
		builder.append(yearPicker.getValue()).append("-").append(monthPicker.getValue()+1).append("-").append(dayPicker.getValue());
		
		return builder.toString();
	}
	
	//所有的选择框数据变化，都将触发该刷新方法
	final void refreshPickers(){
		// The day range follows mCalendar's month, e.g. 1..28 for February of a non-leap year; it
		// is set before setValue so the day value fits inside it.
		dayPicker.setMinValue(mCalendar.getActualMinimum(Calendar.DATE));
		dayPicker.setMaxValue(mCalendar.getActualMaximum(Calendar.DATE));
		
		dayPicker.setValue(mCalendar.get(Calendar.DATE));
		monthPicker.setValue(mCalendar.get(Calendar.MONTH));
		yearPicker.setValue(mCalendar.get(Calendar.YEAR));
		
	}

		
	
	public int getDay(){
		return mCalendar.get(Calendar.DAY_OF_MONTH);
	}
	public int getMonth(){
		return mCalendar.get(Calendar.MONTH);
	}
	public int getYear(){
		return mCalendar.get(Calendar.YEAR);
	}
	/**
	 * Replaces the calendar and then syncs all three pickers to it.
	 */
	public void setCalendar(Calendar mCalendar){
		this.mCalendar = mCalendar;
		refreshPickers();
	}
 
}
