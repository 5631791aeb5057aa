package com.star.app.tvhelper.util;

/**
 * Keeps the push service alive: on each TIME_TICK (registered by TVHelperApplication) and on its
 * explicit broadcast it starts PushMessageService if that is not running, as BootBroadcastReceiver
 * does at boot.
 */
public class StartServiceBroadcastReceiver extends BootBroadcastReceiver {
}
