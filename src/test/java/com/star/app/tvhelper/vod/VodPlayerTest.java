/*
 * Opens StarVodPlayerActivity the way lists do, through PlayerUtil.startVodPlayer, and builds it
 * from the intent read back from the application shadow. The stream URL is read by reflection from
 * the player object's mUrl. signIn(), personal() and PHONE come from SignedInTestBase, and the
 * tests compare history, collections and follows with what the server holds. Stream files follow
 * the pattern the assertions show: series id plus a two-digit episode number plus "_1.m3u8". For
 * example, grid position 2 of series 211 plays 21103_1.m3u8, and position 19 of series 213 plays
 * 21320_1.m3u8.
 */
package com.star.app.tvhelper.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import com.star.app.tvhelper.activity.LoginNewActivity;
import com.star.app.tvhelper.activity.ProductPurchaseActivity;
import com.star.app.tvhelper.activity.StarVodPlayerActivity;
import com.star.app.tvhelper.controller.DetailNotifyPopEpisodeSelectedLogic;
import com.star.app.tvhelper.domain.Content;
import com.star.app.tvhelper.lists.SignedInTestBase;
import com.star.app.tvhelper.ui.shanxi.R;
import com.star.app.tvhelper.util.PlayerUtil;
import com.star.ott.up.model.dto.UserActionInfo;
import com.star.ott.up.model.enums.OperationType;

import stubserver.StubServer;

/** The VOD player page, opened as PlayerUtil opens it, against the stub server. */
public class VodPlayerTest extends SignedInTestBase {

	/** Opens the player for a title picked in a list (vip as the list shows it). */
	static StarVodPlayerActivity open(long id, boolean vip) {
		// Only the id and the vip flag are set, since these are the fields a list item supplies
		// here.
		Content picked = new Content();
		picked.setPreId(id);
		picked.setVip(vip);
		PlayerUtil.startVodPlayer(RuntimeEnvironment.getApplication(), picked, "", false, "vod", 2);
		// Pops the intent PlayerUtil started, so the activity is built exactly as it would have
		// been launched.
		Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return Robolectric.buildActivity(StarVodPlayerActivity.class, intent).setup().get();
	}

	/** The stream the SDL stand-in plays, or null. */
	static String playing(Activity a) {
		Object player = ReflectionHelpers.getField(a, "mSdlActivity");
		// Returns null until the player object exists; if mUrl is still null, String.valueOf gives
		// "null", which waitPlaying never accepts.
		return player == null ? null : String.valueOf((Object) ReflectionHelpers.getField(player, "mUrl"));
	}

	static void waitPlaying(final Activity a, final String file) {
		waitFor("playing " + file, new Condition() {
			public boolean met() {
				String url = playing(a);
				// The stream URL must name the file under /vod/ and carry an entitlementCode
				// parameter.
				return url != null && url.contains("/vod/" + file + "?entitlementCode=");
			}
		});
	}

	static GridView grid(Activity a) {
		return (GridView) a.findViewById(R.id.id_common_height_wrapcontent_gridview);
	}

	static void tap(GridView g, int position) {
		// performItemClick takes the child view of that position, and child indexes start at the
		// first visible position.
		g.performItemClick(g.getChildAt(position - g.getFirstVisiblePosition()), position, position);
	}

	static List<Long> ids(List<Content> contents) {
		List<Long> out = new ArrayList<Long>();
		for (Content c : contents) out.add(c.getPreId());
		return out;
	}

