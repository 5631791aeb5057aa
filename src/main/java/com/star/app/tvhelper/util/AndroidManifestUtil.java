/*
 * Returns the running app's package name, and its version code as read through CoreAPPUtil.
 */
package com.star.app.tvhelper.util;

import android.app.Activity;

import com.star.app.core.util.CoreAPPUtil;

/**
 * 应用包信息.
 */
public class AndroidManifestUtil {

	public static String getAppPackName(Activity activity) {
		return activity.getPackageName();
	}

	public static int getVersionCode(Activity activity) {
		return CoreAPPUtil.getUtilInstance(activity).getVersionCode();
	}
}
