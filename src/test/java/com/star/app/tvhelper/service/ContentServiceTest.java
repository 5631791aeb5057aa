package com.star.app.tvhelper.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.star.app.core.exception.StarAppException;
import com.star.app.tvhelper.AppTestBase;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.domain.CascadeLiveCatAndChn;
import com.star.app.tvhelper.domain.CascadeVODCatAndContent;
import com.star.app.tvhelper.domain.Category;
import com.star.app.tvhelper.domain.Content;
import com.star.app.tvhelper.domain.EpgContent;
import com.star.app.tvhelper.domain.HomePageItem;
import com.star.app.tvhelper.domain.LiveContent;
import com.star.app.tvhelper.domain.LiveVODRecommendContent;
import com.star.app.tvhelper.domain.enums.ContentType;
import com.star.app.tvhelper.domain.enums.HomePageItemType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The content services as the splash and the home, live and VOD tabs call them, anonymous. */
public class ContentServiceTest extends AppTestBase {

	static TVHelperServiceFactory services() {
		return TVHelperServiceFactory.tvHelperServiceFactory;
	}

	static void assertFails(String code, Runnable call) {
		try {
			call.run();
			fail("expected StarAppException " + code);
		} catch (StarAppException e) {
			assertEquals(code, e.getMessage());
		}
	}

	@Test
	public void splashAdIsOfferedUntilTheAppHoldsIt() {
		List<HomePageItem> ads = services().getHomePageManagerService().getADInfoDtoList("");
		assertEquals(1, ads.size());
		HomePageItem ad = ads.get(0);
		assertEquals(Long.valueOf(401), ad.getId());
		assertTrue(ad.getDateEnd() > System.currentTimeMillis());
		assertTrue(ad.getPosters().get(0).getImageURL().endsWith("/img/401.png"));
		// The splash stores the id as adMetaData; with it nothing new comes.
		assertTrue(services().getHomePageManagerService().getADInfoDtoList("401").isEmpty());
	}

	@Test
	public void homeBannerLinksItsItemsAndIsKeptOffline() {
		List<HomePageItem> banner = services().getHomePageManagerService().getFilterAppHomePageInfoDtoList();
		assertEquals(3, banner.size());
		assertEquals(HomePageItemType.ONDEMAND, banner.get(0).getItemType());
		// The banner opens the id before the last '|'.
		assertEquals("201|0", banner.get(0).getLinkContent());
		assertEquals(HomePageItemType.LIVE, banner.get(1).getItemType());
		assertEquals("101|0", banner.get(1).getLinkContent());
		assertEquals(HomePageItemType.POSTER, banner.get(2).getItemType());
		assertNull(banner.get(2).getLinkContent());
		assertEquals(1, banner.get(2).getPosters().size());

		setOnline(false);
		try {
			assertEquals(3, services().getHomePageManagerService().getFilterAppHomePageInfoDtoList().size());
			assertFails("3", new Runnable() {
				@Override
				public void run() {
					services().getHomePageManagerService().getADInfoDtoList("");
				}
			});
		} finally {
			setOnline(true);
		}
	}

	@Test
	public void liveCategoriesChannelsAndTheWeekGuide() {
		CascadeLiveCatAndChn live = services().getLiveService().getLiveCategoryAndChn(0, 1, Integer.MAX_VALUE);
		assertEquals(2, live.getCategories().size());
		assertEquals("新闻综合", live.getCategories().get(0).getName());
		List<LiveContent> news = live.getLiveContents();
		assertEquals(3, news.size());
		assertEquals("新闻频道", news.get(0).getName());
		assertFalse(news.get(0).getVip());
		assertTrue(news.get(2).getVip());
		assertTrue(news.get(0).isCanLookingBack());
		// Now and next are shown in the channel row.
		assertEquals(2, news.get(0).getLiveEpgs().size());
		List<LiveContent> films = services().getLiveService().getLiveChannel(live.getCategories().get(1), 0, 1, Integer.MAX_VALUE);
		assertEquals("综艺频道", films.get(0).getName());

		Map<Long, List<EpgContent>> guide = services().getLiveService().getLiveEpgs(news.get(0));
		assertTrue(guide.size() >= 7);
		List<Long> days = new ArrayList<Long>(guide.keySet());
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		assertEquals(Long.valueOf(today.getTimeInMillis()), days.get(6));
		List<EpgContent> todays = guide.get(days.get(6));
		assertEquals(12, todays.size());
		int now = services().getLiveService().getCurrentEpgPosition();
		assertEquals(Calendar.getInstance().get(Calendar.HOUR_OF_DAY) / 2, now);
		assertEquals(news.get(0).getLiveEpgs().get(0).getName(), todays.get(now).getName());
	}

	@Test
	public void vodCategoryTreePagesAndATitlesEpisodes() {
		CascadeVODCatAndContent vod = services().getVodService().getVODCategoryAndChn(0, 1, Integer.MAX_VALUE);
		assertEquals(2, vod.getCategories().size());
		assertEquals("电影", vod.getCategories().get(0).getName());
		assertEquals("山河故道", vod.getContents().get(0).getName());
		assertTrue(vod.getContents().get(1).getVip());

		Category series = vod.getCategories().get(1);
		List<Content> page = services().getVodService().getVODContent(series, 0, 1, 1);
		assertEquals(1, page.size());
		int total = series.getTotalSubCs();
		assertEquals("无声追踪", services().getVodService().getVODContent(series, 1, 1, 1).get(0).getName());
		assertEquals(services().getVodService().getVODContent(series, 0, 1, Integer.MAX_VALUE).size(), total);

		Content title = services().getVodService().getVODDetailContent(page.get(0), null);
		assertEquals("老街往事", title.getName());
		assertEquals(ContentType.COMPOSITE, title.getContentType());
		assertEquals("刘洋, 孙丽", title.getActor());
		List<Content> episodes = services().getVodService().getVODChildContent(title, 0, 1, Integer.MAX_VALUE);
		assertEquals(5, episodes.size());
		assertEquals(4, episodes.get(0).getVideos().size());
	}

	@Test
	public void recommendationsHoldLiveAndVodPicks() {
		LiveVODRecommendContent picks = services().getRecommendSersvice().getRecommendContent(0, 1, 9);
		assertTrue(picks.getLiveContents().size() > 3 && picks.getLiveContents().size() <= 9);
		assertTrue(picks.getContents().size() > 3 && picks.getContents().size() <= 9);
		// Each pick knows its category, for the tab that "more" opens.
		assertEquals(Long.valueOf(11), picks.getLiveContents().get(0).getCategoryId());
		assertEquals(Long.valueOf(12), picks.getLiveContents().get(3).getCategoryId());
		assertEquals(Long.valueOf(21), picks.getContents().get(0).getCategoryId());
		assertEquals(Long.valueOf(22), picks.getContents().get(3).getCategoryId());
	}

	/** A reply with a non-success code fails with "2". */
	@Test
	public void serverErrorCodeIsAFailure() {
		final Category gone = new Category();
		gone.setPreId(99L);
		assertFails("2", new Runnable() {
			@Override
			public void run() {
				services().getLiveService().getLiveChannel(gone, 0, 1, Integer.MAX_VALUE);
			}
		});
		assertFails("2", new Runnable() {
			@Override
			public void run() {
				services().getVodService().getVODDetailContent(99L, null);
			}
		});
	}
}
