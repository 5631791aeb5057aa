/*
 * Drives the failure paths of the tabs against the stub server. Offline, Rec shows the
 * network-failed text, while Live and VOD show the tap-to-refresh hint. Once online, the hint
 * views non_fl and hint_image start a reload. The second test keeps an update-check response open
 * and unread while the Live tab loads, and reads it only at the end.
 */
package com.star.app.tvhelper.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.view.ViewPager;

import java.io.InputStream;

import org.junit.Test;

import com.star.app.core.util.IOUtil;
import com.star.app.service.constants.ServerConfigConstants;
import com.star.app.tvhelper.ui.shanxi.R;

/**
 * The Rec, Live and VOD tabs when loading fails: offline, each tab shows its hint and a tap on it
 * loads once back online (a second tap while it loads adds no pages); a tab also loads while another answer (the update check's) is still being
 * read.
 */
public class RetryTest extends HomeTestBase {

	@Test
	public void failedTabsShowATapToRetryHint() {
		setOnline(false);
		openMain(false);
		waitShown(main.getString(R.string.network_request_failed));
		String failed = main.getString(R.string.query_data_fail_click_to_refresh);
		tap(R.id.main_live_btn);
		waitShown(failed);
		tap(R.id.main_vod_btn);
		waitShown(failed);

		setOnline(true);
		// Two taps on the VOD hint in a row. The adapter count of 2 checked below proves the
		// second tap added no duplicate category pages.
		shownById(R.id.non_fl).performClick();
		tap(R.id.non_fl);
		waitShown("山河故道");
		assertNull(shown(failed));
		settle(200);
		assertEquals("one page per category", 2, ((ViewPager) shownById(R.id.id_viewpager)).getAdapter().getCount());
		tap(R.id.main_live_btn);
		tap(R.id.non_fl);
		waitShown("新闻频道");
		tap(R.id.main_rec_btn);
		tap(R.id.hint_image);
		waitShown("星海归途");
	}

	@Test
	public void aTabLoadsWhileAnotherAnswerIsStillBeingRead() {
		openMain(true);
		// The stream stays unread until streamToString at the end, so the Live tab's load has to
		// complete while this response is still pending.
		InputStream update = IOUtil.httpGet(ServerConfigConstants.VERSION_UPDATE_URL + ServerConfigConstants.PHONE_VERSION_UPDATE_URL_PACKNAME);
		tap(R.id.main_live_btn);
		waitShown("新闻频道");
		IOUtil.streamToString(update);
	}
}
