/*
 * Turns Back presses into a press-twice-to-exit gesture for one activity, timing each press
 * against the last one that showed the prompt.
 */
package com.star.app.tvhelper.util;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.Toast;

/**
 * Exit on a double Back: the first Back asks for a second one; a second within 2 s finishes the
 * activity. Other keys are left to the system.
 */
public class DoubleClickExit {

	private static final long INTERVAL = 2000;

	private Activity mActivity;
	private long mLastBackTime;

	public DoubleClickExit(Activity activity) {
		mActivity = activity;
	}

	/** true when the key was Back (handled here), false for any other key. */
	public boolean doubleClickExit(int keyCode) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		long now = System.currentTimeMillis();
		// The time starts at 0, so the first Back always prompts. Presses 1.5 s apart finish,
		// presses exactly 2 s apart also finish, and presses 2.5 s apart prompt again and restart
		// the window.
		if (now - mLastBackTime > INTERVAL) {
			mLastBackTime = now;
			Toast.makeText(mActivity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
		} else {
			mActivity.finish();
		}
		return true;
	}
}
