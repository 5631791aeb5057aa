/*
 * Covers registration and password recovery. Registration starts from the login screen for a
 * result. The result intent is fed back to the login screen, which fills in the phone and logs in
 * with it. Recovery first trips the local phone checks, then tries an unknown number, and finally
 * has the stub server text a new password that replaces the old one.
 */
package com.star.app.tvhelper.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.star.app.tvhelper.activity.FindBackPasswordActivity;
import com.star.app.tvhelper.activity.LoginNewActivity;
import com.star.app.tvhelper.activity.RegistActivity;
import com.star.app.tvhelper.domain.dto.LoginValidateRequest;
import com.star.app.tvhelper.ui.shanxi.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

/** Register from the login screen, which then logs in; recover a password. */
public class RegistTest extends AccountTestBase {

	@Test
	public void registerReturnsCredentialsAndLoginUsesThem() {
		LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
		click(login, R.id.regist_btn);
		// The login screen starts registration for a result, so the intent is taken from that
		// queue.
		Intent next = shadowOf(login).getNextStartedActivityForResult().intent;
		assertEquals(RegistActivity.class.getName(), next.getComponent().getClassName());
		RegistActivity a = Robolectric.buildActivity(RegistActivity.class, next).setup().get();
		type(a, R.id.edt_phone, PHONE);
		click(a, R.id.get_auth_code);
		waitFor("SMS code", new Condition() {
			public boolean met() {
				return StubServer.smsCode(PHONE) != null;
			}
		});
		type(a, R.id.edt_radio_television_account, StubServer.smsCode(PHONE));
		type(a, R.id.edt_pwd, PWD);
		type(a, R.id.edt_sure_pwd, PWD);
		click(a, R.id.register_btn);
		assertEquals(string(R.string.regist_succ), closed(a));
		// The result intent is passed back to the login screen unchanged.
		assertEquals(1002, shadowOf(a).getResultCode());
		Intent data = shadowOf(a).getResultIntent();

		// Hands the result back as Android would on return, with the same request intent.
		shadowOf(login).receiveResult(next, 1002, data);
		// The phone arrives in the login field; the login then runs by itself and closes the
		// screen.
		assertEquals(PHONE, text(login, R.id.edt_phone));
		assertEquals(string(R.string.login_login_succ), closed(login));
		assertEquals(PHONE, user().getPhone());
	}

	@Test
	public void checkedMistakesAndWrongCode() {
		RegistActivity a = Robolectric.buildActivity(RegistActivity.class).setup().get();
		type(a, R.id.edt_phone, PHONE);
		type(a, R.id.edt_pwd, PWD);
		type(a, R.id.edt_sure_pwd, PWD);
		click(a, R.id.register_btn);
		// With no code typed, this check comes first.
		assertEquals(string(R.string.auth_code_not_null), lastToast());
		type(a, R.id.edt_radio_television_account, "123456");
		// The typed code now passes the first check, and the extra "x" makes the confirmation
		// differ.
		type(a, R.id.edt_sure_pwd, PWD + "x");
		click(a, R.id.register_btn);
		assertEquals(string(R.string.pwd_input_not_equall), lastToast());
		// A code the server never issued is refused with its message.
		type(a, R.id.edt_sure_pwd, PWD);
		click(a, R.id.register_btn);
		// The server never issued "123456", so it answers with its wrong-code message.
		refused(a, "验证码错误");
	}

	@Test
	public void recoverPasswordFromLoginLink() {
		signUp(PHONE, PWD);
		LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
		click(login, R.id.find_pwd);
		Intent next = nextStarted(login);
		FindBackPasswordActivity a = Robolectric.buildActivity(FindBackPasswordActivity.class, next).setup().get();
		click(a, R.id.commit_btn);
		assertEquals(string(R.string.phone_not_null), lastToast());
		// Six digits, too short to be a phone number.
		type(a, R.id.edt_phone, "138000");
		click(a, R.id.commit_btn);
		assertEquals(string(R.string.phone_is_error), lastToast());
		// An unknown number fails, the registered one is accepted.
		type(a, R.id.edt_phone, "13900000009");
		click(a, R.id.commit_btn);
		refused(a, string(R.string.request_fail));
		type(a, R.id.edt_phone, PHONE);
		click(a, R.id.commit_btn);
		assertEquals(string(R.string.find_pwd_succ), closed(a));
		// The new password came by SMS: it logs in, the old one no longer does.
		LoginValidateRequest old = new LoginValidateRequest();
		old.setPhone(PHONE);
		old.setPassword(PWD);
		// The old password is now answered with 0102 instead of success.
		assertEquals("0102", security().loginValidate(old).getCode());
		// smsPassword reads the password the stub server texted.
		logIn(PHONE, StubServer.smsPassword(PHONE));
	}
}