	/** Detail, first episode, an episode tap, history on leaving, and the resume there. */
	@Test
	public void watchesSeriesAndResumesAtLastEpisode() {
		signIn();
		StarVodPlayerActivity a = open(211, false);
		waitPlaying(a, "21101_1.m3u8");
		assertEquals("老街往事", text(a, R.id.id_name));
		assertEquals("共5集", text(a, R.id.id_episode_desc));
		assertTrue(text(a, R.id.id_desc_detail).startsWith("主演:刘洋, 孙丽\r\n\r\n年份:2014"));
		a.findViewById(R.id.id_desc_switch).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.id_desc_detail).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.id_see_more).getVisibility());
		// All 5 episodes fit in the grid; the grid's 15-item limit appears only for longer series.
		assertEquals(5, grid(a).getCount());

		tap(grid(a), 2);
		waitPlaying(a, "21103_1.m3u8");
		// Gives the player time to play before it is left.
		settle(1500);
		// Back ends in finish() on a device; Robolectric's onBackPressed skips the override.
		a.finish();
		// The watch history is sent after finish(), so the test polls the server until series 211
		// appears.
		waitFor("history on the server", new Condition() {
			public boolean met() {
				return ids(personal().queryRecentlyWatch(0, 1, 10)).contains(211L);
			}
		});

		StarVodPlayerActivity again = open(211, false);
		waitPlaying(again, "21103_1.m3u8");
		// The resumed player both plays and checks the episode at grid position 2.
		assertEquals(2, grid(again).getCheckedItemPosition());
	}

	/** The saved episode is no longer in the series: the first one plays, from its start. */
	@Test
	public void lastEpisodeGoneFromSeriesPlaysTheFirst() {
		signIn();
		// History points at episode 21199, which is not in series 211, with a position of 60000.
		personal().reportRecentlyWatch(vod(211), vod(21199), 60000, OperationType.ADD, new UserActionInfo());
		StarVodPlayerActivity a = open(211, false);
		waitPlaying(a, "21101_1.m3u8");
		// The player falls back to the first episode, and checks it in the grid.
		assertEquals(0, grid(a).getCheckedItemPosition());
	}

	@Test
	public void collectAndFollowChangeTheServerLists() {
		signIn();
		final StarVodPlayerActivity a = open(211, false);
		waitPlaying(a, "21101_1.m3u8");
		a.findViewById(R.id.collect_stv).performClick();
		// The button text changes once the server has accepted the collect.
		waitFor("collected", new Condition() {
			public boolean met() {
				return a.getString(R.string.already_collect).equals(text(a, R.id.collect_stv));
			}
		});
		assertEquals(a.getString(R.string.collect_succ), lastToast());
		assertEquals(211L, (long) ids(personal().queryMyVODCollection(0, 1, 10)).get(0));

		a.findViewById(R.id.follow_stv).performClick();
		waitFor("followed", new Condition() {
			public boolean met() {
				return a.getString(R.string.already_follow).equals(text(a, R.id.follow_stv));
			}
		});
		assertEquals(211L, (long) ids(personal().queryMyVODFollow(0, 1, 10)).get(0));

		a.findViewById(R.id.collect_stv).performClick();
		waitFor("uncollected", new Condition() {
			public boolean met() {
				return a.getString(R.string.collect).equals(text(a, R.id.collect_stv));
			}
		});
		// A second click removes the title, which leaves the collection empty.
		assertTrue(personal().queryMyVODCollection(0, 1, 10).isEmpty());
	}

	@Test
	public void collectWhileLoggedOutOpensLogin() {
		StarVodPlayerActivity a = open(211, false);
		waitPlaying(a, "21101_1.m3u8");
		a.findViewById(R.id.collect_stv).performClick();
		assertEquals(LoginNewActivity.class.getName(), waitStarted(a).getComponent().getClassName());
		// The label stays unchanged, because nothing was collected.
		assertEquals(a.getString(R.string.collect), text(a, R.id.collect_stv));
	}

	/** The purchase gate: logged out opens login, unpaid opens purchase, and only a purchase plays. */
	@Test
	public void vipSeriesPlaysOnlyWhenBought() {
		StarVodPlayerActivity a = open(212, true);
		// With no one signed in, the vip title makes the player finish itself instead of playing.
		waitFinished(a);
		assertEquals(LoginNewActivity.class.getName(), nextStarted(a).getComponent().getClassName());
		assertNull(playing(a));

		signIn();
		a = open(212, true);
		waitFinished(a);
		assertEquals(ProductPurchaseActivity.class.getName(), nextStarted(a).getComponent().getClassName());
		assertNull(playing(a));

		// Records a purchase of VIP_VOD for the signed-in phone, after which the same open plays.
		StubServer.recordPurchase(PHONE, "VIP_VOD");
		a = open(212, true);
		waitPlaying(a, "21201_1.m3u8");

		// The session ends while watching ("0104" becomes "8"): the next episode asks for a login.
		StubServer.reset();
		// Position 1 is the second episode; the server rejects the request and a login is asked
		// for.
		tap(grid(a), 1);
		waitToast(a.getString(R.string.token_invalidate));
		assertEquals(LoginNewActivity.class.getName(), waitStarted(a).getComponent().getClassName());
	}

	/** 50 episodes: 15 in the grid, "see more" opens one tab of 50 (no empty "51-50" tab). */
	@Test
	public void seeMoreOpensThePickerInTabsOfFifty() {
		StarVodPlayerActivity a = open(213, false);
		waitPlaying(a, "21301_1.m3u8");
		// The series has 50 episodes, but the grid shows only 15.
		assertEquals(15, grid(a).getCount());
		// The observer count is taken before the picker opens, so the count after dismiss() can
		// show the picker removed itself.
		List<?> observers = ReflectionHelpers.getField(DetailNotifyPopEpisodeSelectedLogic.getInstance(), "mObservers");
		int observing = observers.size();
		a.findViewById(R.id.id_see_more).performClick();
		settle(300);
		PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ViewPager pager = (ViewPager) popup.getContentView().findViewById(R.id.id_viewpager);
		// 50 episodes fill exactly one tab of 50, titled "1-50".
		assertEquals(1, pager.getAdapter().getCount());
		assertEquals("1-50", pager.getAdapter().getPageTitle(0));
		GridView page = (GridView) popup.getContentView().findViewById(R.id.episodes_gridview);
		assertEquals(50, page.getCount());
		// Episode 1 is playing, so the picker checks position 0.
		assertEquals(0, page.getCheckedItemPosition());

		// Position 19 is the twentieth episode, file 21320_1.m3u8.
		tap(page, 19);
		waitPlaying(a, "21320_1.m3u8");
		assertEquals(19, page.getCheckedItemPosition());
		// The twentieth episode lies beyond the 15 grid items, so the main grid checks none.
		assertEquals(GridView.INVALID_POSITION, grid(a).getCheckedItemPosition());

		// Back or a tap outside closes it, and the closed picker follows the episodes no more.
		popup.dismiss();
		assertEquals(observing, observers.size());
	}

	/** A single title: no follow or episodes, the whole description, and the stream's info popup. */
	@Test
	public void movieShowsWholeDescriptionAndStreamInfo() {
		// Title 201 is a single title, with no episodes.
		StarVodPlayerActivity a = open(201, false);
		waitPlaying(a, "201_1.m3u8");
		assertEquals(View.GONE, a.findViewById(R.id.follow_stv).getVisibility());
		assertEquals(View.GONE, grid(a).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.id_desc_detail).getVisibility());
		assertTrue(text(a, R.id.id_desc_detail).endsWith("一位老司机沿着黄河故道寻找失散的兄弟。"));

		a.findViewById(R.id.iv_video_info).performClick();
		PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		View info = popup.getContentView();
		// The rate row of the info popup shows the chip_rate string.
		assertEquals(a.getString(R.string.chip_rate), ((android.widget.TextView) info.findViewById(R.id.id_racing)).getText().toString());
		// The stream reports no resolution, so that value stays hidden.
		assertEquals(View.GONE, info.findViewById(R.id.id_2g_txt).getVisibility());
	}
}
