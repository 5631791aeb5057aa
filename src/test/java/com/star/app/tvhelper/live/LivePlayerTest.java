/*
 * Drives the live and catch-up player against the stub server. What it plays is read back through
 * lastPlayed, played and the player object held in mSdlActivity. Each test opens channel 101, then
 * works the guide pager, the rate picker, touches on the video frame, a new intent or the
 * lifecycle through controller. It checks stream paths, labels, visibility or the usage reports
 * the server received. A test that checks a leave report must finish the activity first, then wait
 * with report for that operation type.
 */
package com.star.app.tvhelper.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.codehaus.jackson.JsonNode;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import com.star.app.core.ui.util.DensityUtil;
import com.star.app.tvhelper.activity.StarLivePlayerActivity;
import com.star.app.tvhelper.domain.EpgContent;
import com.star.app.tvhelper.domain.PushMessage;
import com.star.app.tvhelper.domain.enums.MessageType;
import com.star.app.tvhelper.domain.enums.UserOperationType;
import com.star.app.tvhelper.ui.PlayerLiveDetailView;
import com.star.app.tvhelper.ui.PlayerLiveEpgFragmentItem;
import com.star.app.tvhelper.ui.shanxi.R;
import com.star.app.tvhelper.util.NotificationUtil;
import com.star.app.tvhelper.util.PlayerUtil;

import stubserver.StubServer;

/** The live / catch-up player. */
public class LivePlayerTest extends LiveTestBase {

	@Test
	public void playsChannelWithEntitlementAndShowsGuideWithTodaySelected() {
		StarLivePlayerActivity a = play("101");
		// Played strings carry a "Live:" or "Vod:" prefix, which is cut off before parsing. The _1
		// path matches the SD label checked below.
		Uri url = Uri.parse(lastPlayed().substring("Live:".length()));
		assertEquals("/live/101_1.m3u8", url.getPath());
		// Non-empty entitlement and session values show the stream was authorised before it was
		// played.
		assertTrue(url.getQueryParameter("entitlementCode").length() > 0);
		assertTrue(url.getQueryParameter("onDemandSessionId").length() > 0);
		assertEquals(a.getString(R.string.video_sd), text(a, R.id.id_rate_switch));

		ViewPager pager = (ViewPager) a.findViewById(R.id.id_viewpager);
		assertEquals(6, pager.getCurrentItem());
		assertEquals(a.getString(R.string.today), pager.getAdapter().getPageTitle(6));
		assertEquals(12, guide(a, 6).getAdapter().getCount());
		// Twelve two-hour programmes a day, so the one on air is the hour divided by 2. At 15:00
		// that is row 7.
		assertEquals("直播中", rowLabel(guide(a, 6), Calendar.getInstance().get(Calendar.HOUR_OF_DAY) / 2));
	}

	@Test
	public void pastProgrammePlaysCatchUpWithSeekBarAndLeavingReportsIt() {
		StarLivePlayerActivity a = play("101");
		// Tab 5, the day before today, has a finished first programme. It shows 回看 and plays from
		// a /back/ path.
		ListView yesterday = tapProgramme(a, 5, 0);
		assertEquals("回看", rowLabel(yesterday, 0));
		waitForCatchUp();
		Uri url = Uri.parse(lastPlayed().substring("Vod:".length()));
		assertEquals("/back/101_1.m3u8", url.getPath());
		assertTrue(url.getQueryParameter("entitlementCode").length() > 0);
		assertEquals(View.VISIBLE, a.findViewById(R.id.progressbar).getVisibility());
		// The quarter turn (no screen calls it yet) turns the catch-up surface that is shown.
		ReflectionHelpers.callInstanceMethod(a, "animClockwise90degrees", ReflectionHelpers.ClassParameter.from(int.class, 0));
		View shown = ((ViewGroup) a.findViewById(R.id.framecontainer)).getChildAt(0);
		// After the quarter turn, the shown surface is as wide as the screen is tall, which is the
		// swapped size of a rotated view.
		assertEquals(DensityUtil.getScreenHeight(a), shown.getLayoutParams().width);

		a.finish(); // Back (see leavingReportsTheLiveWatchAsThisDevice)
		// The catch-up leave report names the programme as the content and channel 101 as its
		// parent.
		JsonNode info = report(UserOperationType.CANCEL_CATCHUP_WATCHING).path("userActionInfo");
		assertEquals(((EpgContent) yesterday.getAdapter().getItem(0)).getPreId().longValue(), info.path("contentID").asLong());
		assertEquals(101, info.path("parentContentID").asInt());
	}

