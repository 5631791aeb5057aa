/*
 * Exercises the Rec tab. The three banner pages and the live and VOD picks start the matching
 * player with content id and route extras, VIP picks ask for login, and the title button opens
 * purchase. Each section's "more" switches to the Live or VOD tab. Other tests make one banner
 * poster fail on the stub server and check that requests stop, and reopen the main screen offline
 * to show that picks and banner come from cache. tapBanner holds a finger down, switches page and
 * clicks the child that is on screen.
 */
package com.star.app.tvhelper.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;

import com.star.app.tvhelper.activity.LoginNewActivity;
import com.star.app.tvhelper.activity.ProductPurchaseActivity;
import com.star.app.tvhelper.activity.StarLivePlayerActivity;
import com.star.app.tvhelper.activity.StarVodPlayerActivity;
import com.star.app.tvhelper.domain.Content;
import com.star.app.tvhelper.ui.MainRecNoClearCacheImageLoader;
import com.star.app.tvhelper.ui.shanxi.R;

import stubserver.StubServer;

/** The Rec tab's banner and live/VOD picks, "more", the purchase icon, and its cache. */
public class RecTabTest extends HomeTestBase {

	@Test
	public void bannerAndPicksOpenThePlayersAndVipAsksForLogin() {
		openMain(true);
		ViewPager pager = (ViewPager) shownById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());

		Intent vod = tapBanner(pager, 0); // ONDEMAND 301 -> 山河故道 (201)
		assertOpens(StarVodPlayerActivity.class, vod);
		assertEquals("201", vod.getStringExtra("preID"));
		assertTrue(vod.getBooleanExtra("isFromImageSwitcher", false));
		assertEquals("301", vod.getStringExtra("routeUrl"));
		assertEquals(1, vod.getIntExtra("routeType", 0));
		Intent live = tapBanner(pager, 1); // LIVE 302 -> 新闻频道 (101)
		assertOpens(StarLivePlayerActivity.class, live);
		assertEquals("101", live.getStringExtra("preID"));
		// Page 2 is a poster with no route. Its click starts nothing, so nextStarted gives null.
		assertNull("a poster opens nothing", tapBanner(pager, 2));

		live = tapItem("新闻频道");
		assertOpens(StarLivePlayerActivity.class, live);
		assertEquals("101", live.getStringExtra("preID"));
		assertEquals("11", live.getStringExtra("routeUrl"));
		vod = tapItem("山河故道");
		assertOpens(StarVodPlayerActivity.class, vod);
		assertEquals("201", vod.getStringExtra("preID"));
		assertEquals("山河故道", ((Content) vod.getSerializableExtra("content")).getName());
		// The VIP icon is visible on 体育高清. Logged out, both VIP picks start login instead of a
		// player.
		assertEquals(View.VISIBLE, item("体育高清").findViewById(R.id.iv_vip_icon).getVisibility());
		assertOpens(LoginNewActivity.class, tapItem("体育高清"));
		assertOpens(LoginNewActivity.class, tapItem("星海归途"));

		tap(R.id.tv_title_right);
		assertOpens(ProductPurchaseActivity.class, nextStarted(main));
	}

	@Test
	public void aBannerPosterThatKeepsFailingIsNotLoadedWithoutEnd() {
		// Both caches are emptied so the poster has to come from the server, where it is broken.
		MainRecNoClearCacheImageLoader.getDefaultInstance().clearMemoryCache();
		MainRecNoClearCacheImageLoader.getDefaultInstance().clearDiskCache();
		StubServer.breakPoster("301.png");
		openMain(true);
		// The count of failed poster requests is taken after one second. A second wait must not
		// raise it, so a retry loop would fail this assert.
		settle(1000);
		int settled = StubServer.brokenPosterRequests();
		settle(1000);
		assertEquals("no more requests once the banner is shown", settled, StubServer.brokenPosterRequests());
	}

	/** A finger on the banner holds its auto-scroll; it swipes to the page and taps it. */
	private Intent tapBanner(ViewPager pager, int page) {
		// One timestamp serves the down and the cancel event, so together they form a single
		// gesture.
		long t = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// Passing false jumps straight to the page without smooth scrolling, so the scroll offset
		// already equals that page's left edge.
		pager.setCurrentItem(page, false);
		settle(50);
		try {
			for (int i = 0; i < pager.getChildCount(); i++) {
				View v = pager.getChildAt(i);
				// The page on screen is the child whose left edge equals the pager's scroll
				// offset. The other children are neighbours kept off screen.
				if (v.getLeft() == pager.getScrollX()) {
					v.performClick();
					settle(50);
					return nextStarted(main);
				}
			}
			throw new AssertionError("banner page " + page + " not shown");
		} finally {
			// Cancelling in finally lifts the finger even when no page matched or the click threw,
			// so the banner is not left held.
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, 10, 10, 0));
		}
	}

	@Test
	public void moreSwitchesToTheLiveOrVodTab() {
		openMain(true);
		// "More" on the live section lands on the Live tab. The test waits for one of its labels
		// and checks that Rec's VOD pick is no longer shown.
		shownById(R.id.live_rec_view).findViewById(R.id.common_see_more).performClick();
		waitShown("影视娱乐");
		assertNull("the Rec tab is hidden", shown("山河故道"));
		assertNotNull(shown("新闻综合"));

		tap(R.id.main_rec_btn);
		assertNotNull(shown("山河故道"));
		// From Rec again, the VOD section's "more" must show the VOD categories and hide the 体育高清
		// pick.
		shownById(R.id.vod_rec_view).findViewById(R.id.common_see_more).performClick();
		waitShown("电视剧");
		assertNotNull(shown("电影"));
		assertNull(shown("体育高清"));
	}

	@Test
	public void picksAndBannerAreCachedForOfflineUse() {
		openMain(true);
		// The first, online open fills the cache. The offline open can only show the picks and
		// three banner pages if they were stored.
		setOnline(false);
		openMain(false);
		settle(500);
		assertNotNull("cached picks show offline", shown("山河故道"));
		assertEquals(3, ((ViewPager) shownById(R.id.pager)).getAdapter().getCount());
	}
}
