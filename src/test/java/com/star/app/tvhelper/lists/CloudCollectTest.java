/*
 * Tests the collection screen, whose live and VOD tabs are fragments found by tag in a ViewPager.
 * Items are put on the stub server through the personal service before the activity is built. The
 * tests then wait for rows, play or delete them in the multi-select list, and check what is left
 * on the server. Logged out, the screen toasts and starts login. The result of a login driven by
 * loginOn is fed back with receiveResult, and the live tab reloads with whatever was collected in
 * between.
 */
package com.star.app.tvhelper.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.star.app.tvhelper.activity.CloudColletActivity;
import com.star.app.tvhelper.activity.LoginNewActivity;
import com.star.app.tvhelper.activity.StarLivePlayerActivity;
import com.star.app.tvhelper.domain.LiveContent;
import com.star.app.tvhelper.ui.shanxi.R;
import com.star.ott.up.model.dto.UserActionInfo;
import com.star.ott.up.model.enums.OperationType;

/** My collection, live and VOD tabs. */
public class CloudCollectTest extends SignedInTestBase {

	/** Collects the channels through the service, as the live player does. */
	private static void collect(long... ids) {
		// Only an id and a placeholder name are set. The list shows other names for these ids (104
		// appears as 综艺频道), so the placeholder is not what gets displayed.
		List<LiveContent> list = new ArrayList<LiveContent>();
		for (long id : ids) {
			LiveContent c = new LiveContent();
			c.setPreId(id);
			c.setName("频道" + id);
			list.add(c);
		}
		personal().reportMyLiveCollection(list, OperationType.ADD, new UserActionInfo());
	}

	private static View tab(CloudColletActivity a, String tag) {
		return a.getSupportFragmentManager().findFragmentByTag(tag).getView();
	}

	@Test
	public void collectedItemsAreListedPlayedAndDeleted() {
		signIn();
		collect(101, 104);
		personal().reportMyVODCollection(Collections.singletonList(vod(201)), OperationType.ADD, new UserActionInfo());
		CloudColletActivity a = Robolectric.buildActivity(CloudColletActivity.class).setup().get();
		View live = tab(a, "LiveCollectFragment");
		ListView list = waitRows(live, R.id.stv_channel_name, 2);
		// Channel 104 lists before 101, although 101 came first in the collect call.
		assertEquals(Arrays.asList("综艺频道", "新闻频道"), rows(list, R.id.stv_channel_name));

		// Child and position 1 is the first channel row, 104. The pull list's child 0 holds no
		// channel name, so rows() skips it.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent play = nextStarted(a);
		assertEquals(StarLivePlayerActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("104", play.getStringExtra("preID"));

		a.findViewById(R.id.tv_title_right).performClick();
		ListView multi = (ListView) live.findViewById(R.id.id_multiselector);
		multi.performItemClick(multi.getChildAt(0), 0, 0);
		// Checking one row puts the count, 1, into the delete button's text.
		assertEquals("删除(1)", text(a, R.id.delete_btn));
		live.findViewById(R.id.delete_btn).performClick();
		waitToast("删除成功");
		// The server is queried directly with Integer.MAX_VALUE as the size, so the whole
		// remaining collection comes back. Only 101 is left because multi-select row 0 was 104.
		List<LiveContent> left = personal().queryMyLiveCollection(0, 1, Integer.MAX_VALUE);
		assertEquals(1, left.size());
		assertEquals(101L, (long) left.get(0).getPreId());

		// Back first leaves delete mode, then closes the screen.
		a.onBackPressed();
		assertFalse(a.isFinishing());
		assertEquals(View.GONE, live.findViewById(R.id.id_multiselector_container).getVisibility());

		((ViewPager) a.findViewById(R.id.id_viewpager)).setCurrentItem(1);
		// Page 1 is the VOD tab. It shows 山河故道 for vod 201, not the 影片201 that vod() reported.
		assertEquals(Arrays.asList("山河故道"), rows(waitRows(tab(a, "VODCollectFragment"), R.id.title_stv, 1), R.id.title_stv));
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}

	@Test
	public void aFailedDeleteSaysSoAndARowShowsOnlyItsOwnGuide() {
		signIn();
		// Channel 999 sits next to 104, which has a guide, so the test can check that a row does
		// not keep another channel's guide text.
		collect(999, 104);
		personal().reportMyVODCollection(Arrays.asList(vod(201), vod(212)), OperationType.ADD, new UserActionInfo());
		CloudColletActivity a = Robolectric.buildActivity(CloudColletActivity.class).setup().get();
		View live = tab(a, "LiveCollectFragment");
		waitRows(live, R.id.stv_channel_name, 2);
		a.findViewById(R.id.tv_title_right).performClick();
		ListView multi = (ListView) live.findViewById(R.id.id_multiselector);
		settle(100);
		// This first delete runs online and succeeds. It leaves one row, and that row's
		// description must be empty.
		multi.performItemClick(multi.getChildAt(0), 0, 0);
		live.findViewById(R.id.delete_btn).performClick();
		waitToast("删除成功");
		// Channel 999 is in no catalogue, so it has no guide; its row shows none of 104's.
		assertEquals(Arrays.asList(""), rows(multi, R.id.stv_channel_desc));
		// The remaining row is then deleted offline. The failure toast must appear even though a
		// successful delete ran earlier on this screen.
		deleteFirstOffline(live, multi);

		((ViewPager) a.findViewById(R.id.id_viewpager)).setCurrentItem(1);
		View vod = tab(a, "VODCollectFragment");
		waitRows(vod, R.id.title_stv, 2);
		a.findViewById(R.id.tv_title_right).performClick();
		multi = (ListView) vod.findViewById(R.id.id_multiselector);
		multi.performItemClick(multi.getChildAt(0), 0, 0);
		vod.findViewById(R.id.delete_btn).performClick();
		waitToast("删除成功");
		// The VOD tab repeats the same pattern: one delete online, then a failing delete offline.
		deleteFirstOffline(vod, multi);
	}

	@Test
	public void loggedOutOpensLoginAndTheLoginReloads() {
		CloudColletActivity a = Robolectric.buildActivity(CloudColletActivity.class).setup().get();
		waitToast("您还未登录，请先登录");
		Intent login = nextStarted(a);
		assertEquals(LoginNewActivity.class.getName(), login.getComponent().getClassName());

		int result = loginOn(login);
		// Collecting after the login but before its result is delivered proves that the tab
		// queries the server again on the result.
		collect(102);
		// Only 102 is on the server, so the reloaded live tab lists just 财经频道.
		shadowOf(a).receiveResult(login, result, null);
		assertEquals(Arrays.asList("财经频道"), rows(waitRows(tab(a, "LiveCollectFragment"), R.id.stv_channel_name, 1), R.id.stv_channel_name));
	}
}
