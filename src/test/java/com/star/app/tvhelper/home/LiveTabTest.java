/*
 * Drives the Live tab against the stub server's channel data. Rows show what is on now and next,
 * and member channels send a logged-out user to log in. Category tabs switch the page, pulling
 * down reloads a page in place or shows the empty message, and a poster that keeps failing is not
 * requested over and over.
 */
package com.star.app.tvhelper.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.star.app.tvhelper.activity.LoginNewActivity;
import com.star.app.tvhelper.activity.StarLivePlayerActivity;
import com.star.app.tvhelper.ui.shanxi.R;

import stubserver.StubServer;

/** The Live tab, one page of channels per category. */
public class LiveTabTest extends HomeTestBase {

	@Test
	public void channelsShowNowAndNextAndPlayByCategory() {
		openMain(true);
		tap(R.id.main_live_btn);
		waitShown("新闻综合");
		View news = item("新闻频道");
		// Each description starts with the now-playing label followed by a space.
		assertTrue(text(news, R.id.stv_channel_desc).startsWith(main.getString(R.string.now_play_new) + " "));
		assertTrue(text(news, R.id.stv_channel_future_desc).startsWith(main.getString(R.string.future_play_new) + " "));
		// The free channel shows no member badge, while the sports channel shows one.
		assertEquals(View.INVISIBLE, news.findViewById(R.id.iv_vip_icon).getVisibility());
		assertEquals(View.VISIBLE, item("体育高清").findViewById(R.id.iv_vip_icon).getVisibility());

		Intent play = tapItem("新闻频道");
		assertOpens(StarLivePlayerActivity.class, play);
		assertEquals("101", play.getStringExtra("preID"));
		// routeUrl carries 11, the same id later passed to emptyLiveCategory to empty this
		// channel's category.
		assertEquals("11", play.getStringExtra("routeUrl"));
		// A logged-out user who taps a member channel gets the login screen.
		assertOpens(LoginNewActivity.class, tapItem("体育高清"));

		shown("影视娱乐").performClick();
		waitShown("综艺频道");
		play = tapItem("综艺频道");
		assertOpens(StarLivePlayerActivity.class, play);
		assertEquals("104", play.getStringExtra("preID"));
		assertEquals("12", play.getStringExtra("routeUrl"));

		logIn();
		// Once logged in, the same user can play a member channel.
		assertOpens(StarLivePlayerActivity.class, tapItem("影视精品"));
	}

	@Test
	public void pullDownReloadsTheChannelsInPlace() {
		openMain(true);
		tap(R.id.main_live_btn);
		waitShown("新闻频道");
		final PullToRefreshListView pull = (PullToRefreshListView) shownById(R.id.vod_content_pull_refresh_list);
		final ListView list = pull.getRefreshableView();
		// Row count before the pull, used to tell replaced rows from appended ones.
		int rows = list.getAdapter().getCount();
		// A 600 px drag from near the top, which the test expects to start a refresh.
		drag(pull, 20, 620);
		assertTrue("pulling starts a refresh", pull.isRefreshing());
		waitFor("refresh done", new Condition() {
			@Override
			public boolean met() {
				return !pull.isRefreshing();
			}
		});
		settle(200);
		assertEquals("rows replaced, not appended", rows, list.getAdapter().getCount());
		assertNotNull(shown("新闻频道"));

		// The category has no channels any more: the list empties and says so.
		StubServer.emptyLiveCategory(11);
		// The same pull now gets an empty category back.
		drag(pull, 20, 620);
		waitFor("refresh done", new Condition() {
			@Override
			public boolean met() {
				return !pull.isRefreshing();
			}
		});
		waitShown(main.getString(R.string.now_no_data));
		assertNull(shown("新闻频道"));
	}

	@Test
	public void aChannelPosterThatKeepsFailingIsNotLoadedWithoutEnd() {
		// Clears both caches so that the broken poster has to be fetched from the stub server.
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
		StubServer.breakPoster("101.png");
		openMain(true);
		tap(R.id.main_live_btn);
		waitShown("新闻频道");
		settle(1000);
		// Requests are counted once loading has settled; another second must add none.
		int settled = StubServer.brokenPosterRequests();
		settle(1000);
		assertEquals("no more requests once the list is shown", settled, StubServer.brokenPosterRequests());
	}

	private static String text(View row, int id) {
		// Reads a TextView inside one row, unlike the base class's lookup across a whole activity.
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
