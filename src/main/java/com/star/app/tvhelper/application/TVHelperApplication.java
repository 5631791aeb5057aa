/*
 * Runs app-wide setup when the process starts. onCreate first runs the shared initialization, then
 * registers a receiver for the system time tick, sends explicit broadcasts to two receivers and
 * starts the push service.
 */
package com.star.app.tvhelper.application;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

import com.star.app.tvhelper.pushservice.PushMessageService;
import com.star.app.tvhelper.util.AlarmReceiver;
import com.star.app.tvhelper.util.StartServiceBroadcastReceiver;

public class TVHelperApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		//初始化
		TVHelperInit.getInstance().init(this);
		//初始化开机服务
		initStartServiceBroadcastReceiver();
	}
	
	/**
	 * 初始化开机服务
	 */
	private void initStartServiceBroadcastReceiver(){
		// Android delivers the time-tick broadcast, sent once a minute, only to receivers
		// registered at runtime, so it is registered in code.
		IntentFilter intentFilter = new IntentFilter("android.intent.action.TIME_TICK");
		StartServiceBroadcastReceiver receiver = new StartServiceBroadcastReceiver();//创建接收器对象
		registerReceiver(receiver, intentFilter);//注册intentFilter.
		
		// This explicit broadcast reaches the receiver right away instead of waiting up to a
		// minute for the first tick.
		Intent receiverIntent = new Intent(this, StartServiceBroadcastReceiver.class);
		sendBroadcast(receiverIntent);
		
		Intent intent = new Intent(this, AlarmReceiver.class);
		sendBroadcast(intent);
		
		Intent pushIntent = new Intent(this, PushMessageService.class);
		startService(pushIntent);
	}
}
