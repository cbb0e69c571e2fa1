/*
 * Formats millisecond timestamps as date strings through SimpleDateFormat.
 */
package com.evberio.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 毫秒时间格式化
 */
public final class DateUtils {

	/** 年月日 */
	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy年MM月dd");

	/**
	 * SimpleDateFormat keeps mutable state, so a shared instance such as DATE_FORMAT should be
	 * used by one thread at a time.
	 */
	public static String formatDate(long time, SimpleDateFormat format) {
		return format.format(new Date(time));
	}

	/** 当天日期，如 2014-05-06 */
	public static String getCurrentDate() {
		// Builds a new format on each call, so this path shares no formatter state.
		return formatDate(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd"));
	}
}
