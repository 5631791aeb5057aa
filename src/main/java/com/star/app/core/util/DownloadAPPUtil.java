/*
 * A singleton that downloads a URL to a file with a blocking HTTP GET. Before the transfer,
 * onStart is called. During it, progress is reported by byte count, and as a percentage when the
 * size is known. Afterwards exactly one of onSuccess or onFailure is called, once every stream and
 * the connection are closed. It must not be called on the main thread, because the network work
 * runs on the calling thread.
 */
package com.star.app.core.util;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an APK. downLoadApk runs on the caller's thread, and so do the callbacks.
 */
public class DownloadAPPUtil {
	/**
	 * Milliseconds, used for the connect timeout and for each read separately, so a slow but
	 * steady download has no overall limit.
	 */
	private final static int TIME_OUT = 8000;
	private static DownloadAPPUtil instance;

	private DownloadAPPUtil() {
	}

	public static synchronized DownloadAPPUtil getUtilInstance() {
		if (instance == null) {
			instance = new DownloadAPPUtil();
		}
		return instance;
	}

	/**
	 * GETs url into targetFilePath: onStart, then onLoading(total, current) per block and
	 * onLoading(percent) whenever the percentage grows, then onSuccess or onFailure.
	 */
	public void downLoadApk(String url, String targetFilePath, IApkDownloadCallBack callBack) {
		callBack.onStart();
		HttpURLConnection connection = null;
		InputStream in = null;
		OutputStream out = null;
		File file = new File(targetFilePath);
		Exception failure = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIME_OUT);
			connection.setReadTimeout(TIME_OUT);
			// Any status other than 200 becomes an IOException and so ends in onFailure.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
			}
			// The length is -1 when the server does not send one. Then total is not above 0, and
			// only the byte-count callback fires.
			long total = connection.getContentLength();
			File parent = file.getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			in = connection.getInputStream();
			// An existing file at the target path is truncated.
			out = new FileOutputStream(file);
			byte[] buffer = new byte[1024 * 10];
			long current = 0;
			int lastPercent = -1;
			int length;
			while ((length = in.read(buffer)) != -1) {
				out.write(buffer, 0, length);
				current += length;
				// An exception thrown by a callback here is caught below and reported through
				// onFailure.
				callBack.onLoading(total, current);
				if (total > 0) {
					// The multiply is done in long before dividing. For example, 5,120,000 of
					// 10,240,000 gives 50. lastPercent starts at -1, so a first block still under
					// 1% reports 0. After that, each percentage is reported once.
					int percent = (int) (current * 100 / total);
					if (percent > lastPercent) {
						lastPercent = percent;
						callBack.onLoading(percent);
					}
				}
			}
			out.flush();
		} catch (Exception e) {
			failure = e;
		} finally {
			// Output is closed before input, and both before the final callback, so onSuccess gets
			// a finished file.
			close(out);
			close(in);
			if (connection != null) {
				connection.disconnect();
			}
		}
		// These callbacks are outside the try, so an exception they throw goes to the caller
		// rather than becoming onFailure.
		if (failure != null) {
			callBack.onFailure(failure);
		} else {
			callBack.onSuccess(file);
		}
	}

	private static void close(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				LogUtil.e(DownloadAPPUtil.class.getName(), "Close stream error: ", e);
			}
		}
	}
}
