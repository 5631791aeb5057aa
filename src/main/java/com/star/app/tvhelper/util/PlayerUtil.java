/*
 * Builds an explicit Intent for the live or VOD player activity and hands it to start, the one
 * private step that adds the shared extras and launches it. The public entry points differ only in
 * which activity they target, whether a Content is attached, and where preID comes from.
 * startVodPlayer derives preID from content.getPreId(), and the others take it as given.
 */
package com.star.app.tvhelper.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.star.app.tvhelper.activity.StarLivePlayerActivity;
import com.star.app.tvhelper.activity.StarVodPlayerActivity;
import com.star.app.tvhelper.domain.Content;
import com.star.app.tvhelper.domain.LiveContent;

/**
 * Starts the player pages. Extras: "preID" (String), "isFromImageSwitcher" (boolean), "routeUrl"
 * (String), "routeType" (int) for both players, and "content" (Serializable Content, when known)
 * for the VOD player. Login and VIP checks are the callers'.
 */
public class PlayerUtil {

	public static void startLivePlayer(Context context, LiveContent liveContent, String preId,
			boolean isFromImageSwitcher, String routeUrl, Integer routeType) {
		startLivePlayerForImageSwitcher(context, preId, isFromImageSwitcher, routeUrl, routeType);
	}

	public static void startLivePlayerForImageSwitcher(Context context, String preId,
			boolean isFromImageSwitcher, String routeUrl, Integer routeType) {
		Intent intent = new Intent(context, StarLivePlayerActivity.class);
		intent.putExtra("preID", preId);
		start(context, intent, isFromImageSwitcher, routeUrl, routeType);
	}

	public static void startVodPlayer(Context context, Content content, String knownVia,
			boolean isFromImageSwitcher, String routeUrl, Integer routeType) {
		// preID is null when content or its preId is null; otherwise String.valueOf turns the
		// preId into text. A non-null content is still attached even when its preId is null.
		startVodPlayerFromImageSwitcher(context, content,
				content == null || content.getPreId() == null ? null : String.valueOf(content.getPreId()),
				isFromImageSwitcher, routeUrl, routeType);
	}

	/**
	 * content may be null (home banner): the player then loads the title from preId.
	 */
	public static void startVodPlayerFromImageSwitcher(Context context, Content content, String preId,
			boolean isFromImageSwitcher, String routeUrl, Integer routeType) {
		Intent intent = new Intent(context, StarVodPlayerActivity.class);
		intent.putExtra("preID", preId);
		if (content != null) {
			intent.putExtra("content", content);
		}
		start(context, intent, isFromImageSwitcher, routeUrl, routeType);
	}

	/**
	 * linkContent is "preId|…": the text before the first '|'; null when empty.
	 */
	public static String getLinkContentPreId(String linkContent) {
		if (TextUtils.isEmpty(linkContent)) {
			return null;
		}
		// split takes a regex, hence the escaped bar. "123|abc" gives "123", "|abc" gives "" and
		// so null, and text without a bar comes back whole.
		String preId = linkContent.split("\\|")[0];
		return TextUtils.isEmpty(preId) ? null : preId;
	}

	private static void start(Context context, Intent intent, boolean isFromImageSwitcher,
			String routeUrl, Integer routeType) {
		intent.putExtra("isFromImageSwitcher", isFromImageSwitcher);
		intent.putExtra("routeUrl", routeUrl);
		// int, not Integer: the players read it with getIntExtra.
		intent.putExtra("routeType", routeType == null ? 0 : routeType.intValue());
		// Starting an activity from a non-Activity context, such as an application or service
		// context, needs FLAG_ACTIVITY_NEW_TASK; an Activity launches into its own task.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
