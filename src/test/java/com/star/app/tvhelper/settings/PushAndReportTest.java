/*
 * Tests push-message polling and usage reporting with services built by Robolectric. A signed-up
 * user reserves a programme starting in a minute. One run of PushMessageService then polls the
 * server, posts a notification that opens the live player, and arms an alarm whose receiver starts
 * the next poll. The push switch is "STATUS" in receiverMessageSP, and with it off no poll reaches
 * the server. Usage reports go through ReportUseAppService, are counted on the stub server, and
 * need device and action info gathered first.
 */
package com.star.app.tvhelper.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import com.star.app.tvhelper.activity.AdvertisementActivity;
import com.star.app.tvhelper.activity.StarLivePlayerActivity;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.domain.EpgContent;
import com.star.app.tvhelper.domain.LiveContent;
import com.star.app.tvhelper.domain.PushMessage;
import com.star.app.tvhelper.pushservice.PushMessageService;
import com.star.app.tvhelper.service.ReportUseAppService;
import com.star.app.tvhelper.statistic.UserActionInfoUtil;
import com.star.app.tvhelper.util.BaiduMapUtil;
import com.star.app.tvhelper.util.DeviceInfoUtil;
import com.star.app.tvhelper.util.AlarmReceiver;
import com.star.app.tvhelper.util.StartServiceBroadcastReceiver;
import com.star.ott.up.model.enums.OperationType;

import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import org.codehaus.jackson.JsonNode;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** Push-message polling with its receivers, and usage reports. */
public class PushAndReportTest extends SettingsTestBase {
	private static final String PHONE = "13800000033";

	/** A logged-in user who reserved a programme of channel 101 starting in a minute. */
	private static void reserveSoon() {
		signUp(PHONE, "secret1");
		logIn(PHONE, "secret1");
		LiveContent channel = new LiveContent();
		channel.setPreId(101L);
		channel.setName("新闻频道");
		EpgContent p = new EpgContent();
		p.setPreId(42L);
		p.setName("午间新闻");
		// The programme starts one minute ahead and ends an hour ahead, so it counts as coming
		// soon when polled.
		p.setStartTime(new Date(System.currentTimeMillis() + 60000));
		p.setEndTime(new Date(System.currentTimeMillis() + 3600000));
		// The server must accept the subscription, or the poll would have nothing to deliver.
		assertEquals("0000", TVHelperServiceFactory.tvHelperServiceFactory.getPersonalManagerService()
				.reportMyLiveSubscription(channel, Collections.singletonList(p), OperationType.ADD, null).getCode());
	}

	private static void poll() {
		// The service is built without an intent, so its single start command receives none.
		Robolectric.buildService(PushMessageService.class).create().startCommand(0, 1);
	}

	private static Notification pushed() {
		final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The poll answers asynchronously, so this waits for at least one notification and returns
		// the first.
		waitFor("push notification", new Condition() {
			public boolean met() {
				return shadowOf(nm).size() > 0;
			}
		});
		return shadowOf(nm).getAllNotifications().get(0);
	}

