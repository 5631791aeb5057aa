/*
 * A switch for error logging: off until init, then set from the development-mode constant. The tag
 * and message are made non-null before they reach android.util.Log.
 */
package com.star.app.core.util;

import android.util.Log;

import com.star.app.core.constants.CoreConstants;

/**
 * 日志工具类
 */
public class LogUtil {

	/**
	 * Errors are written only while logging is on; init turns it on in development mode.
	 */
	private static boolean isLogOpen = false;

	public static void init() {
		// Should be called once at startup; errors logged before it are dropped.
		isLogOpen = CoreConstants.IS_DEVELOPMODE;
	}

	/**
	 * msg is often an exception's message and may be null; android.util.Log rejects a null message.
	 */
	public static void e(String tag, String msg) {
		if (isLogOpen) {
			// String.valueOf turns a null tag into the text "null" as well.
			Log.e(String.valueOf(tag), String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg, Throwable t) {
		if (isLogOpen) {
			Log.e(String.valueOf(tag), String.valueOf(msg), t);
		}
	}
}
