/*
 * A singleton that keeps one context for reading the installed app's version code through the
 * package manager.
 */
package com.star.app.core.util;

import android.content.Context;

/**
 * 应用信息工具类
 */
public class CoreAPPUtil {
	private final static String TAG = CoreAPPUtil.class.getName();
	private static CoreAPPUtil instance;
	private final Context mContext;

	private CoreAPPUtil(Context context) {
		// Keeps the application context when there is one, so the singleton does not hold an
		// activity. Only the first caller's context is used; later arguments are ignored.
		mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized CoreAPPUtil getUtilInstance(Context context) {
		if (instance == null) {
			instance = new CoreAPPUtil(context);
		}
		return instance;
	}

	/**
	 * The installed version code, -1 when it cannot be read.
	 */
	public int getVersionCode() {
		try {
			// Any failure of the lookup, such as the package not being found, gives -1 below.
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			LogUtil.e(TAG, "Read versionCode error: ", e);
			return -1;
		}
	}
}
