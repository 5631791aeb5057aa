/*
 * Gives live-player tests one way to open StarLivePlayerActivity. open has PlayerUtil start the
 * player on the Robolectric application, takes the intent that call recorded, builds the activity
 * from it, and keeps the ActivityController in the controller field. The other helpers read that
 * activity's state: the surface views in the frame container, the ViewPager of day tabs and their
 * programme lists, and the messages logged under the "playurl" tag, which stand for what the
 * player was handed. playing and waitForCatchUp pass those reads to waitFor as conditions, so a
 * test calls open or play first and the readers after.
 */
package com.star.app.tvhelper.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import com.star.app.tvhelper.AppTestBase;
import com.star.app.tvhelper.activity.StarLivePlayerActivity;
import com.star.app.tvhelper.adapter.FragmentPageAdapter;
import com.star.app.tvhelper.ui.shanxi.R;
import com.star.app.tvhelper.util.PlayerUtil;

/** Opens the live player as the app does and reads what it plays and shows. */
public abstract class LiveTestBase extends AppTestBase {
	/**
	 * The account that login registers and logs in with a fixed password; tests also pass it to
	 * StubServer to record purchases for that user.
	 */
	protected static final String PHONE = "13800000006";
	protected ActivityController<StarLivePlayerActivity> controller;

	/** The channel opened through PlayerUtil, as a channel list or the home banner opens it. */
	protected StarLivePlayerActivity open(String preId, boolean fromImageSwitcher) {
		Application app = RuntimeEnvironment.getApplication();
		if (fromImageSwitcher) {
			PlayerUtil.startLivePlayerForImageSwitcher(app, preId, true, "302", 1);
		} else {
			PlayerUtil.startLivePlayer(app, null, preId, false, "11", 0);
		}
		// This is the intent PlayerUtil started, so the activity built from it gets the extras the
		// app itself passes.
		Intent intent = shadowOf(app).getNextStartedActivity();
		// setup drives create, start and resume; the controller stays in the protected field,
		// where subclasses can reach it.
		controller = Robolectric.buildActivity(StarLivePlayerActivity.class, intent).setup();
		return controller.get();
	}

	/** Opens the channel and waits until its stream plays and today's guide shows. */
	protected StarLivePlayerActivity play(String preId) {
		return playing(open(preId, false));
	}

	/** Waits until the screen's stream plays and today's guide shows. */
	protected static StarLivePlayerActivity playing(final StarLivePlayerActivity a) {
		waitFor("stream", new Condition() {
			public boolean met() {
				return surfaces(a) > 0;
			}
		});
		waitFor("guide", new Condition() {
			public boolean met() {
				// guide returns a fresh ListView with no adapter while the pager has six tabs or
				// fewer, so this condition stays unmet until tab 6 and its list exist.
				return guide(a, 6).getAdapter() != null;
			}
		});
		return a;
	}

	/** Waits until a catch-up stream is handed to the player. */
	protected static void waitForCatchUp() {
		waitFor("catch-up", new Condition() {
			public boolean met() {
				// Logged messages carry a prefix for the stream kind: "Vod:" for catch-up here,
				// and "Live:" where PurchaseGateTest reads a live URL.
				return lastPlayed().startsWith("Vod:");
			}
		});
	}

	protected static int surfaces(StarLivePlayerActivity a) {
		return ((ViewGroup) a.findViewById(R.id.framecontainer)).getChildCount();
	}

	/** Stream URLs handed to the player, oldest first. */
	protected static List<ShadowLog.LogItem> played() {
		return ShadowLog.getLogsForTag("playurl");
	}

	protected static String lastPlayed() {
		List<ShadowLog.LogItem> logs = played();
		// Only the newest log item counts; the result is null while the tag has no items.
		return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
	}

	/** Class name of the next screen the activity starts, once it has. */
	protected static String nextScreen(Activity a) {
		return waitStarted(a).getComponent().getClassName();
	}

	/** The programme list of a day tab (6 = today). */
	protected static ListView guide(StarLivePlayerActivity a, int tab) {
		ViewPager pager = (ViewPager) a.findViewById(R.id.id_viewpager);
		// Until the adapter has more tabs than the index asks for, an empty ListView stands in, so
		// callers get a list with no adapter instead of a failing getItem.
		if (pager.getAdapter().getCount() <= tab) return new ListView(a);
		return (ListView) ((FragmentPageAdapter) pager.getAdapter()).getItem(tab).getView();
	}

	/** Swipes to a day tab; its programme list. */
	protected static ListView swipeTo(StarLivePlayerActivity a, int tab) {
		((ViewPager) a.findViewById(R.id.id_viewpager)).setCurrentItem(tab);
		return guide(a, tab);
	}

	/** Swipes to a day tab and taps a programme. */
	protected static ListView tapProgramme(StarLivePlayerActivity a, int tab, int row) {
		ListView list = swipeTo(a, tab);
		// The view argument is null, and the row index serves as both position and id.
		list.performItemClick(null, row, row);
		return list;
	}

	/** The state label of a programme row ("直播中", "回看", "预约", "已预约"). */
	protected static String rowLabel(ListView list, int row) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.epg_type)).getText().toString();
	}

	/** Registers PHONE with the stub server and logs in through the app's service. */
	protected static void login() {
		signUp(PHONE, "123456");
		logIn(PHONE, "123456");
	}
}
