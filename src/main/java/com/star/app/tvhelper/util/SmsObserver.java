/*
 * Reacts to SMS database changes by reading only the newest inbox body and extracting a numeric
 * code from it. The observer is built on the same Handler it posts to, so onChange and the message
 * both run on that handler's thread.
 */
package com.star.app.tvhelper.util;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches for an SMS verification code, registered on content://sms: on each change it reads the
 * newest inbox message and sends its verification code to the handler as what 8888, obj = the code
 * (String). Without READ_SMS, or with no code in the message, nothing is sent.
 */
public class SmsObserver extends ContentObserver {

	private static final int MSG_AUTH_CODE = 8888;
	/**
	 * Matches a run of 4 to 6 digits with no digit on either side. In "code 482913, valid 5 min"
	 * it finds 482913, while an 8-digit run matches nothing.
	 */
	private static final Pattern CODE = Pattern.compile("(?<!\\d)(\\d{4,6})(?!\\d)");

	private Activity mActivity;
	private Handler mHandler;

	public SmsObserver(Activity activity, Handler handler) {
		super(handler);
		mActivity = activity;
		mHandler = handler;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		Cursor cursor = null;
		try {
			cursor = mActivity.getContentResolver().query(Uri.parse("content://sms/inbox"),
					new String[] { "body" }, null, null, "date desc");
			if (cursor != null && cursor.moveToFirst()) {
				String body = cursor.getString(0);
				Matcher matcher = CODE.matcher(body == null ? "" : body);
				if (matcher.find()) {
					mHandler.obtainMessage(MSG_AUTH_CODE, matcher.group(1)).sendToTarget();
				}
			}
		} catch (Exception e) {
			// No READ_SMS permission or no SMS provider: the user types the code.
		} finally {
			// Closed on every path, including after a swallowed exception.
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
