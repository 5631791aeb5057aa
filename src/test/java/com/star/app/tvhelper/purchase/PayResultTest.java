/*
 * Tests the WeChat Pay result screen by building WXPayEntryActivity directly with the response
 * extras it reads. It also checks that the app's registration receiver answers WeChat's refresh
 * broadcast. The success test first orders through the product order service, so a stored order
 * exists. It then shows that the screen closes only after the stub server holds a purchase for the
 * signed-in phone. Sign-in, settling, toasts and finish waits come from SignedInTestBase.
 */
package com.star.app.tvhelper.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.business.interfaces.IProductOrderService;
import com.star.app.tvhelper.domain.enums.PurchaseStatusType;
import com.star.app.tvhelper.lists.SignedInTestBase;
import com.star.app.tvhelper.ui.shanxi.wxapi.AppRegister;
import com.star.app.tvhelper.ui.shanxi.wxapi.WXPayEntryActivity;

import stubserver.StubServer;

/** The WeChat Pay result screen and the WeChat registration receiver. */
public class PayResultTest extends SignedInTestBase {

	/** What WeChat hands the result screen after a pay request: errCode 0 paid, -1 failed, -2 cancelled. */
	private static Activity payResult(int errCode) {
		// The intent carries the response type and error code that the result screen reads.
		// setup() drives the activity to resumed, so its handling of these extras has run by the
		// time it is returned.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class);
		i.putExtra("wx_stand_in_resp_type", 5);
		i.putExtra("wx_stand_in_err_code", errCode);
		return Robolectric.buildActivity(WXPayEntryActivity.class, i).setup().get();
	}

	/** Orders the first product with traffic, as "Buy" does; the order is stored for the result screen. */
	private static void order() {
		// Pre-pays the first entry of the full purchase information list. An empty list throws
		// IndexOutOfBoundsException here, before any screen is built.
		IProductOrderService orders = TVHelperServiceFactory.tvHelperServiceFactory.getProductOrderService();
		orders.requestPrePayOrder(orders.queryPurchaseInformation(PurchaseStatusType.ALL).get(0));
	}

	@Test
	public void reportedSuccessClosesOnlyWhenTheServerHasThePayment() {
		signIn();
		order();
		// A reported success alone shows the success toast. With no purchase on the stub server,
		// the screen must still be open half a second later.
		Activity unpaid = payResult(0);
		assertEquals("支付成功", lastToast());
		settle(500);
		assertFalse(unpaid.isFinishing());

		// Only the test's own record of the payment makes the stored order paid.
		StubServer.recordPurchase(PHONE, "VIP_LIVE");
		// With both product codes recorded, a second result screen finds the stored order paid and
		// must finish.
		StubServer.recordPurchase(PHONE, "FLOW_1G");
		waitFinished(payResult(0));
	}

	@Test
	public void cancelledPayShowsItAndCloses() {
		// A cancel needs no sign-in or stored order: the screen toasts and finishes at once.
		Activity a = payResult(-2);
		assertEquals("支付已取消", lastToast());
		assertTrue(a.isFinishing());
	}

	@Test
	public void weChatRefreshBroadcastReachesAppRegister() {
		// Resolving through the package manager checks the manifest registration for this action.
		// Only the first matching receiver is compared.
		Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
		List<ResolveInfo> receivers = RuntimeEnvironment.getApplication().getPackageManager().queryBroadcastReceivers(refresh, 0);
		assertEquals(AppRegister.class.getName(), receivers.get(0).activityInfo.name);
	}
}
