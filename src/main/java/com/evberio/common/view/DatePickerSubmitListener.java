package com.evberio.common.view;

import android.content.Intent;
import android.view.View;

import com.evberio.common.utils.ToastUtils;

/**
 * DatePickerView的提交按钮监听器
 */
final class DatePickerSubmitListener implements View.OnClickListener {
	final DatePickerView activity;

	DatePickerSubmitListener(DatePickerView activity) {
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
		if (activity.datePicker.getmCalendar().getTimeInMillis() < System.currentTimeMillis()) {
			activity.setResult(1, intent);
			activity.finish();
		} else {
			ToastUtils.showToast(activity, "日期不能大于当前时间");
		}
	}
}
