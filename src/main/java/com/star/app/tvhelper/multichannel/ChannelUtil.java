/*
 * Reads the download channel from the app's manifest meta-data once and keeps it in a static
 * field, so later calls skip the package manager. An absent, empty or unreadable value becomes
 * "default".
 */
package com.star.app.tvhelper.multichannel;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.star.app.core.util.LogUtil;

/**
 * Multi-channel packaging: the download channel is the manifest meta-data "CHANNEL" that each
 * channel's package carries; a package without it reports "default".
 */
public class ChannelUtil {
	private static final String CHANNEL_KEY = "CHANNEL";
	private static final String DEFAULT_CHANNEL = "default";
	private static String mChannel;

	public static String getChannel(Activity activity) {
		// The cache also holds "default" after a failed read, so a failure is never retried while
		// the process lives.
		if (mChannel == null) {
			String channel = null;
			try {
				ApplicationInfo info = activity.getPackageManager().getApplicationInfo(
						activity.getPackageName(), PackageManager.GET_META_DATA);
				if (info.metaData != null) {
					Object value = info.metaData.get(CHANNEL_KEY);
					// toString lets a non-string meta-data value, such as a number, still serve as
					// the channel.
					channel = value == null ? null : value.toString();
				}
			} catch (Exception e) {
				LogUtil.e(ChannelUtil.class.getName(), "Read channel error: ", e);
			}
			mChannel = (channel == null || channel.length() == 0) ? DEFAULT_CHANNEL : channel;
		}
		return mChannel;
	}
}
