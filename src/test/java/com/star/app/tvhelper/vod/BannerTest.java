package com.star.app.tvhelper.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import com.star.app.tvhelper.AppTestBase;
import com.star.app.tvhelper.activity.StarLivePlayerActivity;
import com.star.app.tvhelper.activity.StarVodPlayerActivity;
import com.star.app.tvhelper.ui.ImageSwitcher;
import com.star.app.tvhelper.ui.shanxi.R;

/** The banner view ImageSwitcher (the other switchers are used by nothing in the app). */
public class BannerTest extends AppTestBase {

	/** Posters from the server while the banner is shown, one auto-advance, and taps. */
	@Test
	public void bannerLoadsAdvancesAndOpensThePlayers() {
		final Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		final ImageSwitcher banner = new ImageSwitcher(a);
		// Shown before its data is in, as a screen shows it.
		a.setContentView(banner);
		// SystemClock.sleep does not wait under Robolectric, so the loop thread would post without
		// end: its first message goes to the banner's own handler, and the loop thread then stops.
		final Handler own = ReflectionHelpers.getField(banner, "handler");
		ReflectionHelpers.setField(banner, "handler", new Handler(Looper.getMainLooper()) {
			@Override
			public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
				banner.stop();
				return own.sendMessageAtTime(msg, uptimeMillis);
			}
		});
		final ViewPager pager = (ViewPager) banner.findViewById(R.id.viewpager);
		waitFor("an advance", new Condition() {
			public boolean met() {
				return pager.getCurrentItem() == 1;
			}
		});
		assertEquals("直播推荐", text(a, R.id.tv_image_description));
		LinearLayout dots = (LinearLayout) banner.findViewById(R.id.ll_points);
		assertEquals(3, dots.getChildCount());
		assertTrue(dots.getChildAt(1).isEnabled() && !dots.getChildAt(0).isEnabled());
		waitFor("posters", new Condition() {
			public boolean met() {
				return ((ImageView) pager.getChildAt(0)).getDrawable() != null;
			}
		});

		Intent live = tap(a, pager);
		assertEquals(StarLivePlayerActivity.class.getName(), live.getComponent().getClassName());
		assertEquals("101", live.getStringExtra("preID"));
		pager.setCurrentItem(2);
		pager.getChildAt(0).performClick();
		assertEquals("this is only a image", lastToast());
		pager.setCurrentItem(3);
		Intent vod = tap(a, pager);
		assertEquals(StarVodPlayerActivity.class.getName(), vod.getComponent().getClassName());
		assertEquals("201", vod.getStringExtra("preID"));
	}

	static Intent tap(Activity a, ViewPager pager) {
		pager.getChildAt(0).performClick();
		return waitStarted(a);
	}
}
