package com.star.app.tvhelper.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.star.app.tvhelper.AppTestBase;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.business.interfaces.ISecurityManagerService;
import com.star.app.tvhelper.domain.UserInfo;
import com.star.app.tvhelper.domain.dto.LoginValidateRequest;
import com.star.app.tvhelper.domain.dto.RegisterRequest;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Account screens: a fresh store each test, users made through the app's own service. */
public abstract class AccountTestBase extends AppTestBase {
	static final String PHONE = "13800000001";
	static final String PWD = "secret1";

	@Before
	public void forgetUser() {
		// The service keeps its preferences in a static field that outlives one test.
		TVHelperServiceFactory.sp.edit().clear().commit();
	}

	static ISecurityManagerService security() {
		return TVHelperServiceFactory.tvHelperServiceFactory.getSecurityManagerService();
	}

	static void signUp(String phone, String pwd) {
		security().requestSMSCode(phone);
		RegisterRequest r = new RegisterRequest();
		r.setPhone(phone);
		r.setCode(StubServer.smsCode(phone));
		r.setUsername("sx" + phone);
		r.setPassword(pwd);
		assertEquals("0000", security().registerWithPhoneNumber(r).getCode());
	}

	static void logIn(String phone, String pwd) {
		LoginValidateRequest r = new LoginValidateRequest();
		r.setPhone(phone);
		r.setPassword(pwd);
		assertEquals("0000", security().loginValidate(r).getCode());
	}

	static UserInfo user() {
		return security().checkLogin();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** Waits for the screen to close after a request, then gives the toast it left. */
	static String closed(final Activity a) {
		waitFor("screen closed", new Condition() {
			public boolean met() {
				return a.isFinishing();
			}
		});
		return lastToast();
	}

	/** Waits for the toast a request leaves while the screen stays open. */
	static String refused(final Activity a, final String toast) {
		waitFor("toast " + toast, new Condition() {
			public boolean met() {
				return toast.equals(lastToast());
			}
		});
		settle(200);
		assertEquals(false, a.isFinishing());
		return lastToast();
	}
}
