/*
 * Reads the current metrics of an activity's default display, with a fresh DisplayMetrics on every
 * call so the values follow rotation, and converts dp to px.
 */
package com.star.app.core.ui.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕密度与尺寸工具类
 */
public class DensityUtil {

    private static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // Fills the new metrics object from the default display.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    public static int getScreenDensityDpi(Activity activity) {
        return getDisplayMetrics(activity).densityDpi;
    }

    /**
     * 屏幕宽度 (px)
     */
    public static int getScreenWidth(Activity activity) {
        return getDisplayMetrics(activity).widthPixels;
    }

    /**
     * 屏幕高度 (px)
     */
    public static int getScreenHeight(Activity activity) {
        return getDisplayMetrics(activity).heightPixels;
    }

    /**
     * The resolution, width*height in px, e.g. "1080*1920"
     */
    public static String getPhoneDensityWH(Activity activity) {
        DisplayMetrics dm = getDisplayMetrics(activity);
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds a non-negative value to the nearest pixel. At
        // density 1.5, 3 dp gives 4.5 + 0.5 = 5.0, so 5, and 10 dp gives exactly 15.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
