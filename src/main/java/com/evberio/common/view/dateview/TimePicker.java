/*
 * Compound time view with hour and minute NumberPickers and an am/pm TextSwitcher, inflated from a
 * layout and backed by the Calendar field calendar, which starts at the current time.
 * updateDisplay copies the calendar into the pickers, choosing a 0..23 or 1..12 hour range from
 * is24Hour. The minute and hour change listeners write picker values back into the calendar, and a
 * click on the switcher flips isAm and rolls the hour by 12. Some getters read the pickers
 * (getTime, getHour, getHourOfDay) and getMinute reads the calendar.
 */
package com.evberio.common.view.dateview;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;

import com.evberio.common.R;

import java.util.Calendar;

public class TimePicker extends FrameLayout implements View.OnClickListener {

	boolean is24Hour;
	boolean isAm = true;
	private Context context;

	
	private NumberPicker hourPicker;
	private NumberPicker minutePicker;
	private TextSwitcher ampmSwitcher;
	Calendar calendar;
	
	public TimePicker(final Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;

		calendar = Calendar.getInstance();
		
		LayoutInflater mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.common_time_picker, this, true);
		
		hourPicker = (NumberPicker) this.findViewById(R.id.time_hours);
		minutePicker = (NumberPicker) this.findViewById(R.id.time_minutes);
		ampmSwitcher = (TextSwitcher) this.findViewById(R.id.time_switcher);
		
		minutePicker.setMinValue(0);
		minutePicker.setMaxValue(59);
		minutePicker.setFormatter(NumberPicker.TWO_DIGIT_FORMATTER);
		hourPicker.setFormatter(NumberPicker.TWO_DIGIT_FORMATTER);
		
		// Taken from the device's 12/24-hour setting; setIs24Hour changes only the flag, and it
		// takes effect at the next updateDisplay call, made by setCalendar.
		is24Hour = DateFormat.is24HourFormat(context);

		ampmSwitcher.setOnClickListener(this);
		
		
		minutePicker.setOnValueChangedListener(new MinuteChangeListener(this));

		hourPicker.setOnValueChangedListener(new HourChangeListener(this));
		
		updateDisplay();
	}

	public TimePicker(final Context context) {
		this(context, null);
	}

	private void updateDisplay(){
		System.out.println(calendar.getTime());
		if(is24Hour){//24小时模式，无AM/PM，下午1点显示为13:00
			hourPicker.setMinValue(0);
			hourPicker.setMaxValue(23);
			hourPicker.setValue(calendar.get(Calendar.HOUR_OF_DAY));
			ampmSwitcher.setVisibility(View.GONE);
		}
		else{
			hourPicker.setMinValue(1);
			hourPicker.setMaxValue(12);
			hourPicker.setValue(calendar.get(Calendar.HOUR));
			if(calendar.get(Calendar.AM_PM)== Calendar.PM){
				isAm = false;
				ampmSwitcher.setText("pm");
			}
			else{
				isAm = true;
				ampmSwitcher.setText("am");
			}
			ampmSwitcher.setVisibility(View.VISIBLE);
		}
			
		minutePicker.setValue(calendar.get(Calendar.MINUTE));
		
		
	}
	
	public void setIs24Hour(boolean is24Hour){
		this.is24Hour = is24Hour;
	}
	
	public String getTime(){
		
		// Neither field is zero-padded, so 9:05 in 12-hour morning mode comes out as "9:5 am".
		String time = is24Hour?new StringBuilder().append(hourPicker.getValue()).append(":").append(minutePicker.getValue()).toString():
			new StringBuilder().append(hourPicker.getValue()).append(":").append(minutePicker.getValue()).append(" ").append(isAm?"am":"pm").toString();
		return time;
	}

	public int getHourOfDay(){
		// in 12-hour mode, 12 am is hour 0 and 12 pm is hour 12
		return is24Hour?hourPicker.getValue():isAm?hourPicker.getValue()%12:hourPicker.getValue()%12+12;
	}
	
	/**
	 * Returns the raw picker value, 1..12 in 12-hour mode, with no am/pm adjustment.
	 */
	public int getHour(){
		return hourPicker.getValue();
	}
	
	public int getMinute(){
		return calendar.get(Calendar.MINUTE);
	}
	
	public void setCalendar(Calendar calendar){
		// Copies only the hour of day and minute; this view's calendar keeps its own date.
		this.calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
		this.calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
		updateDisplay();
	}

	@Override
	public void onClick(View v) {
		isAm = !isAm;
		if(isAm){
			// roll shifts HOUR_OF_DAY within 0..23 without changing the date, so 14 becomes 2 and
			// 2 + 12 becomes 14.
			calendar.roll(Calendar.HOUR_OF_DAY, -12);
			ampmSwitcher.setText("am");
		}
		else{
			calendar.roll(Calendar.HOUR_OF_DAY, 12);
			ampmSwitcher.setText("pm");
		}
		
	}

}
