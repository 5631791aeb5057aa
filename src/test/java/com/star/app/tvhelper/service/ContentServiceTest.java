/*
 * Calls the VOD and live services through the shared TVHelperServiceFactory instance without
 * signing in. It checks the category tree, paging, title detail and episode lists against the stub
 * server's data. assertFails and services are static so UserServiceTest can import them. A failing
 * service call must throw StarAppException whose message is the expected code.
 */
package com.star.app.tvhelper.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.star.app.core.exception.StarAppException;
import com.star.app.tvhelper.AppTestBase;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.domain.CascadeVODCatAndContent;
import com.star.app.tvhelper.domain.Category;
import com.star.app.tvhelper.domain.Content;
import com.star.app.tvhelper.domain.enums.ContentType;

import java.util.List;

import org.junit.Test;

/** The VOD content services as the VOD tab calls them, anonymous, and a reply that fails. */
public class ContentServiceTest extends AppTestBase {

	static TVHelperServiceFactory services() {
		return TVHelperServiceFactory.tvHelperServiceFactory;
	}

	/**
	 * Passes only when StarAppException carries exactly this message. A normal return fails with
	 * the expected code in the message. Any other exception type propagates and fails the test.
	 */
	static void assertFails(String code, Runnable call) {
		try {
			call.run();
			fail("expected StarAppException " + code);
		} catch (StarAppException e) {
			assertEquals(code, e.getMessage());
		}
	}

	@Test
	public void vodCategoryTreePagesAndATitlesEpisodes() {
		// Returns the categories and the contents of the first level together. Integer.MAX_VALUE
		// as the last argument asks for everything.
		CascadeVODCatAndContent vod = services().getVodService().getVODCategoryAndChn(0, 1, Integer.MAX_VALUE);
		assertEquals(2, vod.getCategories().size());
		assertEquals("电影", vod.getCategories().get(0).getName());
		assertEquals("山河故道", vod.getContents().get(0).getName());
		assertTrue(vod.getContents().get(1).getVip());

		Category series = vod.getCategories().get(1);
		// The last argument bounds the count: 1 gives one item.
		List<Content> page = services().getVodService().getVODContent(series, 0, 1, 1);
		assertEquals(1, page.size());
		// The total is read after a paged call and must equal the size of an unbounded fetch.
		int total = series.getTotalSubCs();
		// Moving the first number from 0 to 1 with a bound of 1 gives the next single item.
		assertEquals("无声追踪", services().getVodService().getVODContent(series, 1, 1, 1).get(0).getName());
		assertEquals(services().getVodService().getVODContent(series, 0, 1, Integer.MAX_VALUE).size(), total);

		Content title = services().getVodService().getVODDetailContent(page.get(0), null);
		assertEquals("老街往事", title.getName());
		assertEquals(ContentType.COMPOSITE, title.getContentType());
		assertEquals("刘洋, 孙丽", title.getActor());
		// A composite title's children are its episodes, five here, and each episode carries its
		// own videos.
		List<Content> episodes = services().getVodService().getVODChildContent(title, 0, 1, Integer.MAX_VALUE);
		assertEquals(5, episodes.size());
		assertEquals(4, episodes.get(0).getVideos().size());
	}

	/** A reply with a non-success code fails with "2". */
	@Test
	public void serverErrorCodeIsAFailure() {
		// Id 99 gets a non-success reply. The live service (by category) and the VOD detail call
		// (by id) both turn it into StarAppException "2".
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
