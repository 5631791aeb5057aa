/*
 * Checks that the personal collection query needs both a login and a session the server still
 * holds, reusing ContentServiceTest's helpers. The user signs up and logs in with a fixed phone.
 * StubServer.reset() then drops the server's state while the client stays logged in.
 */
package com.star.app.tvhelper.service;

import static com.star.app.tvhelper.service.ContentServiceTest.assertFails;
import static com.star.app.tvhelper.service.ContentServiceTest.services;

import com.star.app.tvhelper.AppTestBase;

import org.junit.Test;

import stubserver.StubServer;

/** Personal lists through the services: the session they need. */
public class UserServiceTest extends AppTestBase {
	private static final String PHONE = "13800138000", PASSWORD = "pass1234";

	private void registerAndLogin() {
		signUp(PHONE, PASSWORD);
		logIn(PHONE, PASSWORD);
	}

	/** Lists need a login ("5", no call) and a token the server knows ("0104" becomes "8"). */
	@Test
	public void listsNeedALiveSession() {
		Runnable query = new Runnable() {
			@Override
			public void run() {
				services().getPersonalManagerService().queryMyVODCollection(0, 1, Integer.MAX_VALUE);
			}
		};
		assertFails("5", query);
		registerAndLogin();
		// After the reset the client still sends its token, but the server no longer knows it, so
		// the same query fails with "8".
		StubServer.reset();
		assertFails("8", query);
	}
}
