/*
 * Drives the app's startup path under Robolectric: the Application's own set-up, the
 * AdvertisementActivity splash choosing between guide and main screen from SharedPreferences and
 * StubServer replies, the guide pager, the tabs of MainActivity and HomeActivity, and connectivity
 * broadcasts. Tests check outcomes by reading the intents of started services and activities from
 * shadows. Those reads consume the queue, so each one sees only what earlier reads left behind.
 * firstRun resets the static tab flags and the server's app version, then waits for a network,
 * because later waits poll those flags and several screens branch on connectivity.
 */
package com.star.app.tvhelper.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.star.app.core.exception.CrashHandler;
import com.star.app.core.ui.receiver.NetworkStateReceiver;
import com.star.app.tvhelper.AppTestBase;
import com.star.app.tvhelper.activity.AdvertisementActivity;
import com.star.app.tvhelper.activity.GuideUIActivity;
import com.star.app.tvhelper.activity.HomeActivity;
import com.star.app.tvhelper.activity.MainActivity;
import com.star.app.tvhelper.activity.SettingActivity;
import com.star.app.tvhelper.activity.SettingFeedbackActivity;
import com.star.app.tvhelper.application.TVHelperApplication;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.controller.NetworkChangeLogic;
import com.star.app.tvhelper.observer.NetworkChangeObserver;
import com.star.app.tvhelper.pushservice.PushMessageService;
import com.star.app.tvhelper.receiver.NetworkChangeReceiver;
import com.star.app.tvhelper.service.ReportUseAppService;
import com.star.app.tvhelper.ui.MainLiveFragment;
import com.star.app.tvhelper.ui.MainMineFragment;
import com.star.app.tvhelper.ui.MainRecNoClearCacheImageLoader;
import com.star.app.tvhelper.ui.MainVodFragment;
import com.star.app.tvhelper.ui.NoClearCacheImageLoader;
import com.star.app.tvhelper.ui.shanxi.R;
import com.star.app.tvhelper.variable.MainTabVariable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The Application, the splash, the guide, the main screens, and network tracking. */
public class StartTest extends AppTestBase {
	/**
	 * The Robolectric application instance; started() reads the service queue held by its shadow.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void firstRun() {
		// The tab flags live in static fields that outlast one test.
		MainTabVariable.isFirstSelect = MainTabVariable.isSecondSelect = MainTabVariable.isThirdSelect = false;
		// Every test starts from the same server app version; splashWithoutAnAdOrServerStillLeads
		// stores versionCode 1 next to it and then expects a start report rather than an update
		// report.
		StubServer.setAppVersion("1");
		// The connectivity test flips the network off and on, so each test waits here until the
		// app sees a connection.
		waitFor("network state", new Condition() {
			public boolean met() {
				return NetworkStateReceiver.isConnetedNetwork(app);
			}
		});
	}

	@Test
	public void applicationStartsItsPartsAndKeepsThePushServiceRunning() {
		assertTrue(app instanceof TVHelperApplication);
		assertTrue(ImageLoader.getInstance().isInited());
		assertTrue(NoClearCacheImageLoader.getDefaultInstance().isInited());
		assertTrue(MainRecNoClearCacheImageLoader.getDefaultInstance().isInited());
		assertNotNull(TVHelperServiceFactory.tvHelperServiceFactory.getHomePageManagerService());
		assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
		// Lets asynchronous service starts reach the queue before started() drains it.
		settle(100);
		// The Application, AlarmReceiver and StartServiceBroadcastReceiver start it; Robolectric hands
		// the explicit broadcast to the declared receiver and to the one registered for TIME_TICK.
		assertEquals(4, started(PushMessageService.class).size());
		// started() above emptied the queue, so the single start counted next can only come from
		// the receiver registered for TIME_TICK.
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		settle(100);
		assertEquals(1, started(PushMessageService.class).size());
	}

	@Test
	public void firstStartShowsTheAdReportsTheInstallAndSkipsToTheGuide() {
		// Empty preferences make this a first start: setup() runs create, start and resume, and
		// the ad request goes to the server.
		AdvertisementActivity a = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
		final View skip = a.findViewById(R.id.count_timer);
		waitFor("the ad", new Condition() {
			public boolean met() {
				return skip.isShown();
			}
		});
		assertNotNull(((ImageView) a.findViewById(R.id.iv_ad)).getDrawable());
		// The splash stores this value from the ad reply; splashWithoutAnAdOrServerStillLeads
		// stores the same value beforehand to mark the ad as already seen.
		assertEquals("401", TVHelperServiceFactory.sp.getString("adMetaData", ""));
		// reportFlag() requires exactly one ReportUseAppService start, and 1 marks the install
		// report.
		assertEquals(1, reportFlag());
		skip.performClick();
		// The guide comes next because goToMainActivity has not been stored yet.
		assertEquals(GuideUIActivity.class.getName(), nextStarted(a).getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void splashWithoutAnAdOrServerStillLeads() {
		// The ad was seen and the guide done: no new ad, a start report, then the main screen.
		TVHelperServiceFactory.sp.edit().putInt("versionCode", 1).putBoolean("goToMainActivity", true)
				.putString("adMetaData", "401").commit();
		Activity a = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
		// No ad is shown, so there is no skip to click; next() waits until the splash opens the
		// main screen by itself.
		assertEquals(MainActivity.class.getName(), next(a));
		assertFalse(a.findViewById(R.id.count_timer).isShown());
		// versionCode is already stored, so the splash sends a start report (2) rather than an
		// install report (1).
		assertEquals(2, reportFlag());
		// An ad without a poster on a first start: on to the guide.
		TVHelperServiceFactory.sp.edit().clear().commit();
		StubServer.setAdPoster(false);
		assertEquals(GuideUIActivity.class.getName(), next(Robolectric.buildActivity(AdvertisementActivity.class).setup().get()));
		// The server is down on a first start: straight to the main screen.
		TVHelperServiceFactory.sp.edit().clear().commit();
		// With the server stopped the ad request fails; the finally block restarts the server so
		// later tests are not left without it.
		StubServer.stop();
		try {
			assertEquals(MainActivity.class.getName(), next(Robolectric.buildActivity(AdvertisementActivity.class).setup().get()));
		} finally {
			StubServer.start();
		}
	}

	@Test
	public void guideLeadsToMainOnlyFromItsLastPageAndIsRemembered() {
		GuideUIActivity g = Robolectric.buildActivity(GuideUIActivity.class).setup().get();
		ViewPager pager = (ViewPager) g.findViewById(R.id.setting_new_user_guide_pager);
		// Two swipes move from page 0 to page 2, the last one. The null intent that follows shows
		// that earlier pages never leave the guide.
		StartApp.swipeLeft(pager);
		StartApp.swipeLeft(pager);
		assertEquals(2, pager.getCurrentItem());
		assertNull(nextStarted(g));
		// A third swipe on the last page is what opens the main screen.
		StartApp.swipeLeft(pager);
		assertEquals(MainActivity.class.getName(), nextStarted(g).getComponent().getClassName());
		assertTrue(g.isFinishing());
		// The next start skips the guide.
		AdvertisementActivity a = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
		// The guide has now stored goToMainActivity, so the same skip click as in the first-start
		// test leads to MainActivity this time.
		final View skip = a.findViewById(R.id.count_timer);
		waitFor("the ad", new Condition() {
			public boolean met() {
				return skip.isShown();
			}
		});
		skip.performClick();
		assertEquals(MainActivity.class.getName(), nextStarted(a).getComponent().getClassName());
	}

	@Test
	public void mainTabsSwitchAndKeepTheirFragments() {
		MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The tab flags are static and were reset in firstRun; waiting lets the rec tab finish
		// loading before the test switches away.
		waitFor("rec tab", new Condition() {
			public boolean met() {
				return MainTabVariable.isFirstSelect;
			}
		});
		// tap() clicks and then gives the fragment transaction 50 ms to run.
		tap(m, R.id.main_live_btn);
		// shown() fails if more than one tab fragment is visible at once.
		assertTrue(shown(m) instanceof MainLiveFragment);
		assertEquals(m.getResources().getColor(R.color.main_bottom_tab_select_new), textColor(m, R.id.main_live_btn));
		assertEquals(m.getResources().getColor(R.color.main_bottom_tab_unselect_new), textColor(m, R.id.main_rec_btn));
		waitFor("live tab", new Condition() {
			public boolean met() {
				return MainTabVariable.isSecondSelect;
			}
		});
		tap(m, R.id.main_vod_btn);
		assertTrue(shown(m) instanceof MainVodFragment);
		waitFor("vod tab", new Condition() {
			public boolean met() {
				return MainTabVariable.isThirdSelect;
			}
		});
		tap(m, R.id.main_mine_btn);
		assertTrue(shown(m) instanceof MainMineFragment);
		// Index 0 is taken to be the rec fragment, the first one the activity added.
		Fragment rec = m.getSupportFragmentManager().getFragments().get(0);
		tap(m, R.id.main_rec_btn);
		// Only the same instance passes assertSame, so returning to the rec tab shows the existing
		// fragment again instead of a new one.
		assertSame(rec, shown(m));
	}

	@Test
	public void homeActivityPagesFollowTabsAndMoreLinks() {
		// The controller is kept so the activity can be paused, stopped and destroyed later.
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity h = home.get();
		ViewPager pager = (ViewPager) h.findViewById(R.id.id_viewpager);
		int selected = h.getResources().getColor(R.color.main_bottom_tab_select_new);
		assertEquals(selected, textColor(h, R.id.main_rec_btn));
		waitFor("rec tab", new Condition() {
			public boolean met() {
				return MainTabVariable.isFirstSelect;
			}
		});
		tap(h, R.id.main_vod_btn);
		// Pager pages follow the tab order: rec 0, live 1, vod 2.
		assertEquals(2, pager.getCurrentItem());
		assertEquals(selected, textColor(h, R.id.main_vod_btn));
		tap(h, R.id.main_rec_btn);
		assertEquals(0, pager.getCurrentItem());
		// The see-more link inside the live recommendation block switches to the live page (1),
		// and the live tab button takes the selected colour.
		h.findViewById(R.id.live_rec_view).findViewById(R.id.common_see_more).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(selected, textColor(h, R.id.main_live_btn));
		// Back twice leaves.
		h.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The first back press alone does not finish; only a second one leaves.
		assertFalse(h.isFinishing());
		h.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(h.isFinishing());
		// Both tabs must have loaded before destroy, so that the reopened activity finds their
		// data.
		waitFor("live and vod tabs", new Condition() {
			public boolean met() {
				return MainTabVariable.isSecondSelect && MainTabVariable.isThirdSelect;
			}
		});
		home.pause().stop().destroy();
		// Opened again, the same tab fragments show the pages of what they loaded before.
		h = Robolectric.buildActivity(HomeActivity.class).setup().get();
		tap(h, R.id.main_vod_btn);
		// getInstance() returns the static fragment, so the reopened activity shows the same live
		// and vod fragments with the two pages they loaded before.
		assertEquals(2, pages(MainLiveFragment.getInstance()));
		assertEquals(2, pages(MainVodFragment.getInstance()));
	}

	/**
	 * Counts the pages of the ViewPager inside a tab fragment; the fragment's view must already
	 * exist, or getView() returns null.
	 */
	private static int pages(Fragment tab) {
		return ((ViewPager) tab.getView().findViewById(R.id.id_viewpager)).getAdapter().getCount();
	}

