/*
 * Reports the active connection type and the SIM operator name as display text. Both methods fall
 * back to the unknown marker on missing data or on any exception, so neither throws.
 */
package com.star.app.tvhelper.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * Network data for the device statistics: connection type and mobile operator, "未知" when unknown.
 */
public class NetWorkUtil {

	private static final String UNKNOWN = "未知";

	/** "WIFI", "2G", "3G", "4G", "5G", other type names as the system gives them, or "未知". */
	public static String getCurrentNetworkType(Activity activity) {
		try {
			ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info == null || !info.isConnected()) {
				return UNKNOWN;
			}
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				return "WIFI";
			}
			// Ethernet and other non-mobile links report the system's type name as given.
			if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
				return info.getTypeName();
			}
			switch (info.getSubtype()) {
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:
				return "2G";
			case TelephonyManager.NETWORK_TYPE_LTE:
				return "4G";
			case TelephonyManager.NETWORK_TYPE_NR:
				return "5G";
			case TelephonyManager.NETWORK_TYPE_UNKNOWN:
				return UNKNOWN;
			// Every other mobile subtype, such as UMTS or HSPA, counts as 3G, including subtypes
			// newer than this list.
			default:
				return "3G";
			}
		} catch (Exception e) {
			return UNKNOWN;
		}
	}

	/** The SIM operator's name, e.g. "中国移动". */
	public static String getProvider(Activity activity) {
		try {
			TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
			String name = tm.getSimOperatorName();
			// An absent SIM or a blank operator name gives the unknown marker.
			return TextUtils.isEmpty(name) ? UNKNOWN : name;
		} catch (Exception e) {
			return UNKNOWN;
		}
	}
}
