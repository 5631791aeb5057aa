/*
 * Maps the current Configuration orientation onto the ActivityInfo constant an Activity can be
 * locked to; any non-portrait value, undefined or square included, yields landscape.
 */
package com.star.app.tvhelper.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

/**
 * 屏幕方向.
 */
public class ScreenUtil {

	/** SCREEN_ORIENTATION_PORTRAIT when the current configuration is portrait, else LANDSCAPE. */
	public static int getScreenOrientation(Activity activity) {
		return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
				? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
	}
}
