/*
 * Checks collecting channel 101 and reserving its programmes in the live player. Logged in,
 * collect flips the label to collected and back with matching toasts, and reserving the first row
 * on guide tab 7 flips its label to 已预约. Logged out, both taps start login and change neither
 * label nor toast. A row whose start time is moved a minute into the past before the tap is
 * refused as outdated and keeps its 预约 label.
 */
package com.star.app.tvhelper.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.ListView;

import java.util.Date;

import org.junit.Test;

import com.star.app.tvhelper.activity.LoginNewActivity;
import com.star.app.tvhelper.activity.StarLivePlayerActivity;
import com.star.app.tvhelper.domain.EpgContent;
import com.star.app.tvhelper.ui.shanxi.R;

/** Collect the channel, reserve a programme. */
public class CollectReserveTest extends LiveTestBase {

	@Test
	public void collectThenUncollectFlipsLabel() {
		login();
		final StarLivePlayerActivity a = play("101");
		a.findViewById(R.id.collect_stv).performClick();
		waitFor("collected", new Condition() {
			public boolean met() {
				return a.getString(R.string.already_collect).equals(text(a, R.id.collect_stv));
			}
		});
		// The success toast is checked only after the label has changed.
		assertEquals(a.getString(R.string.collect_succ), lastToast());

		a.findViewById(R.id.collect_stv).performClick();
		waitFor("uncollected", new Condition() {
			public boolean met() {
				return a.getString(R.string.collect).equals(text(a, R.id.collect_stv));
			}
		});
		assertEquals(a.getString(R.string.cancel_collect_succ), lastToast());
	}

	@Test
	public void collectOrReserveLoggedOutOpensLogin() {
		final StarLivePlayerActivity a = play("101");
		a.findViewById(R.id.collect_stv).performClick();
		assertEquals(LoginNewActivity.class.getName(), nextScreen(a));
		tapProgramme(a, 7, 0);
		assertEquals(LoginNewActivity.class.getName(), nextScreen(a));
		// The logged-out taps left the label as it was and showed no toast.
		assertEquals(a.getString(R.string.collect), text(a, R.id.collect_stv));
		assertNull(lastToast());
	}

	@Test
	public void reserveFutureProgrammeMarksItReserved() {
		login();
		StarLivePlayerActivity a = play("101");
		ListView tomorrow = swipeTo(a, 7);
		assertEquals("预约", rowLabel(tomorrow, 0));
		tapProgramme(a, 7, 0);
		waitFor("reserved", new Condition() {
			public boolean met() {
				return lastToast() != null;
			}
		});
		assertEquals(a.getString(R.string.live_yuyue_succ), lastToast());
		assertEquals("已预约", rowLabel(tomorrow, 0));
	}

	@Test
	public void reservingAStartedProgrammeShowsOutdated() {
		login();
		StarLivePlayerActivity a = play("101");
		ListView tomorrow = swipeTo(a, 7);
		// the guide stayed open until the programme began
		((EpgContent) tomorrow.getAdapter().getItem(0)).setStartTime(new Date(System.currentTimeMillis() - 60000));
		tapProgramme(a, 7, 0);
		waitFor("refusal", new Condition() {
			public boolean met() {
				return lastToast() != null;
			}
		});
		// The extra wait gives any late label change or second toast time to arrive before the
		// refusal and the unchanged label are checked.
		settle(300);
		assertEquals(a.getString(R.string.live_yuyue_outdate_fail), lastToast());
		assertEquals("预约", rowLabel(tomorrow, 0));
	}
}
