/*
 * Handles the picker's submit button: it copies the picked date into the activity fields and into
 * a result intent, and closes the activity only for a date before the present moment.
 */
package com.evberio.common.activity;

import android.content.Intent;
import android.view.View;

import com.evberio.common.utils.ToastUtils;

/**
 * 提交按钮的监听器
 */
final class DatePickerSubmitListener implements android.view.View.OnClickListener {
	final DatePickerActivity activity;

	DatePickerSubmitListener(DatePickerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.year = activity.datePicker.getYear();
		activity.month = activity.datePicker.getMonth();
		activity.day = activity.datePicker.getDay();
		Intent intent = new Intent();
		intent.putExtra("year", activity.year);
		intent.putExtra("month", activity.month);
		intent.putExtra("day", activity.day);
		// Only a date earlier than now is accepted, with result code 1. Otherwise a toast is shown
		// and the activity stays open, although its fields already hold the rejected date.
		if (activity.datePicker.getmCalendar().getTimeInMillis() < System.currentTimeMillis()) {
			activity.setResult(1, intent);
			activity.finish();
		} else {
			ToastUtils.showToast(activity, "日期不能大于当前时间");
		}
	}
}
