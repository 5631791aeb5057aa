/*
 * A singleton uncaught-exception handler. init stores the context and crash directory and installs
 * the handler as the default, remembering the one installed before it. On a crash it first writes
 * one log file, then passes the crash to the earlier handler, or ends the process itself if there
 * was none. Failures while writing are caught inside saveCrashInfo, so they never take the place
 * of the original exception.
 */
package com.star.app.core.exception;

import android.content.Context;
import android.os.Build;

import com.star.app.core.util.LogUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes each uncaught exception to a log file in the crash directory, then hands it on
 * to the handler that was installed before, so the process still ends as usual.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private final static String TAG = CrashHandler.class.getName();
	private static CrashHandler instance;

	private Context mContext;
	private String mCrashDir;
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private CrashHandler() {
	}

	/**
	 * Synchronized lazy creation, so callers on any thread get the same instance.
	 */
	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context context, String crashDir) {
		mContext = context;
		mCrashDir = crashDir;
		// A second init must not make this handler its own predecessor.
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		if (current != this) {
			mDefaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// The log is written first, because both branches below end the process.
		saveCrashInfo(thread, ex);
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		} else {
			// With no earlier handler, the process is killed at once.
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}

	/**
	 * One file per crash, named by time: time, device, thread, stack trace and app version.
	 */
	private void saveCrashInfo(Thread thread, Throwable ex) {
		PrintWriter writer = null;
		try {
			File dir = new File(mCrashDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// Second precision, and hyphens in place of colons and spaces, so the name can be used
			// as a file name.
			String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA).format(new Date());
			writer = new PrintWriter(new FileWriter(new File(dir, "crash-" + time + ".log")));
			writer.println("time=" + time);
			writer.println("brand=" + Build.BRAND + " model=" + Build.MODEL + " sdk=" + Build.VERSION.SDK_INT);
			writer.println("thread=" + thread.getName());
			ex.printStackTrace(writer);
			// Written last. If looking up the package fails, the lines above are already in the
			// writer, and the finally block still closes and flushes them.
			writer.println("package=" + mContext.getPackageName() + " versionName="
					+ mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName);
		} catch (Exception e) {
			// Covers any failure, for example a null crash directory (new File(null) throws), a
			// directory that cannot be created, or a failed package lookup. Each is only logged.
			LogUtil.e(TAG, "Save crash info error: ", e);
		} finally {
			if (writer != null) {
				writer.close();
			}
		}
	}
}
