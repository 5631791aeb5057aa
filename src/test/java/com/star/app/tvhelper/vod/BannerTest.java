/*
 * Checks the banner ImageSwitcher and two other switchers hosted in a plain Activity. Each
 * switcher's private "handler" field is replaced through reflection so the messages its loop
 * thread posts can be intercepted. The banner test lets one advance through to the real handler
 * and stops the loop, then checks the description text, the indicator dots, poster loading and
 * what a tap on each page opens. The second test only counts advances and does not deliver them,
 * to show that the loop posts only while the switcher is attached to the window.
 */
package com.star.app.tvhelper.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import com.star.app.tvhelper.AppTestBase;
import com.star.app.tvhelper.activity.StarLivePlayerActivity;
import com.star.app.tvhelper.activity.StarVodPlayerActivity;
import com.star.app.tvhelper.ui.ImageSwitcher;
import com.star.app.tvhelper.ui.StarUIImageSwitcher;
import com.star.app.tvhelper.ui.UIImageSwitcherTest;
import com.star.app.tvhelper.ui.shanxi.R;

import stubserver.StubServer;

/** The banner view ImageSwitcher, and the other switchers (used by nothing in the app yet). */
public class BannerTest extends AppTestBase {

	/** Posters from the server while the banner is shown, one auto-advance, taps, and a swipe back. */
	@Test
	public void bannerLoadsAdvancesAndOpensThePlayers() {
		// The poster item comes without a poster.
		StubServer.setAdPoster(false);
		// A bare Activity is enough to host the banner as a content view.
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
		// The single advance that gets through moves the pager from item 0 to item 1.
		waitFor("an advance", new Condition() {
			public boolean met() {
				return pager.getCurrentItem() == 1;
			}
		});
		assertEquals("直播推荐", text(a, R.id.tv_image_description));
		LinearLayout dots = (LinearLayout) banner.findViewById(R.id.ll_points);
		// One dot per banner item; after the advance only the dot of item 1 is enabled.
		assertEquals(3, dots.getChildCount());
		assertTrue(dots.getChildAt(1).isEnabled() && !dots.getChildAt(0).isEnabled());
		// Posters are loaded asynchronously, after the pages exist.
		waitFor("posters", new Condition() {
			public boolean met() {
				return ((ImageView) pager.getChildAt(0)).getDrawable() != null;
			}
		});

		// tap() clicks the pager's first child view and waits for the activity it starts.
		Intent live = tap(a, pager);
		assertEquals(StarLivePlayerActivity.class.getName(), live.getComponent().getClassName());
		assertEquals("101", live.getStringExtra("preID"));
		// Item 2 only shows an image, so a click shows a toast and starts no activity.
		pager.setCurrentItem(2);
		pager.getChildAt(0).performClick();
		assertEquals("this is only a image", lastToast());
		pager.setCurrentItem(3);
		Intent vod = tap(a, pager);
		assertEquals(StarVodPlayerActivity.class.getName(), vod.getComponent().getClassName());
		assertEquals("201", vod.getStringExtra("preID"));
		// Back one page: each of the three pages the pager keeps still shows its image.
		pager.setCurrentItem(2);
		// With ViewPager's default off-screen limit of one page, pages 1, 2 and 3 stay as children
		// around page 2.
		assertEquals(3, pager.getChildCount());
	}

	/** The switchers nothing shows yet: few items, a swipe back, and the loop when taken off the screen. */
	@Test
	public void fewItemSwitchersSwipeBackAndLoopOnlyWhileShown() {
		final Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		// Each is shown once its data is in: a jump to the middle page after a layout would walk
		// every page between.
		UIImageSwitcherTest one = new UIImageSwitcherTest(a);
		// The pager exists from construction, but its adapter is set only once the data arrives.
		final ViewPager onePager = (ViewPager) one.findViewById(R.id.viewpager);
		waitFor("one item", new Condition() {
			public boolean met() {
				return onePager.getAdapter() != null;
			}
		});
		// Attached only after the adapter is set, for the reason given at construction.
		a.setContentView(one);
		settle(50);
		// A single item gives a single page child.
		assertEquals(1, onePager.getChildCount());

		final StarUIImageSwitcher three = new StarUIImageSwitcher(a);
		// The loop thread's sleep does not wait here: its advances are only counted, and it is
		// slowed down on each.
		final int[] sent = {0};
		// Returning true without delivering the message means the pager never moves by itself; the
		// 5 ms sleep runs on the loop thread and slows it down.
		ReflectionHelpers.setField(three, "handler", new Handler(Looper.getMainLooper()) {
			@Override
			public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
				synchronized (sent) {
					sent[0]++;
				}
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				return true;
			}
		});
		final ViewPager pager = (ViewPager) three.findViewById(R.id.viewpager);
		// Waits for both the adapter and at least one post, so the loop is known to be running
		// before the switcher is attached.
		waitFor("looping", new Condition() {
			public boolean met() {
				synchronized (sent) {
					return pager.getAdapter() != null && sent[0] > 0;
				}
			}
		});
		a.setContentView(three);
		settle(50);
		// A swipe back by one page from wherever the pager stands.
		pager.setCurrentItem(pager.getCurrentItem() - 1);
		assertEquals(3, pager.getChildCount());

		// Replacing the content view takes the switcher off the window.
		a.setContentView(new View(a));
		settle(100);
		final int stopped;
		synchronized (sent) {
			stopped = sent[0];
		}
		settle(100);
		synchronized (sent) {
			// Allows one post that may already have been in progress when the loop saw the
			// switcher was no longer attached.
			assertTrue("no advance once off the screen", sent[0] <= stopped + 1);
		}
		a.setContentView(three);
		// Attaching the switcher again must restart the posts.
		waitFor("looping again", new Condition() {
			public boolean met() {
				synchronized (sent) {
					return sent[0] > stopped + 1;
				}
			}
		});
		// Detaching at the end stops the posts, as shown above, so they do not continue into later
		// tests.
		a.setContentView(new View(a));
	}

	/**
	 * Clicks the pager's first child and returns the intent of the activity that click starts.
	 */
	static Intent tap(Activity a, ViewPager pager) {
		pager.getChildAt(0).performClick();
		return waitStarted(a);
	}
}
