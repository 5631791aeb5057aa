/*
 * Checks the VOD tab. In the first category's grid, VIP titles show their icon, a free title
 * starts the VOD player with its id, route and content, and a VIP title asks for login. The paging
 * test climbs from a grid cell to its PullToRefreshGridView. It pulls up from the last row to
 * append page two and pulls down from the top to reload page one. Each time it waits until the
 * adapter count is right and refreshing has ended.
 */
package com.star.app.tvhelper.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.star.app.tvhelper.activity.LoginNewActivity;
import com.star.app.tvhelper.activity.StarVodPlayerActivity;
import com.star.app.tvhelper.domain.Content;
import com.star.app.tvhelper.ui.shanxi.R;

/** The VOD tab, a poster grid per category, 12 titles a page. */
public class VodTabTest extends HomeTestBase {

	@Test
	public void gridShowsTheFirstCategoryAndPlays() {
		openMain(true);
		tap(R.id.main_vod_btn);
		waitShown("电视剧");
		assertNotNull(shown("电影"));
		assertEquals(View.VISIBLE, item("星海归途").findViewById(R.id.iv_vip_icon).getVisibility());
		assertEquals(View.INVISIBLE, item("熊猫小队").findViewById(R.id.iv_vip_icon).getVisibility());

		Intent play = tapItem("山河故道");
		assertOpens(StarVodPlayerActivity.class, play);
		assertEquals("201", play.getStringExtra("preID"));
		assertEquals("21", play.getStringExtra("routeUrl"));
		assertEquals("山河故道", ((Content) play.getSerializableExtra("content")).getName());
		assertOpens(LoginNewActivity.class, tapItem("星海归途"));
	}

	@Test
	public void pullUpLoadsTheNextPageAndPullDownTheFirstAgain() {
		openMain(true);
		tap(R.id.main_vod_btn);
		waitShown("电视剧");
		// Tapping the 电视剧 category switches the grid to that category, whose titles start with 短剧.
		shown("电视剧").performClick();
		waitShown("短剧1");
		View v = item("短剧1");
		while (!(v instanceof PullToRefreshGridView)) v = (View) v.getParent();
		final PullToRefreshGridView pull = (PullToRefreshGridView) v;
		final GridView grid = pull.getRefreshableView();
		assertEquals(12, grid.getAdapter().getCount());

		// Selecting row 11, the last of 12, puts the grid at its end, where an upward drag pulls
		// in the next page.
		grid.setSelection(11);
		settle(100);
		drag(pull, 280, -400);
		waitFor("page 2", new Condition() {
			@Override
			public boolean met() {
				// Page two adds one title here, so the count goes from 12 to 13. Requiring that
				// refreshing has also stopped means the pull has fully finished before the item is
				// read.
				return grid.getAdapter().getCount() == 13 && !pull.isRefreshing();
			}
		});
		// Item 12, the first title of page two, is 短剧11.
		assertEquals("短剧11", ((Content) grid.getAdapter().getItem(12)).getName());

		grid.setSelection(0);
		settle(100);
		// A downward drag from the top reloads page one. The count drops back to 12 and item 0 is
		// the category's first title again.
		drag(pull, 20, 620);
		waitFor("page 1 again", new Condition() {
			@Override
			public boolean met() {
				return grid.getAdapter().getCount() == 12 && !pull.isRefreshing();
			}
		});
		assertEquals("老街往事", ((Content) grid.getAdapter().getItem(0)).getName());
	}
}
