/*
 * Covers login by SMS code. It reaches the quick-login screen from the login link, checks the
 * button countdown after a code request, fills the code from an incoming SMS, and checks the local
 * checks and the server's refusal of bad input. Codes come from the stub server, and the
 * countdown's time is moved on by idling the main looper.
 */
package com.star.app.tvhelper.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.star.app.tvhelper.activity.LoginNewActivity;
import com.star.app.tvhelper.activity.QuickLoginActivity;
import com.star.app.tvhelper.ui.shanxi.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.BaseCursor;

import stubserver.StubServer;

/** Quick login by SMS code, reached from the login screen. */
public class QuickLoginTest extends AccountTestBase {

	@Test
	public void codeLoginFromLoginLink() {
		signUp(PHONE, PWD);
		LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
		click(login, R.id.quick_login);
		Intent next = nextStarted(login);
		assertEquals(QuickLoginActivity.class.getName(), next.getComponent().getClassName());
		QuickLoginActivity a = Robolectric.buildActivity(QuickLoginActivity.class, next).setup().get();
		type(a, R.id.edt_phone, PHONE);
		click(a, R.id.get_auth_code);
		waitFor("SMS code", new Condition() {
			public boolean met() {
				return StubServer.smsCode(PHONE) != null;
			}
		});
		// The 60 s countdown holds the button; it comes back when the time is up.
		assertTrue(text(a, R.id.get_auth_code).endsWith(string(R.string.time_second)));
		// While the countdown runs, the button cannot be pressed again.
		assertFalse(a.findViewById(R.id.get_auth_code).isClickable());
		// Moves the looper clock 61 s in one go, past the 60 s countdown, without waiting in real
		// time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals(string(R.string.get_auth_code), text(a, R.id.get_auth_code));
		assertTrue(a.findViewById(R.id.get_auth_code).isClickable());

		// Types the code the stub server issued for this phone.
		type(a, R.id.edt_radio_television_account, StubServer.smsCode(PHONE));
		click(a, R.id.login_btn);
		assertEquals(string(R.string.login_login_succ), closed(a));
		assertEquals(PHONE, user().getPhone());
	}

	@Test
	public void codeFromIncomingSmsFillsTheField() {
		QuickLoginActivity a = Robolectric.buildActivity(QuickLoginActivity.class).setup().get();
		// Any query on the inbox URI gets this cursor, which has a first row and returns the same
		// message for every column; close is overridden to do nothing.
		shadowOf(a.getContentResolver()).setCursor(Uri.parse("content://sms/inbox"), new BaseCursor() {
			@Override
			public boolean moveToFirst() {
				return true;
			}

			@Override
			public String getString(int column) {
				return "您的验证码是 482913，5分钟内有效";
			}

			@Override
			public void close() {
			}
		});
		// Tells the inbox's observers that it changed, as a new SMS would; the test expects the
		// screen to read the cursor and put the six digits in the field.
		a.getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
		settle(100);
		assertEquals("482913", text(a, R.id.edt_radio_television_account));
	}

	@Test
	public void checkedMistakes() {
		QuickLoginActivity a = Robolectric.buildActivity(QuickLoginActivity.class).setup().get();
		// Eleven digits, but starting with 2, so it is refused as a phone number.
		type(a, R.id.edt_phone, "23800000001");
		click(a, R.id.get_auth_code);
		settle(100);
		assertEquals(string(R.string.phone_is_error), lastToast());
		// The check is local: the stub server issued no code for this number.
		assertNull(StubServer.smsCode("23800000001"));
		type(a, R.id.edt_phone, PHONE);
		click(a, R.id.login_btn);
		assertEquals(string(R.string.auth_code_not_null), lastToast());
		type(a, R.id.edt_radio_television_account, "000000");
		click(a, R.id.login_btn);
		// The phone was never registered in this test, so the server refuses the code with its
		// not-registered message.
		refused(a, "该手机号未注册");
	}
}
