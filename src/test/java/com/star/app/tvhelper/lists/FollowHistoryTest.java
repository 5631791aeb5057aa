/*
 * Covers the follow and history screens with the pull list and multi-select helpers of
 * SignedInTestBase. Follows and watches are put on the stub server first, the screen is built, and
 * the test waits for rows. Then a row is played or a missing title toasts, delete mode is toggled
 * with the title's right button, and deletes are checked against the server. Logged out, a login
 * result reloads the follow list, while a cancelled login closes the history screen.
 */
package com.star.app.tvhelper.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.star.app.tvhelper.activity.LoginNewActivity;
import com.star.app.tvhelper.activity.MyVODFollowActivity;
import com.star.app.tvhelper.activity.MyVODHistoryActivity;
import com.star.app.tvhelper.activity.StarVodPlayerActivity;
import com.star.app.tvhelper.ui.shanxi.R;
import com.star.ott.up.model.dto.UserActionInfo;
import com.star.ott.up.model.enums.OperationType;

/** My follows and my viewing history. */
public class FollowHistoryTest extends SignedInTestBase {

	private static boolean deleteMode(Activity a) {
		// Delete mode is judged only by whether the multi-select container is visible.
		return a.findViewById(R.id.id_multiselector_container).getVisibility() == View.VISIBLE;
	}

	@Test
	public void followsAreListedPlayedAndDeleted() {
		signIn();
		personal().reportMyVODFollow(Arrays.asList(vod(201), vod(211)), OperationType.ADD, new UserActionInfo());
		Activity a = Robolectric.buildActivity(MyVODFollowActivity.class).setup().get();
		ListView list = waitRows(a.getWindow().getDecorView(), R.id.title_stv, 2);
		// 211 lists before 201, the reverse of the order they were reported. The names shown are
		// not the 影片 names vod() gave.
		assertEquals(Arrays.asList("老街往事", "山河故道"), rows(list, R.id.title_stv));
		// Child and position 1 is the first title row, so the player starts with 211.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent play = nextStarted(a);
		assertEquals(StarVodPlayerActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("211", play.getStringExtra("preID"));

		// Back leaves delete mode, and the next tap on the title enters it again.
		a.findViewById(R.id.tv_title_right).performClick();
		a.onBackPressed();
		// Both parts must be false: Back left delete mode, and it did not finish the screen.
		assertEquals(false, deleteMode(a) || a.isFinishing());
		a.findViewById(R.id.tv_title_right).performClick();
		assertTrue(deleteMode(a));

		ListView multi = (ListView) a.findViewById(R.id.id_multiselector);
		multi.performItemClick(multi.getChildAt(0), 0, 0);
		a.findViewById(R.id.delete_btn).performClick();
		waitToast("删除成功");
		// One of the two follows is left on the server after the online delete.
		assertEquals(1, personal().queryMyVODFollow(0, 1, Integer.MAX_VALUE).size());
		// The last follow is then deleted offline, and the failure toast must show.
		deleteFirstOffline(a.getWindow().getDecorView(), multi);
	}

	@Test
	public void historyListsWatchedTitlesAndARemovedOneSaysSo() {
		signIn();
		// 999 is shown under the name vod() gave it, 影片999, while 203 is shown as 熊猫小队.
		personal().reportRecentlyWatch(null, vod(999), 60, OperationType.ADD, new UserActionInfo());
		personal().reportRecentlyWatch(null, vod(203), 60, OperationType.ADD, new UserActionInfo());
		Activity a = Robolectric.buildActivity(MyVODHistoryActivity.class).setup().get();
		ListView list = waitRows(a.getWindow().getDecorView(), R.id.title_stv, 2);
		assertEquals(Arrays.asList("熊猫小队", "影片999"), rows(list, R.id.title_stv));
		// Position 2 is the 影片999 row. A toast says the content is gone, and no player starts.
		list.performItemClick(list.getChildAt(2), 2, 2);
		waitToast("该内容已不存在");
		assertEquals(null, nextStarted(a));

		// Select all, delete: the history is empty on the server and the delete icon goes.
		a.findViewById(R.id.tv_title_right).performClick();
		a.findViewById(R.id.select_all_btn).performClick();
		// Select-all checks both rows, so the delete button counts 2.
		assertEquals("删除(2)", text(a, R.id.delete_btn));
		a.findViewById(R.id.delete_btn).performClick();
		waitToast("删除成功");
		assertEquals(0, personal().queryRecentlyWatch(0, 1, Integer.MAX_VALUE).size());
		assertEquals("", text(a, R.id.tv_title_right));
	}

	@Test
	public void aHistoryDeleteThatFailsAfterOneThatWorkedSaysItFailed() {
		signIn();
		personal().reportRecentlyWatch(null, vod(201), 60, OperationType.ADD, new UserActionInfo());
		personal().reportRecentlyWatch(null, vod(203), 60, OperationType.ADD, new UserActionInfo());
		Activity a = Robolectric.buildActivity(MyVODHistoryActivity.class).setup().get();
		waitRows(a.getWindow().getDecorView(), R.id.title_stv, 2);
		a.findViewById(R.id.tv_title_right).performClick();
		ListView multi = (ListView) a.findViewById(R.id.id_multiselector);
		// The first, online delete removes one of the two records.
		multi.performItemClick(multi.getChildAt(0), 0, 0);
		a.findViewById(R.id.delete_btn).performClick();
		waitToast("删除成功");
		deleteFirstOffline(a.getWindow().getDecorView(), multi);
		// The failed offline delete left the last record on the server.
		assertEquals(1, personal().queryRecentlyWatch(0, 1, Integer.MAX_VALUE).size());
	}

	@Test
	public void loggedOutOpensLoginWhoseResultReloadsOrCloses() {
		Activity a = Robolectric.buildActivity(MyVODFollowActivity.class).setup().get();
		waitToast("您还未登录，请先登录");
		Intent login = nextStarted(a);
		assertEquals(LoginNewActivity.class.getName(), login.getComponent().getClassName());
		int result = loginOn(login);
		// The follow is reported after the login and before the result is delivered. 无声追踪 can only
		// appear if the result triggers a fresh query.
		personal().reportMyVODFollow(Arrays.asList(vod(212)), OperationType.ADD, new UserActionInfo());
		shadowOf(a).receiveResult(login, result, null);
		assertEquals(Arrays.asList("无声追踪"), rows(waitRows(a.getWindow().getDecorView(), R.id.title_stv, 1), R.id.title_stv));

		// Leaving the login screen without logging in closes the history screen.
		Activity history = Robolectric.buildActivity(MyVODHistoryActivity.class).setup().get();
		// The same login intent is reused. For the history screen, only the cancelled result code
		// matters.
		shadowOf(history).receiveResult(login, Activity.RESULT_CANCELED, null);
		assertTrue(history.isFinishing());
	}
}
