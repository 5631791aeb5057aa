/*
 * Builds and posts one notification per push message, each under a fresh id, and cancels a
 * notification by id. A live-reservation push that has its subscription data gets an intent to
 * StarLivePlayerActivity carrying that data and the id. Anything else reuses the app's launch
 * intent.
 */
package com.star.app.tvhelper.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.star.app.tvhelper.activity.StarLivePlayerActivity;
import com.star.app.tvhelper.domain.PushMessage;
import com.star.app.tvhelper.domain.enums.MessageType;
import com.star.app.tvhelper.ui.shanxi.R;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The push message notification. Called on the push poll thread. A live reservation (type 0)
 * opens the live player on the reserved channel; a followed-content push opens the app.
 */
public class NotificationUtil {

	/**
	 * getAndIncrement gives each call a distinct id even when calls overlap; ids start again at 1
	 * in each new process.
	 */
	private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

	public static void showNotification(Context context, PushMessage message) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		int id = NEXT_ID.getAndIncrement();
		Intent intent;
		if (message.getMessageType() == MessageType.PUSHLIVESUBSCRIPTION && message.getPushLiveSubscription() != null) {
			intent = new Intent(context, StarLivePlayerActivity.class);
			intent.putExtra("isFromNotification", true);
			// Puts the id in the extras, the same value that cancel takes.
			intent.putExtra("notificationID", id);
			intent.putExtra("PushLiveSubscription", message.getPushLiveSubscription());
		} else {
			intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		}
		Notification.Builder builder = new Notification.Builder(context);
		builder.setSmallIcon(R.drawable.common_star_logo)
				.setContentTitle(message.getTopic())
				.setContentText(message.getDescription())
				.setWhen(System.currentTimeMillis())
				.setAutoCancel(true);
		// getLaunchIntentForPackage can return null, and the notification is then posted with no
		// tap action.
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Each id its own request code, so one message's extras never replace another's.
			builder.setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT));
		}
		// A reused id replaces the notification already shown under it.
		manager.notify(id, builder.build());
	}

	public static void cancel(Context context, int id) {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
	}
}