	@Test
	public void reservationIsNotifiedAndPollReArmed() {
		reserveSoon();
		poll();
		Notification n = pushed();
		assertEquals("节目预约提醒", n.extras.getString(Notification.EXTRA_TITLE));
		// getSavedIntent unwraps the PendingIntent to the intent it will start.
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(StarLivePlayerActivity.class.getName(), open.getComponent().getClassName());
		// The reserved channel's id 101 travels as the serialized PushLiveSubscription extra.
		assertEquals(Long.valueOf(101), ((PushMessage.PushLiveSubscription) open.getSerializableExtra("PushLiveSubscription")).getLiveContentId());
		// The alarm fires AlarmReceiver, which starts the next poll; the time tick receiver does the same.
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// Unwraps the PendingIntent of the next scheduled alarm to see what it will fire.
		Intent alarm = shadowOf(shadowOf(am).getNextScheduledAlarm().operation).getSavedIntent();
		assertEquals(AlarmReceiver.class.getName(), alarm.getComponent().getClassName());
		// Clearing earlier starts means the two reads below see only the starts caused by the two
		// broadcasts.
		shadowOf(app).clearStartedServices();
		app.sendBroadcast(alarm);
		app.sendBroadcast(new Intent(app, StartServiceBroadcastReceiver.class));
		settle(50);
		// One PushMessageService start per broadcast: the first from the alarm, the second from
		// the time tick receiver.
		assertEquals(PushMessageService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(PushMessageService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void pushOffSendsNothing() {
		reserveSoon();
		// commit writes synchronously, so the service already sees the switch off when it starts.
		TVHelperServiceFactory.receiverMessageSP.edit().putBoolean("STATUS", false).commit();
		poll();
		// A full second with no notification shows that the switch stopped it, not slowness.
		settle(1000);
		assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
		// The server still holds the message: no poll reached it.
		TVHelperServiceFactory.receiverMessageSP.edit().putBoolean("STATUS", true).commit();
		// Polling again with the switch on still yields the reservation, so the earlier poll never
		// consumed it on the server.
		poll();
		assertEquals("节目预约提醒", pushed().extras.getString(Notification.EXTRA_TITLE));
	}

	private static void report(int flag) {
		// The flag travels as the "reportUseApp" extra of the start intent.
		Robolectric.buildService(ReportUseAppService.class, new Intent().putExtra("reportUseApp", flag)).create().startCommand(0, 1);
	}

	private static void reports(final int count) {
		waitFor(count + " usage reports", new Condition() {
			public boolean met() {
				// An exact count, so a surplus report keeps the wait going instead of passing.
				return StubServer.usageReports().size() == count;
			}
		});
	}

	@Test
	public void installReportedOnceAfterSession() {
		// As the splash screen does: device and action info first, then the reports.
		Activity splash = Robolectric.buildActivity(Activity.class).get();
		// Device and action info are built before any report, in the splash screen's order.
		DeviceInfoUtil.getDeviceInfo(splash, true);
		UserActionInfoUtil.getUserActionInfo(splash, true);
		// A direct start with a null intent comes before the flagged report. Afterwards
		// isReportSessionInfoSucc must read true.
		Robolectric.buildService(ReportUseAppService.class).create().get().onStartCommand(null, 0, 1);
		report(1);
		reports(1);
		JsonNode sent = StubServer.usageReports().get(0).path("userActionInfo");
		assertEquals(1, sent.path("operationType").asInt());
		assertEquals(app.getPackageName(), sent.path("appPackName").asText());
		assertTrue(TVHelperServiceFactory.sp.getBoolean("isReportSessionInfoSucc", false));
		// The install flag is written after the report is sent, hence the wait.
		waitFor("install flag kept", new Condition() {
			public boolean met() {
				return TVHelperServiceFactory.sp.getBoolean("has_install_app_key", false);
			}
		});
		// Both run side by side on the pool; each must send its own operation type.
		report(1);
		// Flag 1 gave operation type 1 the first time. Once has_install_app_key is set, the two
		// starts together add only one report, and the second stored report has type 5. The 300 ms
		// settle catches a late third report.
		report(2);
		reports(2);
		settle(300);
		assertEquals(2, StubServer.usageReports().size());
		assertEquals(5, StubServer.usageReports().get(1).path("userActionInfo").path("operationType").asInt());
	}

	@Test
	public void relaunchReportsTheDeviceAndWhereThePhoneIs() {
		Address place = new Address(Locale.CHINA);
		place.setAddressLine(0, "山西省太原市小店区");
		// The geocoder is a static field of BaiduMapUtil, and its shadow answers any reverse
		// lookup with this one address.
		shadowOf((Geocoder) ReflectionHelpers.getStaticField(BaiduMapUtil.class, "geocoder"))
				.setFromLocation(Collections.singletonList(place));
		// A new process, launched twice; the host finds the phone while the first launch shows.
		ReflectionHelpers.setStaticField(DeviceInfoUtil.class, "deviceInfo", null);
		Robolectric.buildActivity(AdvertisementActivity.class).setup();
		// The network location is simulated after the first launch, so listeners that launch
		// registered receive it.
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(37.8);
		fix.setLongitude(112.6);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		settle(1500);
		// The second launch runs with the location known. One report with flag 2 then carries the
		// device brand and the geocoded address.
		Robolectric.buildActivity(AdvertisementActivity.class).setup();
		settle(1500);
		report(2);
		reports(1);
		JsonNode sent = StubServer.usageReports().get(0).path("userActionInfo");
		assertEquals(Build.BRAND, sent.path("deviceInfo").path("brand").asText());
		assertEquals("山西省太原市小店区", sent.path("address").asText());
	}
}
