/*
 * Turns a timestamp string into a Chinese display label. Each public method normalizes the input
 * to 13 digits of milliseconds with padTimestamp and parses it. It then picks a label either by
 * time elapsed since now or by comparing calendar year, month and day with today. Null or empty
 * input returns "", and any parse or format error is caught and also returns "".
 */
package com.evberio.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 时间格式化
 * 
 *
 */
public final class TimeFormatter {

	private static long dayCount = 7;

	private static String padTimestamp(String time) {
		if (time == null || "".equals(time)) {
			return "";
		} else {
			// Pads short input with zeros and cuts long input to 13 characters. Seconds
			// "1234567890" become "1234567890000", and microseconds "1234567890123456" become
			// "1234567890123".
			String padStr = time + "00000000000000";
			StringBuffer strBuff = new StringBuffer(padStr);
			return strBuff.substring(0, 13);
		}
	}

	/**
	 * 格式化成友好说明显示
	 * 
	 * @param time
	 * @return
	 */
	public static String formatFriendly(String time) {
		if (time == null || "".equals(time)) {
			return "";
		}
		String ftime = "";
		try {
			long timeLong = Long.parseLong(padTimestamp(time));
			// A future timestamp gives a negative difference, so it also falls into this just-now
			// case.
			if (System.currentTimeMillis() - timeLong < 60 * 1000) {
				ftime = "刚刚";
			} else if (System.currentTimeMillis() - timeLong < 30 * 60
					* 1000) {
				// Integer division rounds down: a difference of 125000 ms gives 125000/1000/60 = 2
				// minutes.
				ftime = (System.currentTimeMillis() - timeLong) / 1000 / 60
						+ "分钟前";
			} else {
				Calendar currentDate = Calendar.getInstance();
				Calendar oldDate = Calendar.getInstance();
				oldDate.setTimeInMillis(timeLong);
				if (oldDate.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR)
						&& oldDate.get(Calendar.MONTH) == currentDate
								.get(Calendar.MONTH)
						&& oldDate.get(Calendar.DAY_OF_MONTH) == currentDate
								.get(Calendar.DAY_OF_MONTH)) {
					// Chinese characters are not pattern letters for SimpleDateFormat, so they are
					// copied as literals around the time fields.
					SimpleDateFormat sdf = new SimpleDateFormat("今天 HH:mm");
					ftime = sdf.format(oldDate.getTime());
				} else if (oldDate.get(Calendar.YEAR) == currentDate
						.get(Calendar.YEAR)
						&& oldDate.get(Calendar.MONTH) == currentDate
								.get(Calendar.MONTH)
						&& oldDate.get(Calendar.DAY_OF_MONTH) == (currentDate
								.get(Calendar.DAY_OF_MONTH) - 1)) {
					// The yesterday test subtracts one from today's day of month within the same
					// month. On the 1st, the previous month's last day fails it and falls through
					// to the month-day format.
					SimpleDateFormat sdf = new SimpleDateFormat("昨天");
					ftime = sdf.format(oldDate.getTime());
				} else if (oldDate.get(Calendar.YEAR) == currentDate
						.get(Calendar.YEAR)
						&& oldDate.get(Calendar.MONTH) == currentDate
								.get(Calendar.MONTH)
						&& oldDate.get(Calendar.DAY_OF_MONTH) == (currentDate
								.get(Calendar.DAY_OF_MONTH) - 2)) {
					SimpleDateFormat sdf = new SimpleDateFormat("前天");
					ftime = sdf.format(oldDate.getTime());
				} else if (oldDate.get(Calendar.YEAR) == currentDate
						.get(Calendar.YEAR)) {
					// Other dates in the current year omit the year; dates in any other year
					// include it.
					SimpleDateFormat sdf = new SimpleDateFormat("M月d日");
					ftime = sdf.format(oldDate.getTime());
				} else {
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月d日");
					ftime = sdf.format(oldDate.getTime());
				}
			}
		} catch (Exception e) {
			ftime = "";
			e.printStackTrace();
		}
		return ftime;
	}

	/**
	 * 格式化成带具体发布时间的时间格式
	 * 
	 * @param time
	 * @return
	 */
	public static String formatWithTime(String time) {
		if (time == null || "".equals(time)) {
			return "";
		}
		String ftime = "";
		try {
			long timeLong = Long.parseLong(padTimestamp(time));
			Calendar currentDate = Calendar.getInstance();
			Calendar oldDate = Calendar.getInstance();
			oldDate.setTimeInMillis(timeLong);
			// Unlike formatFriendly, this method has no elapsed-time cases; a time from today
			// shows only hour and minute.
			if (oldDate.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR)
					&& oldDate.get(Calendar.MONTH) == currentDate
							.get(Calendar.MONTH)
					&& oldDate.get(Calendar.DAY_OF_MONTH) == currentDate
							.get(Calendar.DAY_OF_MONTH)) {
				SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
				ftime = sdf.format(oldDate.getTime());
			} else if (oldDate.get(Calendar.YEAR) == currentDate
					.get(Calendar.YEAR)
					&& oldDate.get(Calendar.MONTH) == currentDate
							.get(Calendar.MONTH)
					&& oldDate.get(Calendar.DAY_OF_MONTH) == (currentDate
							.get(Calendar.DAY_OF_MONTH) - 1)) {
				SimpleDateFormat sdf = new SimpleDateFormat("昨天 HH:mm");
				ftime = sdf.format(oldDate.getTime());
			} else if (oldDate.get(Calendar.YEAR) == currentDate
					.get(Calendar.YEAR)
					&& oldDate.get(Calendar.MONTH) == currentDate
							.get(Calendar.MONTH)
					&& oldDate.get(Calendar.DAY_OF_MONTH) == (currentDate
							.get(Calendar.DAY_OF_MONTH) - 2)) {
				SimpleDateFormat sdf = new SimpleDateFormat("前天 HH:mm");
				ftime = sdf.format(oldDate.getTime());
			} else if (oldDate.get(Calendar.YEAR) == currentDate
					.get(Calendar.YEAR)) {
				SimpleDateFormat sdf = new SimpleDateFormat("M月d日 HH:mm");
				ftime = sdf.format(oldDate.getTime());
			} else {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月d日 HH:mm");
				ftime = sdf.format(oldDate.getTime());
			}
		} catch (Exception e) {
			ftime = "";
			e.printStackTrace();
		}
		return ftime;
	}

	/**
	 * 格式化成系统相对时间
	 * 
	 * @param time
	 * @return
	 */
	public static String formatRelative(String time) {
		if (time == null || "".equals(time)) {
			return "";
		}
		String ftime = "";
		try {
			long timeLong = Long.parseLong(padTimestamp(time));
			if (System.currentTimeMillis() - timeLong < 60 * 1000) {
				ftime = "刚刚";
			} else if (System.currentTimeMillis() - timeLong < 60 * 60
					* 1000) {
				ftime = (System.currentTimeMillis() - timeLong) / 1000 / 60
						+ "分钟前";
			} else if (System.currentTimeMillis() - timeLong < 24 * 60 * 60
					* 1000) {
				// Hours also round down: 5400000 ms is 90 minutes and shows as 1 hour.
				ftime = (System.currentTimeMillis() - timeLong) / 1000 / 60
						/ 60 + "小时前";
			} else if (System.currentTimeMillis() - timeLong < 2 * 24 * 60
					* 60 * 1000) {
				// From here on the labels count elapsed 24-hour spans, not calendar days, so 30
				// hours ago is labelled yesterday even when it fell two dates back. The largest
				// bound, 3*24*60*60*1000 = 259200000, is computed in int and stays below the int
				// limit.
				ftime = "昨天";
			} else if (System.currentTimeMillis() - timeLong < 3 * 24
					* 60 * 60 * 1000) {
				ftime = "前天";
			} else {
				Calendar currentDate = Calendar.getInstance();
				Calendar oldDate = Calendar.getInstance();
				oldDate.setTimeInMillis(timeLong);

				if (oldDate.get(Calendar.YEAR) == currentDate
						.get(Calendar.YEAR)) {
					SimpleDateFormat sdf = new SimpleDateFormat("M月d日");
					ftime = sdf.format(oldDate.getTime());
				} else {
					// Dates from other years use dashes instead of the Chinese unit format.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
					ftime = sdf.format(oldDate.getTime());
				}
			}
		} catch (Exception e) {
			ftime = "";
			e.printStackTrace();
		}
		return ftime;
	}

	/**
	 * 月日显示
	 * 
	 * @param time
	 * @return
	 */
	public static String formatShortDate(String time) {
		if (time == null || "".equals(time)) {
			return "";
		}
		String ftime = "";
		try {
			long timeLong = Long.parseLong(padTimestamp(time));
			if (System.currentTimeMillis() - timeLong < 60 * 1000) {
				ftime = "刚刚";
			} else if (System.currentTimeMillis() - timeLong < 60 * 60
					* 1000) {
				ftime = (System.currentTimeMillis() - timeLong) / 1000 / 60
						+ "分钟前";
			} else if (System.currentTimeMillis() - timeLong < 24 * 60 * 60
					* 1000) {
				ftime = (System.currentTimeMillis() - timeLong) / 1000 / 60
						/ 60 + "小时前";
			} else if (System.currentTimeMillis() - timeLong < 2 * 24 * 60
					* 60 * 1000) {
				ftime = "昨天";
			} else if (System.currentTimeMillis() - timeLong < 3 * 24
					* 60 * 60 * 1000) {
				ftime = "前天";
			} else {
				Calendar currentDate = Calendar.getInstance();
				Calendar oldDate = Calendar.getInstance();
				oldDate.setTimeInMillis(timeLong);

				if (oldDate.get(Calendar.YEAR) == currentDate
						.get(Calendar.YEAR)) {
					// Both branches use the same pattern, so the year is never shown; 5 March
					// renders as "053月".
					SimpleDateFormat sdf = new SimpleDateFormat("ddM月");
					ftime = sdf.format(oldDate.getTime());
				} else {
					SimpleDateFormat sdf = new SimpleDateFormat("ddM月");
					ftime = sdf.format(oldDate.getTime());
				}
			}
		} catch (Exception e) {
			ftime = "";
			e.printStackTrace();
		}
		return ftime;
	}

}
