/*
 * Removes three statistics entries from the shared preferences in one edit.
 */
package com.star.app.tvhelper.util;

import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.statistic.UserActionInfoUtil;

/**
 * Called first on the splash screen so that each launch rebuilds its statistics: the user action
 * info (rebuilt right after by UserActionInfoUtil) and the statistics session (fetched again by
 * the next report). The device info stays: it does not change between launches, and
 * DeviceInfoUtil builds it only once a process.
 */
public class StatisticUtil {

	public static void clearStatisticCache() {
		// The second key must stay equal to SessionInfoUtil's private SESSION_INFO_KEY, as no
		// shared constant links them. commit writes synchronously.
		TVHelperServiceFactory.sp.edit()
				.remove(UserActionInfoUtil.USERACTIONINFO_KEY)
				.remove("report_sessioninfo_content_key")
				.remove("isReportSessionInfoSucc")
				.commit();
	}
}
