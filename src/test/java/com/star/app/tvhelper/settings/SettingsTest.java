/*
 * Drives the settings screens through their views and the stub server. It covers the push toggle
 * stored in receiverMessageSP, the rows that open the guide, feedback and about screens, clearing
 * the cache, and feedback submission. Each test starts from the fresh preference stores set up by
 * SettingsTestBase. Clicking, typing, reading text and toasts, and catching started activities
 * come from the inherited helpers.
 */
package com.star.app.tvhelper.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.star.app.tvhelper.activity.SettingAboutUsActivity;
import com.star.app.tvhelper.activity.SettingActivity;
import com.star.app.tvhelper.activity.SettingFeedbackActivity;
import com.star.app.tvhelper.activity.SettingNewUserGuideActivity;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.ui.shanxi.R;

import java.io.File;

import org.codehaus.jackson.JsonNode;
import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

/** The settings page, feedback and about us. */
public class SettingsTest extends SettingsTestBase {

	private static String opened(Activity a, int row) {
		// Returns the class of the activity started by the click. If the row started nothing,
		// nextStarted returns null and this throws NullPointerException.
		click(a, row);
		return nextStarted(a).getComponent().getClassName();
	}

	@Test
	public void pushToggleIsStoredAndRowsOpenTheirScreens() {
		SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// The row and its toggle flip the same "STATUS" flag. Each read uses the opposite default,
		// so it passes only if a value was really written: false after the row, true after the
		// toggle.
		click(a, R.id.main_recive_push_msg);
		assertFalse(TVHelperServiceFactory.receiverMessageSP.getBoolean("STATUS", true));
		click(a, R.id.setting_receive_message_toggle);
		assertTrue(TVHelperServiceFactory.receiverMessageSP.getBoolean("STATUS", false));
		assertEquals(SettingNewUserGuideActivity.class.getName(), opened(a, R.id.main_new_user_help));
		assertEquals(SettingFeedbackActivity.class.getName(), opened(a, R.id.main_feedback));
		assertEquals(SettingAboutUsActivity.class.getName(), opened(a, R.id.main_about));
	}

	private static void swipeLeft(View v) {
		// All events share one down time. The finger moves along y 100 from x 300 through 200 to
		// 100 within 100 ms, a fast leftward drag.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 100, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 100, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
	}

	@Test
	public void guideClosesOnLeftSwipeOnlyFromItsLastPage() {
		SettingNewUserGuideActivity a = Robolectric.buildActivity(SettingNewUserGuideActivity.class).setup().get();
		ViewPager pager = (ViewPager) a.findViewById(R.id.setting_new_user_guide_pager);
		// Three pages, so the last page has index 2.
		assertEquals(3, pager.getAdapter().getCount());
		// On page 0 a left swipe only turns the page and the screen stays.
		swipeLeft(pager);
		assertFalse(a.isFinishing());
		pager.setCurrentItem(2);
		// The same swipe from the last page closes the screen.
		swipeLeft(pager);
		assertTrue(a.isFinishing());
	}

	@Test
	public void clearCacheDropsCachedListsAndImages() throws Exception {
		// Seeds two cached list keys and an image file in external storage; clearing the cache
		// must remove all three.
		TVHelperServiceFactory.sp.edit().putString("live_categories", "[]").putString("main_rec_live_vod_key", "[]").commit();
		File image = new File(Environment.getExternalStorageDirectory(), "starapp/images/poster.png");
		image.getParentFile().mkdirs();
		// createNewFile returns false when the file already exists, so a leftover file from an
		// earlier run fails here.
		assertTrue(image.createNewFile());
		SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
		click(a, R.id.main_clear_cache);
		assertEquals(string(R.string.setting_clear_cache_sucess), lastToast());
		assertFalse(TVHelperServiceFactory.sp.contains("live_categories"));
		assertFalse(TVHelperServiceFactory.sp.contains("main_rec_live_vod_key"));
		assertFalse(image.exists());
	}

	@Test
	public void aboutShowsVersionAndCompany() {
		SettingAboutUsActivity a = Robolectric.buildActivity(SettingAboutUsActivity.class).setup().get();
		// The version text is the label followed by "1.0", and the company text only needs to end
		// with its resource string.
		assertEquals(string(R.string.setting_show_version) + "1.0", text(a, R.id.setting_aboutus_version));
		assertTrue(text(a, R.id.setting_aboutus_companyinfo).endsWith(string(R.string.setting_aboutus_companyinfo)));
		// The title's left button finishes the screen.
		click(a, R.id.tv_title_left);
		assertTrue(a.isFinishing());
	}

	@Test
	public void feedbackIsSubmittedAndScreenCloses() {
		final SettingFeedbackActivity a = Robolectric.buildActivity(SettingFeedbackActivity.class).setup().get();
		type(a, R.id.setting_feedback_problems, "直播卡顿");
		type(a, R.id.setting_feedback_cellphone_brand, "Pixel");
		type(a, R.id.setting_feedback_cellphone_number, "13800000009");
		click(a, R.id.setting_feedback_submit_btn);
		// Submission answers asynchronously, so this waits for the success toast before checking
		// that the screen closed.
		waitToast(string(R.string.setting_feedback_submit_sucess));
		assertTrue(a.isFinishing());
		// The server keeps the request JSON under opinionDto; only the description and the phone
		// number are checked.
		JsonNode sent = StubServer.feedbacks().get(0).path("opinionDto");
		assertEquals("直播卡顿", sent.path("description").asText());
		assertEquals("13800000009", sent.path("phoneNumber").asText());
	}

	@Test
	public void emptyProblemOrBadPhoneIsRefusedAndNothingSent() {
		SettingFeedbackActivity a = Robolectric.buildActivity(SettingFeedbackActivity.class).setup().get();
		// The problem field is left empty, so submit is refused with its own toast before the
		// phone is checked.
		type(a, R.id.setting_feedback_cellphone_brand, "Pixel");
		type(a, R.id.setting_feedback_cellphone_number, "13800000009");
		click(a, R.id.setting_feedback_submit_btn);
		assertEquals(string(R.string.setting_feedback_check_problems), lastToast());
		type(a, R.id.setting_feedback_problems, "直播卡顿");
		// Only seven digits, so the phone format is refused.
		type(a, R.id.setting_feedback_cellphone_number, "1380000");
		click(a, R.id.setting_feedback_submit_btn);
		assertEquals(string(R.string.setting_feedback_check_phonenumber_format), lastToast());
		// Waiting 300 ms catches a late send: the screen must stay open and the server must have
		// no feedback.
		settle(300);
		assertFalse(a.isFinishing());
		assertTrue(StubServer.feedbacks().isEmpty());
	}
}
