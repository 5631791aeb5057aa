/*
 * Gives the account tests a fixed phone and password and reads the stored logged-in user. It also
 * waits on a screen's outcome: either it closes with a toast, or it leaves a toast and stays open.
 */
package com.star.app.tvhelper.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.star.app.tvhelper.AppTestBase;
import com.star.app.tvhelper.domain.UserInfo;

/** Account screens: users made through the app's own service. */
public abstract class AccountTestBase extends AppTestBase {
	static final String PHONE = "13800000001";
	static final String PWD = "secret1";

	static UserInfo user() {
		return security().checkLogin();
	}

	/** Waits for the screen to close after a request, then gives the toast it left. */
	static String closed(Activity a) {
		waitFinished(a);
		return lastToast();
	}

	/** Waits for the toast a request leaves while the screen stays open. */
	static String refused(Activity a, String toast) {
		waitToast(toast);
		// Gives late work time to close the screen, so a refusal that closes afterwards still
		// fails the test.
		settle(200);
		assertEquals(false, a.isFinishing());
		return lastToast();
	}
}
