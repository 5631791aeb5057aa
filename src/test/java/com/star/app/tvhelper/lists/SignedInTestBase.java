/*
 * Helpers for list tests that need an account on the stub server. signIn and loginOn both register
 * the fixed PHONE and PASSWORD before logging in. personal() reaches the app's own service,
 * through which tests put data on the server and read it back. waitRows and rows read pull lists
 * by scanning their laid-out children. deleteFirstOffline turns the network off only around a
 * single delete and always turns it back on.
 */
package com.star.app.tvhelper.lists;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.star.app.tvhelper.AppTestBase;
import com.star.app.tvhelper.activity.LoginNewActivity;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.business.interfaces.IPersonalManagerService;
import com.star.app.tvhelper.domain.Content;
import com.star.app.tvhelper.domain.enums.ContentType;
import com.star.app.tvhelper.ui.shanxi.R;

/** Tests that start logged out and sign a user up on the stub server when they need one. */
public abstract class SignedInTestBase extends AppTestBase {

	protected static final String PHONE = "13800000001", PASSWORD = "abc123";

	/** Registers and logs in through the app's own service. */
	protected static void signIn() {
		signUp(PHONE, PASSWORD);
		logIn(PHONE, PASSWORD);
	}

	/** Logs in on the login screen that was started with this intent, as a user; its result code. */
	protected static int loginOn(Intent loginIntent) {
		signUp(PHONE, PASSWORD);
		// Building the login screen from the caller's intent keeps the extras that started it, so
		// its result is the one the caller would receive.
		Activity login = Robolectric.buildActivity(LoginNewActivity.class, loginIntent).setup().get();
		type(login, R.id.edt_phone, PHONE);
		type(login, R.id.edt_pwd, PASSWORD);
		click(login, R.id.login_btn);
		// The result code is read only after the login screen has finished.
		waitFinished(login);
		return shadowOf(login).getResultCode();
	}

	protected static IPersonalManagerService personal() {
		// Goes through the same service factory the screens use, so what tests report is what the
		// screens later load.
		return TVHelperServiceFactory.tvHelperServiceFactory.getPersonalManagerService();
	}

	/** A VOD title as the player holds it when it reports a collect, follow or play. */
	protected static Content vod(long id) {
		Content c = new Content();
		c.setPreId(id);
		c.setName("影片" + id);
		// The name set here is shown only when nothing else names the title, as 影片999 in the
		// history test shows.
		c.setContentType(ContentType.ATOM);
		return c;
	}

	/** Checks the first row of the delete list and deletes it with the network down: the toast says it failed. */
	protected static void deleteFirstOffline(View root, ListView multi) {
		multi.performItemClick(multi.getChildAt(0), 0, 0);
		// The network goes off only after the row is checked. The finally block turns it back on
		// even if the toast never comes, so later steps and tests run online.
		setOnline(false);
		try {
			root.findViewById(R.id.delete_btn).performClick();
			waitToast("删除失败");
		} finally {
			setOnline(true);
		}
	}

	/** The pull list inside root, once it shows n rows with a text of this id. */
	protected static ListView waitRows(View root, final int textId, final int n) {
		final ListView list = ((PullToRefreshListView) root.findViewById(R.id.pulltorefresh_listview)).getRefreshableView();
		waitFor(n + " rows", new Condition() {
			public boolean met() {
				// Only rows containing the text view count, so a header without it is skipped. The
				// wait needs exactly n rows, not at least n.
				return rows(list, textId).size() == n;
			}
		});
		return list;
	}

	/** The texts the list's rows show in the view with this id. */
	protected static List<String> rows(ListView list, int id) {
		List<String> out = new ArrayList<String>();
		// Only laid-out children are read, so rows scrolled off screen are not returned.
		for (int i = 0; i < list.getChildCount(); i++) {
			View t = list.getChildAt(i).findViewById(id);
			if (t != null) out.add(((TextView) t).getText().toString());
		}
		return out;
	}
}