	@Test
	public void dragRightOnCatchUpOfUnknownLengthSeeksForward() {
		StarLivePlayerActivity a = play("101");
		tapProgramme(a, 5, 0);
		waitForCatchUp();
		org.libsdl.app.PlayerUtil player = ReflectionHelpers.getField(a, "mSdlActivity");
		assertEquals(0, player.getDuration()); // a network stream's length is unknown
		// The position is read before the drag and compared after.
		int before = player.getCurrentPosition();
		// a finger drawn left to right across the video
		View video = a.findViewById(R.id.framecontainer);
		// The drag runs across the middle of the frame from 10% to 90% of its width.
		float y = video.getHeight() / 2f, w = video.getWidth();
		long t = SystemClock.uptimeMillis();
		video.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.1f, y, 0));
		// Sixteen moves, 20 ms apart, each add 5% of the width. The last is at 320 ms and 90%, and
		// the finger lifts at 340 ms at the same spot.
		for (int i = 1; i <= 16; i++) {
			video.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, w * (0.1f + 0.05f * i), y, 0));
		}
		video.dispatchTouchEvent(MotionEvent.obtain(t, t + 340, MotionEvent.ACTION_UP, w * 0.9f, y, 0));
		int after = player.getCurrentPosition();
		// The position must grow even though the duration is 0, so seeking cannot rely on a known
		// length.
		assertTrue("position " + before + " -> " + after, after > before);
	}

	@Test
	public void catchUpPausedByTheUserStaysPausedOverLeavingAndReturning() {
		StarLivePlayerActivity a = play("101");
		tapProgramme(a, 5, 0);
		waitForCatchUp();
		// The play button from the player library's layout pauses the catch-up.
		a.findViewById(org.libsdl.app.R.id.img_vp_play).performClick();
		org.libsdl.app.PlayerUtil player = ReflectionHelpers.getField(a, "mSdlActivity");
		assertFalse(player.isPlaying());
		ShadowApplication app = shadowOf(a.getApplication());
		// Drains the services already started, so the assert at the end sees only those started
		// during the round trip.
		while (app.getNextStartedService() != null) {
		}
		// Pause, stop, restart and resume stand for leaving and returning. The user's pause must
		// survive it.
		controller.pause().stop().restart().resume();
		assertFalse(player.isPlaying());
		// neither a resume nor a pause of the catch-up is reported
		assertNull(app.getNextStartedService());
	}

	@Test
	public void loadingSignGoesWhenReturningSoonAfterTheStreamWasHandedOn() {
		final StarLivePlayerActivity a = open("101", false);
		waitFor("stream", new Condition() {
			public boolean met() {
				// A surface in the frame marks the point where the stream has been handed to the
				// player.
				return surfaces(a) > 0;
			}
		});
		// left before the first progress check, a second after the stream was handed on
		controller.pause().stop().restart().resume();
		settle(1500);
		// After 1.5 s back in front, the loading container must be hidden.
		assertEquals(View.GONE, a.findViewById(R.id.progresscontainer).getVisibility());
	}

	@Test
	public void newIntentForAnotherChannelPlaysThatChannel() {
		StarLivePlayerActivity a = play("101");
		Application app = RuntimeEnvironment.getApplication();
		// Starts the player for 102 through the app's helper. The resulting intent reaches the
		// running activity as a new intent, as a second launch would.
		PlayerUtil.startLivePlayer(app, null, "102", false, "11", 0);
		controller.newIntent(shadowOf(app).getNextStartedActivity());
		waitFor("channel 102", new Condition() {
			public boolean met() {
				return lastPlayed().contains("/live/102_1.m3u8");
			}
		});
		waitFor("guide of 102", new Condition() {
			public boolean met() {
				// a programme id starts with its channel's
				return guide(a, 6).getAdapter() != null
						&& ((EpgContent) guide(a, 6).getAdapter().getItem(0)).getPreId() / 10000000 == 102;
			}
		});
		// Nine days in the guide pager: today at index 6, six days before it and two after.
		assertEquals(9, ((ViewPager) a.findViewById(R.id.id_viewpager)).getAdapter().getCount());
	}

	@Test
	public void guideGivenBeforeItsTabResumesShowsOnResume() {
		StarLivePlayerActivity a = play("101");
		ListView today = guide(a, 6);
		List<EpgContent> programmes = new ArrayList<EpgContent>();
		for (int i = 0; i < today.getAdapter().getCount(); i++) programmes.add((EpgContent) today.getAdapter().getItem(i));
		PlayerLiveDetailView detail = (PlayerLiveDetailView) a.findViewById(R.id.player_live_detail_item);
		// A guide tab is given its programmes before it is attached, so its view has to pick them
		// up when it is created and resumed.
		PlayerLiveEpgFragmentItem tab = new PlayerLiveEpgFragmentItem();
		tab.setFragmentPosition(5);
		tab.refresh(programmes, detail.getmLiveContentDetail());
		// commitNow attaches the tab at once, so its view and 12 rows can be checked straight
		// away.
		a.getSupportFragmentManager().beginTransaction().add(tab, null).commitNow();
		assertEquals(12, ((ListView) tab.getView()).getAdapter().getCount());
	}

	@Test
	public void rateSwitchReauthorizesTheChosenRate() {
		StarLivePlayerActivity a = play("101");
		a.findViewById(R.id.id_rate_switch).performClick();
		// The rate choices sit in a popup window, found as the latest one Robolectric recorded.
		View picker = shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
		picker.findViewById(R.id.id_wifi).performClick();
		waitFor("720p", new Condition() {
			public boolean met() {
				// Two played URLs means the first stream plus one new stream for the chosen rate.
				return played().size() == 2;
			}
		});
		Uri url = Uri.parse(lastPlayed().substring("Live:".length()));
		// The rate from id_wifi plays as _3 with its own entitlement, and the label changes to
		// super.
		assertEquals("/live/101_3.m3u8", url.getPath());
		assertTrue(url.getQueryParameter("entitlementCode").length() > 0);
		assertEquals(a.getString(R.string.video_super), text(a, R.id.id_rate_switch));
	}

	@Test
	public void rotateAndBackToggleFullscreen() {
		StarLivePlayerActivity a = play("101");
		a.findViewById(R.id.iv_switch).performClick();
		// Robolectric does not rotate on request, so the landscape configuration is delivered by
		// hand.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
		Configuration land = new Configuration(a.getResources().getConfiguration());
		land.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(land);
		assertEquals(View.VISIBLE, a.findViewById(R.id.id_rate_switch).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.player_live_detail_item).getVisibility());

		// In fullscreen, Back returns to portrait and does not finish the player.
		a.onBackPressed();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
		assertFalse(a.isFinishing());
	}

	@Test
	public void leavingReportsTheLiveWatchAsThisDevice() {
		StarLivePlayerActivity a = play("101");
		// Back finishes the screen; Robolectric's Back marks it finished without calling finish().
		a.finish();
		JsonNode report = report(UserOperationType.CANCEL_LIVEWATCHING);
		// The live leave report names channel 101 as the parent content.
		assertEquals(101, report.path("userActionInfo").path("parentContentID").asInt());
		// ONLYNUMBER's db number, as every other usage report sends it
		assertEquals("1", report.path("userType").asText());
	}

	@Test
	public void reservationNotificationOpensItsChannelAndGoesAway() {
		Application app = RuntimeEnvironment.getApplication();
		// A live reservation push for channel 101. The content intent of the notification it posts
		// is what a tap would send.
		PushMessage message = new PushMessage();
		message.setMessageType(MessageType.PUSHLIVESUBSCRIPTION);
		message.setPushLiveSubscription(new PushMessage.PushLiveSubscription());
		message.getPushLiveSubscription().setLiveContentId(101L);
		NotificationUtil.showNotification(app, message);
		ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		Intent tapped = shadowOf(notifications.getAllNotifications().get(0).contentIntent).getSavedIntent();

		// Building the player from that intent stands in for the tap. The stream must be 101's,
		// and no notification may remain.
		controller = Robolectric.buildActivity(StarLivePlayerActivity.class, tapped).setup();
		playing(controller.get());
		assertTrue(lastPlayed().contains("/live/101_1.m3u8?entitlementCode="));
		assertEquals(0, notifications.size());
	}

	@Test
	public void bannerWithoutChannelShowsDataError() {
		// A null channel id, as from a banner without one, gives the data-error toast instead of
		// playing.
		open(null, true);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.push_data_error), lastToast());
	}

	/** The latest usage report of this operation the stub server received. */
	private static JsonNode report(final int operation) {
		// A one-slot array lets the anonymous Condition hand back the report it found.
		final JsonNode[] found = new JsonNode[1];
		waitFor("report " + operation, new Condition() {
			public boolean met() {
				for (JsonNode r : StubServer.usageReports()) {
					// Every report is scanned on each check and the last match kept, so the newest
					// report of that operation is returned.
					if (r.path("userActionInfo").path("operationType").asInt() == operation) found[0] = r;
				}
				return found[0] != null;
			}
		});
		return found[0];
	}
}
