package com.star.app.tvhelper.service;

import static com.star.app.tvhelper.service.ContentServiceTest.assertFails;
import static com.star.app.tvhelper.service.ContentServiceTest.services;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.star.app.tvhelper.AppTestBase;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.business.interfaces.ISecurityManagerService;
import com.star.app.tvhelper.domain.Content;
import com.star.app.tvhelper.domain.LiveContent;
import com.star.app.tvhelper.domain.VideoResource;
import com.star.app.tvhelper.domain.dto.AuthorizationRequest;
import com.star.app.tvhelper.domain.dto.LoginValidateRequest;
import com.star.app.tvhelper.domain.dto.LoginValidateResult;
import com.star.app.tvhelper.domain.dto.RegisterRequest;
import com.star.app.tvhelper.domain.enums.ContentServiceType;
import com.star.app.tvhelper.statistic.PlayAuthorizationRequestUtil;
import com.star.ott.up.model.enums.OperationType;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

/** Account, personal lists and play authorization through the services. */
public class UserServiceTest extends AppTestBase {
	private static final String PHONE = "13800138000", PASSWORD = "pass1234";

	private ISecurityManagerService security;
	private Activity screen;

	/** Logged out at the start, and no login left behind for the next test. */
	@Before
	@After
	public void loggedOut() {
		TVHelperServiceFactory.sp.edit().clear().commit();
	}

	@Before
	public void onAScreen() {
		security = services().getSecurityManagerService();
		screen = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private LoginValidateResult login(String password) {
		LoginValidateRequest request = new LoginValidateRequest();
		request.setPhone(PHONE);
		request.setUsername("sx" + PHONE);
		request.setPassword(password);
		request.setLoginType(0);
		return security.loginValidate(request);
	}

	private void registerAndLogin() {
		assertEquals("0000", security.requestSMSCode(PHONE).getCode());
		RegisterRequest register = new RegisterRequest();
		register.setPhone(PHONE);
		register.setCode(StubServer.smsCode(PHONE));
		register.setUsername("sx" + PHONE);
		register.setPassword(PASSWORD);
		assertEquals("0000", security.registerWithPhoneNumber(register).getCode());
		assertEquals("0000", login(PASSWORD).getCode());
	}

	/** As the VOD player asks before it plays. */
	private AuthorizationRequest request(Content film, VideoResource video) {
		return PlayAuthorizationRequestUtil.getInstance().getAuthorRequestParamsForVod(screen, null, film, null,
				video.getPreId(), ContentServiceType.DEMAND, "", 0);
	}

	@Test
	public void loginChecksTheRegisteredPassword() {
		registerAndLogin();
		assertEquals(PHONE, security.checkLogin().getPhone());
		TVHelperServiceFactory.sp.edit().clear().commit();

		LoginValidateResult refused = login("wrong");
		assertEquals("0102", refused.getCode());
		assertTrue(refused.getErrorMessage().length() > 0);
		assertNull(security.checkLogin());
	}

	@Test
	public void collectedTitleComesBackInTheList() {
		registerAndLogin();
		Content film = services().getVodService().getVODDetailContent(201L, null);
		assertEquals("0000", services().getPersonalManagerService()
				.reportMyVODCollection(Collections.singletonList(film), OperationType.ADD, null).getCode());
		assertTrue(film.isCollection());

		List<Content> collected = services().getPersonalManagerService().queryMyVODCollection(0, 1, Integer.MAX_VALUE);
		assertEquals(1, collected.size());
		assertEquals(Long.valueOf(201), collected.get(0).getPreId());
		assertEquals(1, collected.get(0).getStatus());
		assertTrue(services().getVodService().getVODDetailContent(201L, null).isCollection());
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
		StubServer.reset();
		assertFails("8", query);
	}

	@Test
	public void freeChannelPlaysWithAnEntitlement() {
		LiveContent channel = services().getLiveService().getLiveCategoryAndChn(0, 1, Integer.MAX_VALUE).getLiveContents().get(0);
		String url = channel.getLives().get(0).getUnicastURL();
		AuthorizationRequest request = PlayAuthorizationRequestUtil.getInstance()
				.getAuthorRequestParamsForLive(screen, channel, ContentServiceType.LIVE, "", 0);
		String played = security.playAuthorizationByPost(channel, request, url);
		assertTrue(played, played.startsWith(url + "?entitlementCode="));
		assertTrue(played, played.contains("&onDemandSessionId=P"));
	}

	/** VIP content: login first ("5"), refused unpaid ("6"), played once bought; a stale token gives "8". */
	@Test
	public void vipTitlePlaysOnlyWhenBought() {
		// The grid cell carries the VIP flag, the detail the streams.
		final Content film = services().getVodService().getVODCategoryAndChn(0, 1, Integer.MAX_VALUE).getContents().get(1);
		final VideoResource video = services().getVodService().getVODDetailContent(film, null).getVideos().get(0);
		final String url = video.getPlayURL();
		Runnable play = new Runnable() {
			@Override
			public void run() {
				security.playAuthorizationByPost(film, request(film, video), url);
			}
		};
		assertFails("5", play);
		registerAndLogin();
		assertFails("6", play);

		StubServer.recordPurchase(PHONE, "VIP_VOD");
		assertTrue(security.playAuthorizationByPost(film, request(film, video), url).startsWith(url + "?entitlementCode="));

		StubServer.reset();
		assertFails("8", play);
	}
}