	@Test
	public void connectivityBroadcastsReachBothNetworkReceivers() {
		// A one-element array, because the anonymous observer can only update a final reference.
		final int[] notices = {0};
		NetworkChangeObserver o = new NetworkChangeObserver() {
			public void onNetworkChanged() {
				notices[0]++;
			}
		};
		// NetworkChangeLogic is a singleton, so the observer is removed in the finally block to
		// keep it out of other tests.
		NetworkChangeLogic.getInstance().addObserver(o);
		try {
			setOnline(false);
			assertFalse(NetworkChangeReceiver.isConnetedNetwork(app));
			// Going offline sends no notice; the single notice counted at the end comes from going
			// back online.
			assertEquals(0, notices[0]);
			click(Robolectric.buildActivity(SettingActivity.class).setup().get(), R.id.main_setting_update_version);
			waitToast(app.getString(R.string.setting_update_noNetwork));
			// Clears the toast record so the checks below see only the toasts shown by the
			// feedback screen.
			ShadowToast.reset();
			SettingFeedbackActivity f = Robolectric.buildActivity(SettingFeedbackActivity.class).setup().get();
			type(f, R.id.setting_feedback_problems, "无法播放");
			type(f, R.id.setting_feedback_cellphone_brand, "Pixel");
			type(f, R.id.setting_feedback_cellphone_number, "13800000009");
			click(f, R.id.setting_feedback_submit_btn);
			waitToast(app.getString(R.string.setting_feedback_submit_failed));
			// A failed submit without a network shows both the failure toast and the no-network
			// toast.
			assertTrue(ShadowToast.showedToast(app.getString(R.string.product_purchase_no_network)));
			// Opening MainActivity while offline is enough to show the no_network toast; the test
			// keeps no reference to the activity.
			Robolectric.buildActivity(MainActivity.class).setup();
			waitFor("no network toast", new Condition() {
				public boolean met() {
					return app.getString(R.string.no_network).equals(lastToast());
				}
			});
			setOnline(true);
			assertTrue(NetworkStateReceiver.isConnetedNetwork(app));
			assertTrue(NetworkChangeReceiver.isConnetedNetwork(app));
			// One full offline-to-online cycle gives exactly one notice.
			assertEquals(1, notices[0]);
		} finally {
			NetworkChangeLogic.getInstance().removeObserver(o);
			// Restores the connection even when an assertion fails, because firstRun of the next
			// test waits for it.
			setOnline(true);
		}
	}

