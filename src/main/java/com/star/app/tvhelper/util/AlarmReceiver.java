/*
 * Starts PushMessageService for every broadcast it receives, without checking the intent's action
 * or whether the service already runs.
 */
package com.star.app.tvhelper.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.star.app.tvhelper.pushservice.PushMessageService;

public class AlarmReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Intent i = new Intent(context, PushMessageService.class);
		context.startService(i);
	}

}
