/*
 * Formats times as text with fixed numeric patterns, in Locale.CHINA and the device's default time
 * zone. The long arguments are milliseconds since the epoch.
 */
package com.star.app.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting. A new SimpleDateFormat per call, since it is not thread-safe.
 */
public class DateUtil {

	/**
	 * 购买时间, e.g. "2015-06-01 20:30"
	 */
	public static String convertTimestampToDateString(long time) {
		// The long is wrapped as milliseconds since the epoch.
		return format("yyyy-MM-dd HH:mm", new Date(time));
	}

	/**
	 * 微信支付交易起始时间 time_start, e.g. "20150601203000"
	 */
	public static String convertTimeToString(long time) {
		return format("yyyyMMddHHmmss", new Date(time));
	}

	/**
	 * 节目单日期标签, e.g. "06-01"
	 */
	public static String data2MonthDayStr(Date date) {
		return format("MM-dd", date);
	}

	/**
	 * 节目开始时间, e.g. "20:30"
	 */
	public static String data2Str(Date date) {
		return format("HH:mm", date);
	}

	private static String format(String pattern, Date date) {
		// The patterns use only numeric fields, so the locale does not change the digits. The time
		// zone is the device default.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}
}
