/*
 * Gives the app's Robolectric tests a shared base. The stub server starts once per class, and
 * before each test its state is reset, along with the app's process-wide preferences and live-id
 * set. Pool threads answer the app's requests while the test thread drives the main looper in 20
 * ms steps through waitFor and settle, so callbacks posted to the main thread get to run. The
 * other helpers read views and toasts, fake the network, and call the security service directly to
 * register and log in users.
 */
package com.star.app.tvhelper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.business.interfaces.ISecurityManagerService;
import com.star.app.tvhelper.domain.dto.LoginValidateRequest;
import com.star.app.tvhelper.domain.dto.RegisterRequest;

import stubserver.StubServer;

/**
 * Base of the app's tests: the stub server runs in-process, its state is reset before each test,
 * and the main looper is driven while pool threads talk to it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/**
	 * A check that waitFor polls after each looper step.
	 */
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
		// commit writes synchronously, so each store is already empty when the test begins.
		TVHelperServiceFactory.receiverMessageSP.edit().clear().commit();
		TVHelperServiceFactory.preOrderObjectSP.edit().clear().commit();
		TVHelperServiceFactory.collectLiveIds.clear();
	}

	/** Runs the main looper until the condition holds, or fails after ten seconds. */
	protected static void waitFor(String what, Condition c) {
		// The condition is checked after every step, so it can pass on the first pass; the wait
		// fails only after a false check made once ten seconds of real time have passed.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			step();
			if (c.met()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
			try {
				// The real sleep gives pool threads time to answer and post back before the next
				// step.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Runs the main looper for the given time (real and looper clock), letting pool threads finish. */
	protected static void settle(long ms) {
		// Example: settle(50) goes round the loop about three times, moving the looper 20 ms each
		// time.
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
		// The step is a fixed 20 ms each call, matching the sleep between calls in waitFor and
		// settle.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	/** The next activity the given one started, or null. */
	protected static Intent nextStarted(Activity a) {
		// Robolectric hands out each started intent once, so a second call gives the next intent
		// or null.
		return shadowOf(a).getNextStartedActivity();
	}

	/** The next activity the given one starts, once it has. */
	protected static Intent waitStarted(final Activity a) {
		// A one-element array lets the anonymous condition hand back the intent it took.
		final Intent[] next = new Intent[1];
		waitFor("next screen", new Condition() {
			public boolean met() {
				return (next[0] = nextStarted(a)) != null;
			}
		});
		return next[0];
	}

	protected static void waitFinished(final Activity a) {
		waitFor("screen closed", new Condition() {
			public boolean met() {
				return a.isFinishing();
			}
		});
	}

	protected static String text(Activity a, int id) {
		View v = a.findViewById(id);
		// Returns null when the id is absent or the view is not a TextView.
		return v instanceof TextView ? ((TextView) v).getText().toString() : null;
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	protected static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	protected static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static void waitToast(final String toast) {
		waitFor("toast " + toast, new Condition() {
			public boolean met() {
				return toast.equals(lastToast());
			}
		});
	}

	/** Connects or drops the network and tells the app, as the system's broadcast does. */
	protected static void setOnline(boolean on) {
		Context c = RuntimeEnvironment.getApplication();
		// A null active network is how the dropped connection is presented to the app.
		shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(on
				? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
				: null);
		// Receivers of connectivity changes react as they would to a real change; settle then lets
		// their work run.
		c.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		settle(50);
	}

	protected static ISecurityManagerService security() {
		return TVHelperServiceFactory.tvHelperServiceFactory.getSecurityManagerService();
	}

	/** Registers the phone on the stub server with the SMS code it issued, through the app's own service. */
	protected static void signUp(String phone, String pwd) {
		// The stub server must hold a code for the phone before the registration can quote it.
		security().requestSMSCode(phone);
		RegisterRequest r = new RegisterRequest();
		r.setPhone(phone);
		r.setCode(StubServer.smsCode(phone));
		// The user name is "sx" followed by the phone, for example "sx13800000001".
		r.setUsername("sx" + phone);
		r.setPassword(pwd);
		// The service is called on the test thread and returns the reply; "0000" is the success
		// code the test requires.
		assertEquals("0000", security().registerWithPhoneNumber(r).getCode());
	}

	protected static void logIn(String phone, String pwd) {
		LoginValidateRequest r = new LoginValidateRequest();
		r.setPhone(phone);
		r.setPassword(pwd);
		assertEquals("0000", security().loginValidate(r).getCode());
	}
}
