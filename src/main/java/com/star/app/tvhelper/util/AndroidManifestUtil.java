package com.star.app.tvhelper.util;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * 应用包信息.
 */
public class AndroidManifestUtil {

	public static String getAppPackName(Activity activity) {
		return activity.getPackageName();
	}

	/** The installed versionCode; 0 if the package cannot be read. */
	public static int getVersionCode(Activity activity) {
		try {
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
