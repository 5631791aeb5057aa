/*
 * Drives the password login screen. A registered user logs in and is stored, a wrong password
 * leaves the earlier login in place, and local checks stop blank or short input before any
 * request.
 */
package com.star.app.tvhelper.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.star.app.tvhelper.activity.LoginNewActivity;
import com.star.app.tvhelper.ui.shanxi.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Login by phone and password. */
public class LoginTest extends AccountTestBase {

	@Test
	public void passwordLoginStoresUserAndAnswersCaller() {
		signUp(PHONE, PWD);
		// Marks the caller as the Mine tab; for this caller the test expects result code 1001.
		Intent from = new Intent().putExtra("isFromMainMineFragment", true);
		LoginNewActivity a = Robolectric.buildActivity(LoginNewActivity.class, from).setup().get();
		type(a, R.id.edt_phone, PHONE);
		type(a, R.id.edt_pwd, PWD);
		click(a, R.id.login_btn);
		assertEquals(string(R.string.login_login_succ), closed(a));
		assertEquals(1001, shadowOf(a).getResultCode());
		assertEquals(PHONE, user().getPhone());
	}

	@Test
	public void wrongPasswordRefusedAndStoredUserKept() {
		signUp(PHONE, PWD);
		// Storing a user first lets the test show that a failed login does not replace it.
		logIn(PHONE, PWD);
		LoginNewActivity a = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
		type(a, R.id.edt_phone, PHONE);
		type(a, R.id.edt_pwd, "wrong");
		click(a, R.id.login_btn);
		refused(a, "用户名或密码错误");
		assertEquals(PHONE, user().getPhone());
	}

	@Test
	public void checkedMistakesSendNothing() {
		LoginNewActivity a = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
		click(a, R.id.login_btn);
		assertEquals(string(R.string.phone_not_null), lastToast());
		// Seven digits, too short to be a phone number.
		type(a, R.id.edt_phone, "1380000");
		click(a, R.id.login_btn);
		assertEquals(string(R.string.phone_is_error), lastToast());
		type(a, R.id.edt_phone, PHONE);
		click(a, R.id.login_btn);
		assertEquals(string(R.string.pwd_not_null), lastToast());
		// Leaves time for any stray request to finish before checking that nothing was stored.
		settle(300);
		assertFalse(a.isFinishing());
		assertNull(user());
	}
}
