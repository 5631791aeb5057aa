/*
 * Tests the product purchase screen: its product rows, the refusals of its Buy button, and an
 * order that hands over to WXPayEntryActivity. WXAPIFactory.setWXAppInstalled is a static switch
 * deciding whether the app sees WeChat. The order test reads the pre-pay order that Buy keeps in
 * preOrderObjectSP. It replays the started intent into the result screen and asks the order
 * service for that order's status.
 */
package com.star.app.tvhelper.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.star.app.core.util.ParseJackson;
import com.star.app.tvhelper.activity.LoginNewActivity;
import com.star.app.tvhelper.activity.ProductPurchaseActivity;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.domain.dto.PrePayOrderResponse;
import com.star.app.tvhelper.domain.enums.OrderStatus;
import com.star.app.tvhelper.lists.SignedInTestBase;
import com.star.app.tvhelper.ui.shanxi.R;
import com.star.app.tvhelper.ui.shanxi.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import stubserver.StubServer;

/** Buying a product with WeChat Pay, against the WeChat stand-in that never pays. */
public class ProductPurchaseTest extends SignedInTestBase {

	@After
	public void noWeChat() {
		// The switch is static, so it is turned off after every test and no later test inherits an
		// installed WeChat.
		WXAPIFactory.setWXAppInstalled(false);
	}

	/** The product screen, once its rows are shown. */
	static ListView products(Activity a) {
		// The pull-to-refresh wrapper holds the ListView that actually shows the rows.
		final ListView list = ((PullToRefreshListView) a.findViewById(R.id.product_purchase_listview)).getRefreshableView();
		waitFor("products", new Condition() {
			public boolean met() {
				// Waits both for adapter rows and for more than one laid-out child, so row views
				// exist before the tests click them.
				return list.getCount() > 0 && list.getChildCount() > 1;
			}
		});
		return list;
	}

	/** Taps "Buy", the button the list binds in its last row. */
	static void buy(ListView list) {
		// The list wraps its adapter for header or footer views. The wrapped adapter is asked for
		// a fresh view of its last position (convertView null), and the Buy button on that view is
		// clicked.
		Adapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		rows.getView(rows.getCount() - 1, null, list).findViewById(R.id.product_purchase_btn).performClick();
	}

	@Test
	public void buyOrdersTheFirstProductAndWeChatLeavesItUnpaid() {
		signIn();
		// Marks WeChat installed, so Buy goes on to start the pay screen instead of refusing.
		WXAPIFactory.setWXAppInstalled(true);
		Activity a = Robolectric.buildActivity(ProductPurchaseActivity.class).setup().get();
		ListView list = products(a);
		// Three descriptions in list order, read from each row's description view.
		assertEquals(Arrays.asList("含流量1G及直播VIP包月", "含流量1G及影视VIP包月", "仅流量1G"), rows(list, R.id.product_purchase_description));

		buy(list);
		Intent pay = waitStarted(a);
		assertEquals(WXPayEntryActivity.class.getName(), pay.getComponent().getClassName());
		// Buy keeps the pre-pay order as JSON under this key. It is parsed back here and its code
		// checked.
		String stored = TVHelperServiceFactory.preOrderObjectSP.getString("TAG_WEIXIN_PAY_ORDER_KEY", "");
		PrePayOrderResponse order = ParseJackson.parseStringToObject(stored, PrePayOrderResponse.class);
		assertEquals("0000", order.getCode());

		// The stand-in answers as WeChat would after a failed payment: the order stays unpaid.
		Activity result = Robolectric.buildActivity(WXPayEntryActivity.class, pay).setup().get();
		assertEquals("支付失败", lastToast());
		assertTrue(result.isFinishing());
		// The status comes from the order service via the pre-order data, so it reflects the
		// server's record, which never received a payment.
		assertEquals(OrderStatus.NOTPAY, TVHelperServiceFactory.tvHelperServiceFactory.getProductOrderService()
				.queryPayRecord(order.getPreOrderData()).getOrderStatus());
	}

	@Test
	public void buyRefusalsShowTheirToasts() {
		// Starts signed out; the refusals are checked in the order Buy applies them.
		Activity a = Robolectric.buildActivity(ProductPurchaseActivity.class).setup().get();
		ListView list = products(a);
		// With no checked row, Buy refuses before it ever looks at the login.
		list.clearChoices();
		buy(list);
		waitToast("请选择要购买的产品");

		// With the row at position 3 chosen, a signed-out Buy toasts and starts LoginNewActivity
		// flagged as coming from this screen.
		list.performItemClick(null, 3, 3);
		buy(list);
		waitToast("请先登录");
		Intent login = waitStarted(a);
		assertEquals(LoginNewActivity.class.getName(), login.getComponent().getClassName());
		assertTrue(login.getBooleanExtra("isFromProductPurchaseActivity", false));

		// Signed in now, but WeChat is not marked installed. Buy refuses and no activity is
		// started.
		signIn();
		buy(list);
		waitToast("未安装微信或微信版本不支持支付");
		assertNull(nextStarted(a));

		// Position 5 picks a row that Buy refuses while the user holds no product.
		list.performItemClick(null, 5, 5);
		buy(list);
		waitToast("请先购买产品，再购买流量卡");

		// Once the stub server has VIP_LIVE for this phone, position 3 is refused as already
		// bought. This happens before the WeChat check, which would otherwise refuse it.
		StubServer.recordPurchase(PHONE, "VIP_LIVE");
		list.performItemClick(null, 3, 3);
		buy(list);
		waitToast("您已购买该产品");
	}
}
