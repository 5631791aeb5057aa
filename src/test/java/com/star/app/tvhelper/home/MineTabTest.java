/*
 * Drives the Mine tab of the main screen in both login states and checks which screen each tap
 * starts. Logged out, the login button and every row start the login screen, the traffic row only
 * toasts, and the title's right button opens settings. Logged in, the tab shows the phone number,
 * the login button opens profile editing, and each row opens its own list.
 */
package com.star.app.tvhelper.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

import com.star.app.tvhelper.activity.CloudColletActivity;
import com.star.app.tvhelper.activity.LoginNewActivity;
import com.star.app.tvhelper.activity.MyPuchaseActivity;
import com.star.app.tvhelper.activity.MyVODFollowActivity;
import com.star.app.tvhelper.activity.MyVODHistoryActivity;
import com.star.app.tvhelper.activity.SettingActivity;
import com.star.app.tvhelper.activity.UpdateUserInfoActivity;
import com.star.app.tvhelper.ui.shanxi.R;

/** The Mine tab, the account hub. */
public class MineTabTest extends HomeTestBase {

	/**
	 * Both tests use these rows. The second test pairs them by index with its screens array, so
	 * the two must stay in the same order.
	 */
	private static final int[] ROWS = {R.id.main_mine_my_collect, R.id.main_mine_my_vod_follow,
			R.id.main_mine_my_vod_history, R.id.main_mine_my_product_package};

	@Test
	public void loggedOutEveryRowAsksForLogin() {
		openMain(true);
		tap(R.id.main_mine_btn);
		waitShown(main.getString(R.string.setting_not_login_text));

		tap(R.id.main_mine_login);
		Intent login = nextStarted(main);
		assertOpens(LoginNewActivity.class, login);
		// The default of false makes the assert fail when the extra is missing, so the extra has
		// to be set to true.
		assertTrue(login.getBooleanExtra("isFromMainMineFragment", false));
		for (int row : ROWS) {
			tap(row);
			assertOpens(LoginNewActivity.class, nextStarted(main));
		}
		tap(R.id.main_mine_my_traffic_query);
		assertEquals("buiding this function in next stage", lastToast());
		tap(R.id.tv_title_right);
		assertOpens(SettingActivity.class, nextStarted(main));
	}

	@Test
	public void loggedInShowsThePhoneAndOpensTheLists() {
		// logIn returns the phone number it used, and the logged-in tab shows that number where
		// the logged-out text was.
		String phone = logIn();
		openMain(true);
		tap(R.id.main_mine_btn);
		waitShown(phone);

		tap(R.id.main_mine_login);
		assertOpens(UpdateUserInfoActivity.class, nextStarted(main));
		Class<?>[] screens = {CloudColletActivity.class, MyVODFollowActivity.class, MyVODHistoryActivity.class,
				MyPuchaseActivity.class};
		for (int i = 0; i < ROWS.length; i++) {
			tap(ROWS[i]);
			assertOpens(screens[i], nextStarted(main));
		}
	}
}
