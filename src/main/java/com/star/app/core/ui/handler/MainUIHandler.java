/*
 * Lazily creates, under the class lock, one Handler on the main looper and returns it to every
 * caller.
 */
package com.star.app.core.ui.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * One Handler on the main looper, for posting UI work from any thread.
 */
public class MainUIHandler {
    private static Handler mHandler;

    public static synchronized Handler handler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }
}
