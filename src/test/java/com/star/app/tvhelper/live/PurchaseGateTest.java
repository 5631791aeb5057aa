/*
 * Checks the gate on VIP channel 103 three ways: logged out, logged in without a purchase, and
 * logged in with VIP_LIVE recorded on the stub server for PHONE.
 */
package com.star.app.tvhelper.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.junit.Test;

import com.star.app.tvhelper.activity.LoginNewActivity;
import com.star.app.tvhelper.activity.ProductPurchaseActivity;
import com.star.app.tvhelper.activity.StarLivePlayerActivity;

import stubserver.StubServer;

/** The purchase gate: a VIP channel (103) plays only for a logged-in user who bought it; 101 is free. */
public class PurchaseGateTest extends LiveTestBase {

	@Test
	public void vipWhileLoggedOutOpensLoginAndPlaysNothing() {
		StarLivePlayerActivity a = open("103", false);
		assertEquals(LoginNewActivity.class.getName(), nextScreen(a));
		// The login screen starts at once, so settle runs before the checks; playback that began
		// after the login screen would still be caught.
		settle(500);
		assertEquals(0, surfaces(a));
		assertTrue(played().isEmpty());
	}

	@Test
	public void vipNotBoughtOpensPurchaseAndPlaysNothing() {
		login();
		StarLivePlayerActivity a = open("103", false);
		assertEquals(ProductPurchaseActivity.class.getName(), nextScreen(a));
		assertTrue(a.isFinishing());
		assertEquals(0, surfaces(a));
		assertTrue(played().isEmpty());
	}

	@Test
	public void vipPlaysOnceItsPurchaseIsRecorded() {
		login();
		StubServer.recordPurchase(PHONE, "VIP_LIVE");
		play("103");
		// The message is "Live:" followed by the URL; dropping that prefix leaves a URI whose path
		// and entitlementCode query parameter can be read.
		Uri url = Uri.parse(lastPlayed().substring("Live:".length()));
		assertEquals("/live/103_1.m3u8", url.getPath());
		assertTrue(url.getQueryParameter("entitlementCode").length() > 0);
	}
}
