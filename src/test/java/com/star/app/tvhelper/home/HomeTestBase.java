/*
 * Helpers for the main-screen tab tests. They find views by text or id among those actually shown,
 * walk up from a label to its list row, tap rows the way an AdapterView would, and drag a finger
 * for pull gestures. Before each test the stub server gets app version "1", and after each test
 * the network is turned back on in case the test dropped it.
 */
package com.star.app.tvhelper.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import com.star.app.tvhelper.AppTestBase;
import com.star.app.tvhelper.activity.MainActivity;

import stubserver.StubServer;

/** The main screen's tabs, driven as a user would: tap tabs, rows and hints, pull lists. */
public abstract class HomeTestBase extends AppTestBase {

	/**
	 * Set by openMain; the find helpers search this activity's window.
	 */
	protected MainActivity main;

	@Before
	public void noUpdateDialog() {
		StubServer.setAppVersion("1");
	}

	@After
	public void backOnline() {
		setOnline(true);
	}

	/** Opens the main screen (Rec tab); with wait, until its picks show. */
	protected MainActivity openMain(boolean wait) {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Waits for a title that the stub server serves among the Rec tab's picks.
		if (wait) waitShown("山河故道");
		return main;
	}

	protected void tap(int id) {
		shownById(id).performClick();
		// A short settle lets the work posted by the tap run.
		settle(100);
	}

	protected void waitShown(final String text) {
		waitFor(text, new Condition() {
			@Override
			public boolean met() {
				return shown(text) != null;
			}
		});
	}

	/** The shown TextView with this text, or null. */
	protected TextView shown(String text) {
		return (TextView) find(main.getWindow().getDecorView(), text, 0);
	}

	protected View shownById(int id) {
		View v = find(main.getWindow().getDecorView(), null, id);
		assertNotNull("no shown view " + id, v);
		return v;
	}

	private static View find(View v, String text, int id) {
		// A hidden view is skipped together with everything it contains.
		if (!v.isShown()) return null;
		// When text is given, the match is a TextView showing exactly that text; otherwise the
		// match is by id. The search is depth first, and the first match wins.
		if (text != null ? v instanceof TextView && text.equals(((TextView) v).getText().toString()) : v.getId() == id) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text, id);
				if (f != null) return f;
			}
		}
		return null;
	}

	/** The row or cell of a list or grid that shows the text. */
	protected View item(String text) {
		View v = shown(text);
		assertNotNull("not shown: " + text, v);
		while (!(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
		// v is now the direct child of the list or grid, which is its row or cell.
		return v;
	}

	/** Taps the row or cell that shows the text; returns the screen it opened, or null. */
	protected Intent tapItem(String text) {
		View v = item(text);
		AdapterView<?> list = (AdapterView<?>) v.getParent();
		int pos = list.getPositionForView(v);
		// performItemClick returns false when the list has no item listener; the row's own click
		// is the fallback.
		if (!list.performItemClick(v, pos, list.getItemIdAtPosition(pos))) v.performClick();
		settle(50);
		return nextStarted(main);
	}

	protected static void assertOpens(Class<?> screen, Intent started) {
		assertNotNull("nothing opened, expected " + screen.getSimpleName(), started);
		assertEquals(screen.getName(), started.getComponent().getClassName());
	}

	/** A finger drags over the view from y0 to y1, then lifts. */
	protected static void drag(View v, float y0, float y1) {
		long t = SystemClock.uptimeMillis();
		// Drags down the middle of the view.
		float x = v.getWidth() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
		for (int i = 1; i <= 20; i++) {
			// Twenty moves, 10 ms apart; from 20 to 620 each move goes 30 px.
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 20, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 210, MotionEvent.ACTION_UP, x, y1, 0));
	}

	/** Registers and logs in a user through the account service; returns the phone. */
	protected static String logIn() {
		// A phone different from the one the account tests use.
		String phone = "13800000004";
		signUp(phone, "pass04");
		logIn(phone, "pass04");
		return phone;
	}
}
