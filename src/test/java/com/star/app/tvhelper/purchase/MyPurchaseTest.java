/*
 * Checks MyPuchaseActivity against the stub server in three states: signed in, offline and logged
 * out. purchases takes the PullToRefreshListView's inner ListView, hands waitFor a condition that
 * the description column has exactly n rows, and then returns the list. Purchases are recorded on
 * the server for PHONE before the activity is built or the login result is delivered, so the next
 * load includes them.
 */
package com.star.app.tvhelper.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.star.app.tvhelper.activity.LoginNewActivity;
import com.star.app.tvhelper.activity.MyPuchaseActivity;
import com.star.app.tvhelper.lists.SignedInTestBase;
import com.star.app.tvhelper.ui.shanxi.R;

import stubserver.StubServer;

/** My purchases. */
public class MyPurchaseTest extends SignedInTestBase {

	private static ListView purchases(Activity a, final int n) {
		final ListView list = ((PullToRefreshListView) a.findViewById(R.id.my_purchase_listview)).getRefreshableView();
		waitFor(n + " purchases", new Condition() {
			public boolean met() {
				// The count must be exactly n, so the wait goes on while the list is short and
				// while it has extra rows.
				return rows(list, R.id.product_purchase_description).size() == n;
			}
		});
		return list;
	}

	@Test
	public void purchasesAreListedOnceRecorded() {
		signIn();
		Activity empty = Robolectric.buildActivity(MyPuchaseActivity.class).setup().get();
		waitFor("no data", new Condition() {
			public boolean met() {
				return "暂无数据".equals(text(empty, R.id.hint_txt));
			}
		});

		StubServer.recordPurchase(PHONE, "VIP_VOD");
		StubServer.recordPurchase(PHONE, "FLOW_1G");
		ListView list = purchases(Robolectric.buildActivity(MyPuchaseActivity.class).setup().get(), 2);
		// Descriptions come back in the order the purchases were recorded.
		assertEquals(Arrays.asList("影视VIP包月", "仅流量1G"), rows(list, R.id.product_purchase_description));
		assertTrue(rows(list, R.id.product_purchase_createdate).get(0).startsWith("购买时间："));
	}

	@Test
	public void offlineKeepsTheNoNetworkPage() {
		setOnline(false);
		try {
			Activity a = Robolectric.buildActivity(MyPuchaseActivity.class).setup().get();
			waitToast(string(R.string.no_network));
			settle(300);
			assertEquals(string(R.string.no_network), text(a, R.id.hint_txt));
		} finally {
			setOnline(true);
		}
	}

	@Test
	public void loggedOutOpensLoginAndTheLoginReloads() {
		Activity a = Robolectric.buildActivity(MyPuchaseActivity.class).setup().get();
		Intent login = waitStarted(a);
		assertEquals(LoginNewActivity.class.getName(), login.getComponent().getClassName());
		int result = loginOn(login);
		// The result code that loginOn returns is passed unchanged to the waiting activity below.
		assertEquals(1001, result);
		StubServer.recordPurchase(PHONE, "VIP_LIVE");
		// Delivering the login's result makes the first activity load again, and this time it sees
		// the VIP_LIVE purchase recorded just before.
		shadowOf(a).receiveResult(login, result, null);
		assertEquals(Arrays.asList("直播VIP包月"), rows(purchases(a, 1), R.id.product_purchase_description));
	}
}
