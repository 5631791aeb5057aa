package com.star.app.tvhelper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.star.app.tvhelper.business.TVHelperServiceFactory;

import stubserver.StubServer;

/**
 * Base of the app's tests: the stub server runs in-process, its state is reset before each test,
 * and the main looper is driven while pool threads talk to it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	public interface Condition {
		boolean met();
	}

	@BeforeClass
	public static void startServer() {
		StubServer.start();
	}

	@Before
	public void resetServer() {
		StubServer.reset();
		// The service factory and its stores live for the process: what one test left is cleared.
		TVHelperServiceFactory.sp.edit().clear().commit();
		TVHelperServiceFactory.receiverMessageSP.edit().clear().commit();
		TVHelperServiceFactory.preOrderObjectSP.edit().clear().commit();
		TVHelperServiceFactory.collectLiveIds.clear();
	}

	/** Runs the main looper until the condition holds, or fails after ten seconds. */
	protected static void waitFor(String what, Condition c) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			step();
			if (c.met()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Runs the main looper for the given time (real and looper clock), letting pool threads finish. */
	protected static void settle(long ms) {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			step();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Runs what the main looper holds and moves its clock on as far as real time went. */
	private static void step() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	/** The next activity the given one started, or null. */
	protected static Intent nextStarted(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	protected static String text(Activity a, int id) {
		View v = a.findViewById(id);
		return v instanceof TextView ? ((TextView) v).getText().toString() : null;
	}

	protected static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
