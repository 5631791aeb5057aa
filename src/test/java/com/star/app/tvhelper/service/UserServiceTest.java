package com.star.app.tvhelper.service;

import static com.star.app.tvhelper.service.ContentServiceTest.assertFails;
import static com.star.app.tvhelper.service.ContentServiceTest.services;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.star.app.tvhelper.AppTestBase;
import com.star.app.tvhelper.domain.Content;
import com.star.app.tvhelper.domain.VideoResource;
import com.star.app.tvhelper.domain.dto.AuthorizationRequest;
import com.star.app.tvhelper.domain.enums.ContentServiceType;
import com.star.app.tvhelper.statistic.PlayAuthorizationRequestUtil;
import com.star.ott.up.model.enums.OperationType;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

/** Account, personal lists and play authorization through the services. */
public class UserServiceTest extends AppTestBase {
	private static final String PHONE = "13800138000", PASSWORD = "pass1234";

	private Activity screen;

	@Before
	public void onAScreen() {
		screen = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private void registerAndLogin() {
		signUp(PHONE, PASSWORD);
		logIn(PHONE, PASSWORD);
	}

	/** As the VOD player asks before it plays. */
	private AuthorizationRequest request(Content film, VideoResource video) {
		return PlayAuthorizationRequestUtil.getInstance().getAuthorRequestParamsForVod(screen, null, film, null,
				video.getPreId(), ContentServiceType.DEMAND, "", 0);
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
				security().playAuthorizationByPost(film, request(film, video), url);
			}
		};
		assertFails("5", play);
		registerAndLogin();
		assertFails("6", play);

		StubServer.recordPurchase(PHONE, "VIP_VOD");
		assertTrue(security().playAuthorizationByPost(film, request(film, video), url).startsWith(url + "?entitlementCode="));

		StubServer.reset();
		assertFails("8", play);
	}
}
