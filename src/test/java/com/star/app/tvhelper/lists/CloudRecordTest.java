/*
 * Two watched titles are reported to the stub server through the personal service. The cloud
 * record screen is then built, and the test waits for both to appear in its pull list. The title's
 * right button shows a separate selectable list. Row clicks and checkbox clicks on it both change
 * the count in the delete text.
 */
package com.star.app.tvhelper.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.star.app.tvhelper.activity.NewCloudRecordActivity;
import com.star.app.tvhelper.ui.shanxi.R;
import com.star.ott.up.model.dto.UserActionInfo;
import com.star.ott.up.model.enums.OperationType;

/** Cloud records, the user's watched titles from the UP server, with a select layer. */
public class CloudRecordTest extends SignedInTestBase {

	@Test
	public void recordsAreListedAndRowsCanBeSelected() {
		signIn();
		// Each title is reported with 60 as the watch value. 212 was reported last and lists
		// first, as 无声追踪.
		personal().reportRecentlyWatch(null, vod(201), 60, OperationType.ADD, new UserActionInfo());
		personal().reportRecentlyWatch(null, vod(212), 60, OperationType.ADD, new UserActionInfo());
		Activity a = Robolectric.buildActivity(NewCloudRecordActivity.class).setup().get();
		final ListView list = ((PullToRefreshListView) a.findViewById(R.id.recommention_lv)).getRefreshableView();
		waitFor("records", new Condition() {
			public boolean met() {
				return rows(list, R.id.title_stv).size() == 2;
			}
		});
		assertEquals(Arrays.asList("无声追踪", "山河故道"), rows(list, R.id.title_stv));

		assertEquals(View.VISIBLE, a.findViewById(R.id.tv_title_right).getVisibility());
		a.findViewById(R.id.tv_title_right).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_can_select_delete).getVisibility());
		ListView select = (ListView) a.findViewById(R.id.recommention_can_select_lv);
		// Settling lets the select list lay out its children before getChildAt reads them.
		settle(100);
		// A click on row 1 selects it, and the delete text shows one.
		select.getChildAt(1).performClick();
		assertEquals("删除(1)", text(a, R.id.delete_tv));

		// A tap on a row's own checkbox checks it; unchecking a row takes it off the count.
		CheckBox box = (CheckBox) select.getChildAt(0).findViewById(R.id.select_to_delete_checkbox);
		box.performClick();
		assertTrue(box.isChecked());
		// Tapping row 1 again unchecks it. With row 0 checked through its box, the count stays at
		// one.
		select.getChildAt(1).performClick();
		assertEquals("删除(1)", text(a, R.id.delete_tv));
	}

}
