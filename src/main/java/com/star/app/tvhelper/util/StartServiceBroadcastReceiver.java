package com.star.app.tvhelper.util;

/**
 * 保活推送服务: on each TIME_TICK (registered by TVHelperApplication) and on its explicit
 * broadcast it starts PushMessageService if that is not running, as BootBroadcastReceiver does
 * at boot.
 */
public class StartServiceBroadcastReceiver extends BootBroadcastReceiver {
}
