package com.star.app.tvhelper.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * 定位工具. It wrapped the Baidu location SDK, which this build does not have, so no location
 * is ever known: getLocation always answers the unknown marker "未知", which
 * UserActionInfoUtil tests for and then asks again.
 */
public class BaiduMapUtil {

	private static final String TAG = "BaiduMapUtil";
	private static final String UNKNOWN = "未知";

	public static void init(Context context) {
		Log.i(TAG, "no location SDK in this build; address stays " + UNKNOWN);
	}

	/** The activity is null when a background report asks (ReportUseAppService). */
	public static void startLocation(Activity activity) {
		Log.v(TAG, "location requested by " + activity + "; none available");
	}

	public static String getLocation() {
		return UNKNOWN;
	}
}
