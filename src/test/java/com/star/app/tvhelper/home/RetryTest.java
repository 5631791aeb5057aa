package com.star.app.tvhelper.home;

import static org.junit.Assert.assertNull;

import java.io.InputStream;

import org.junit.Test;

import com.star.app.core.util.IOUtil;
import com.star.app.service.constants.ServerConfigConstants;
import com.star.app.tvhelper.ui.shanxi.R;

/**
 * The Rec, Live and VOD tabs when loading fails: offline, each tab shows its hint and a tap on it
 * loads once back online; a tab also loads while another answer (the update check's) is still being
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
		tap(R.id.non_fl);
		waitShown("山河故道");
		assertNull(shown(failed));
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
		InputStream update = IOUtil.httpGet(ServerConfigConstants.VERSION_UPDATE_URL + ServerConfigConstants.PHONE_VERSION_UPDATE_URL_PACKNAME);
		tap(R.id.main_live_btn);
		waitShown("新闻频道");
		IOUtil.streamToString(update);
	}
}
