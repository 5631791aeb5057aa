/*
 * Starts PushMessageService on a broadcast unless the ActivityManager already lists a running
 * service with that class name.
 */
package com.star.app.tvhelper.util;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.star.app.tvhelper.pushservice.PushMessageService;

public class BootBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean isServiceRunning = false;//push服务是否正在运行
//		开机广播可用于启动Service
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service; the literal class name must match
		// PushMessageService's package and name for the check to work.
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if ("com.star.app.tvhelper.pushservice.PushMessageService".equals(service.service.getClassName())) {
				isServiceRunning = true;
			}
		}
		if (!isServiceRunning) {
			Intent i = new Intent(context, PushMessageService.class);
			context.startService(i);
		}
	}
}
