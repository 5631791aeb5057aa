/*
 * Logs each IApkDownloadCallBack event. Failures go through LogUtil, so they appear only while its
 * logging is on. The other events go to android.util.Log at verbose level directly, whatever
 * LogUtil's setting.
 */
package com.star.app.core.util;

import android.util.Log;

import java.io.File;

/**
 * The default download callback: logs each step; callers subclass it and override what they show.
 */
public class ApkDownloadCallBackImpl implements IApkDownloadCallBack {
	private final static String TAG = ApkDownloadCallBackImpl.class.getName();

	@Override
	public void onFailure(Exception e) {
		LogUtil.e(TAG, "Download failed: ", e);
	}

	@Override
	public void onStart() {
		Log.v(TAG, "Download started");
	}

	@Override
	public void onSuccess(File file) {
		// A File prints as its path.
		Log.v(TAG, "Downloaded to " + file);
	}

	@Override
	public void onLoading(int progress) {
		// DownloadAPPUtil calls this once for each new whole percentage, from 0 to 100.
		Log.v(TAG, "Download progress " + progress + "%");
	}

	@Override
	public void onLoading(long total, long current) {
		Log.v(TAG, "Downloaded " + current + " of " + total);
	}
}
