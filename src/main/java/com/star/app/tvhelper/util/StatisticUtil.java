package com.star.app.tvhelper.util;

import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.statistic.UserActionInfoUtil;

/**
 * 统计缓存. Called first on the splash screen so that each launch rebuilds its statistics: the
 * device info and user action info (rebuilt right after by DeviceInfoUtil and
 * UserActionInfoUtil) and the statistics session (fetched again by the next report).
 */
public class StatisticUtil {

	public static void clearStatisticCache() {
		TVHelperServiceFactory.sp.edit()
				.remove(UserActionInfoUtil.USERACTIONINFO_KEY)
				.remove("device_info")
				.remove("report_sessioninfo_content_key")
				.remove("isReportSessionInfoSucc")
				.commit();
	}
}