	/**
	 * Drains the whole started-service queue and keeps only the starts of the given class, so
	 * every other start is discarded. Every queued intent must name a component, or getComponent()
	 * returns null and the loop fails.
	 */
	private List<Intent> started(Class<?> service) {
		List<Intent> found = new ArrayList<Intent>();
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
			if (service.getName().equals(i.getComponent().getClassName())) found.add(i);
		}
		return found;
	}

	/** The usage report the splash asked for (1 install, 2 start, 4 update). */
	private int reportFlag() {
		// Draining here also drops the PushMessageService starts, so a test can call reportFlag()
		// only once.
		List<Intent> reports = started(ReportUseAppService.class);
		assertEquals(1, reports.size());
		// Gives -1 when the extra is missing, which matches none of the expected flags.
		return reports.get(0).getIntExtra("reportUseApp", -1);
	}

	/** The screen the given one opens by itself. */
	private static String next(Activity a) {
		return waitStarted(a).getComponent().getClassName();
	}

	private static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
		// The pause lets work posted by the click run before the caller asserts.
		settle(50);
	}

	private static int textColor(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getCurrentTextColor();
	}

	/**
	 * Returns the single visible fragment, or null when none is visible; a second visible fragment
	 * fails the assertion.
	 */
	private static Fragment shown(MainActivity m) {
		Fragment shown = null;
		for (Fragment f : m.getSupportFragmentManager().getFragments()) {
			if (f.isVisible()) {
				assertNull("one tab shown", shown);
				shown = f;
			}
		}
		return shown;
	}
}
