/*
 * Exercises the profile editor and logout from the Mine tab. mineTab opens the main screen, waits
 * until the first tab reports its first selection, then taps Mine and waits for its login label;
 * shows polls that label. The edit test sends the SMS code the stub server issued at sign-up,
 * together with a new password and nickname. It then checks the nickname, a login with the new
 * password, and the Mine label after the main screen resumes.
 */
package com.star.app.tvhelper.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.star.app.tvhelper.activity.MainActivity;
import com.star.app.tvhelper.activity.UpdateUserInfoActivity;
import com.star.app.tvhelper.ui.shanxi.R;
import com.star.app.tvhelper.variable.MainTabVariable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** Editing the profile and logging out, from the Mine tab of a logged-in user. */
public class ProfileTest extends AccountTestBase {

	/** The main screen on its Mine tab, once the tab shows the given label. */
	private static ActivityController<MainActivity> mineTab(final String label) {
		// Set before the screen is built, as HomeTestBase does before each test.
		StubServer.setAppVersion("1");
		final ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		// MainTabVariable.isFirstSelect is polled as the sign that the first tab has loaded.
		waitFor("rec tab loaded", new Condition() {
			public boolean met() {
				return MainTabVariable.isFirstSelect;
			}
		});
		click(c.get(), R.id.main_mine_btn);
		shows(c.get(), label);
		return c;
	}

	private static void shows(final MainActivity main, final String label) {
		waitFor("Mine shows " + label, new Condition() {
			public boolean met() {
				return label.equals(text(main, R.id.main_mine_login));
			}
		});
	}

	@Test
	public void editProfileChangesNicknameAndPassword() {
		signUp(PHONE, PWD);
		logIn(PHONE, PWD);
		ActivityController<MainActivity> main = mineTab(PHONE);
		click(main.get(), R.id.main_mine_login);
		// On a logged-in Mine tab, tapping the label starts the profile editor; its intent builds
		// the next screen.
		Intent next = nextStarted(main.get());
		final UpdateUserInfoActivity a = Robolectric.buildActivity(UpdateUserInfoActivity.class, next).setup().get();
		waitFor("phone prefilled", new Condition() {
			public boolean met() {
				return PHONE.equals(text(a, R.id.edt_phone));
			}
		});
		// The logged-in user's phone cannot be edited here.
		assertFalse(a.findViewById(R.id.edt_phone).isEnabled());
		click(a, R.id.get_auth_code);
		// A code was already sent at sign-up, so this request is turned down with a toast and the
		// screen stays open.
		refused(a, string(R.string.auth_code_is_already_send));
		type(a, R.id.edt_radio_television_account, StubServer.smsCode(PHONE));
		type(a, R.id.edt_pwd, "newpwd");
		type(a, R.id.edt_sure_pwd, "newpwd");
		type(a, R.id.edt_nick_name, "Lao Wang");
		click(a, R.id.commit_btn);
		assertEquals(string(R.string.user_info_update_succ), closed(a));
		assertEquals("Lao Wang", user().getNickname());
		// Fails unless the password really changed on the server.
		logIn(PHONE, "newpwd");
		// The test expects the resumed main screen to read the stored user again and show the new
		// nickname.
		main.pause().resume();
		shows(main.get(), "Lao Wang");
	}

	@Test
	public void checkedMistakes() {
		// No login is needed, because each check fails before any request is sent.
		UpdateUserInfoActivity a = Robolectric.buildActivity(UpdateUserInfoActivity.class).setup().get();
		type(a, R.id.edt_phone, PHONE);
		type(a, R.id.edt_pwd, "newpwd");
		click(a, R.id.commit_btn);
		assertEquals(string(R.string.auth_code_not_null), lastToast());
		type(a, R.id.edt_radio_television_account, "123456");
		click(a, R.id.commit_btn);
		assertEquals(string(R.string.pwd_sure_not_null), lastToast());
		type(a, R.id.edt_sure_pwd, "other");
		click(a, R.id.commit_btn);
		assertEquals(string(R.string.pwd_input_not_equall), lastToast());
	}

	@Test
	public void logoutShowsNotLoggedIn() {
		signUp(PHONE, PWD);
		logIn(PHONE, PWD);
		MainActivity main = mineTab(PHONE).get();
		click(main, R.id.main_mine_logout);
		shows(main, string(R.string.setting_not_login_text));
		assertEquals(string(R.string.setting_logout_success), lastToast());
		assertNull(user());
		// A second logout with no user is refused while the screen stays open.
		click(main, R.id.main_mine_logout);
		refused(main, string(R.string.setting_logout_error));
	}
}
