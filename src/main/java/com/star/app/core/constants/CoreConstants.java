/*
 * App-wide constants: external-storage paths, a development-mode flag and a crash folder name.
 */
package com.star.app.core.constants;

import android.os.Environment;

/**
 * 系统常量
 */
public class CoreConstants {
	public final static String FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/starapp/";
	/**
	 * Relies on the trailing slash of FILE_PATH, so no separator is added here.
	 */
	public final static String DOWNLOAD_APK_PATH = CoreConstants.FILE_PATH + "download";

	/**
	 * 是否处于开发阶段
	 */
	public static final boolean IS_DEVELOPMODE = true;

	/**
	 * 崩溃信息存放目录名
	 */
	public final static String CRASH_PATH = "crash";

}
