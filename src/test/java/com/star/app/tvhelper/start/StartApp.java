/*
 * Walks through the app's start-up as a printed run with no assertions. It builds the launcher
 * activity, then each activity the current screen starts, printing the visible views, a new toast
 * and a dialog owned by the screen, and saving screenshots. A screen that is one full-size pager
 * is swiped until it leads on. Time moves through step, which idles the main looper and sleeps so
 * pool threads can answer. With start.second, the first run's screens are paused, stopped and
 * destroyed before the second run.
 */
package com.star.app.tvhelper.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app under Robolectric as a phone would: the launcher activity of the manifest, the
 * Application, then every screen the app opens, until a screen stays. It prints what each screen
 * shows and saves target/start-N.png. Run it with `mvn -B test -Dtest=StartApp` while the stub
 * server runs (without it the app takes its offline path). -Dstart.second=true starts twice: the
 * second start finds what the first one left in the app's prefs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	/**
	 * shots numbers the saved screenshots. toast holds the last toast printed, so each toast is
	 * printed once.
	 */
	private int shots;
	private Object toast;

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		System.out.println("== Application " + app.getClass().getName());
		// Boolean.getBoolean reads a system property and is true only when it is set to "true".
		if (Boolean.getBoolean("start.second")) {
			// The first start ends as the app is closed: its screens are destroyed.
			for (ActivityController<? extends Activity> c : launch(app, "first start")) {
				c.pause().stop().destroy();
			}
		}
		launch(app, Boolean.getBoolean("start.second") ? "second start" : "first start");
	}

	/** From the launcher intent through each screen the app starts, until one stays. */
	private List<ActivityController<? extends Activity>> launch(Application app, String title) throws Exception {
		List<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();
		// The launch intent comes from the manifest. Without a launcher activity it is null, and
		// the print below throws NullPointerException.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		System.out.println("==== " + title + ": launcher " + intent.getComponent().getClassName());
		while (intent != null) {
			// Each activity is built from the intent that started it, so its extras arrive, and
			// setup runs it through resume.
			ActivityController<? extends Activity> c = Robolectric.buildActivity(Class.forName(intent.getComponent()
					.getClassName()).asSubclass(Activity.class), intent).setup();
			screens.add(c);
			Activity a = c.get();
			System.out.println("== screen " + a.getClass().getSimpleName());
			// Gives a screen eight seconds to start the next one by itself, as a timed screen
			// would.
			Intent next = waitForNext(a, 8000);
			ViewPager pager = fullPager(a.getWindow().getDecorView());
			// A user leafs through a screen that is one full-size pager (a guide) until it leads on.
			for (int i = 0; next == null && pager != null && i <= pager.getAdapter().getCount(); i++) {
				show(a);
				swipeLeft(pager);
				System.out.println("   (swiped left)");
				next = waitForNext(a, 500);
			}
			show(a);
			// The loop ends when a screen starts nothing within its waits. All controllers are
			// returned so a second start can destroy them.
			intent = next;
		}
		return screens;
	}

	private static Intent waitForNext(Activity a, long ms) {
		long end = System.currentTimeMillis() + ms;
		Intent next = null;
		// Takes the first started intent as soon as it appears, or returns null at the deadline.
		while (next == null && System.currentTimeMillis() < end) {
			step();
			next = shadowOf(a).getNextStartedActivity();
		}
		return next;
	}

	/** Runs the main looper for 20 ms of real and looper time, letting pool threads answer. */
	static void step() {
		// idleFor advances the looper's clock and runs the tasks now due. The real sleep lets
		// other threads deliver results.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** A finger drawn from the right edge to the left edge of the view. */
	static void swipeLeft(View v) {
		// From 90% to 10% of the width in eight moves 10 ms apart. For width 1000: down at 900,
		// moves at 800 down to 100, up at 100.
		float y = v.getHeight() / 2f, w = v.getWidth();
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
		for (int i = 1; i <= 8; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, w * (0.9f - 0.1f * i), y, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
		step();
	}

	private static ViewPager fullPager(View root) {
		// Starts at the first child of the content frame and descends through first children while
		// each exactly fills the content. It stops at a ViewPager, at a non-group or at a smaller
		// child.
		View content = root.findViewById(android.R.id.content);
		View v = content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0
				? ((ViewGroup) content).getChildAt(0) : null;
		while (v instanceof ViewGroup && !(v instanceof ViewPager) && ((ViewGroup) v).getChildCount() > 0) {
			View first = ((ViewGroup) v).getChildAt(0);
			if (first.getWidth() != content.getWidth() || first.getHeight() != content.getHeight()) break;
			v = first;
		}
		return v instanceof ViewPager ? (ViewPager) v : null;
	}

	/** Prints the shown views (class, id, text), the toast and dialog on top, and saves a screenshot. */
	private void show(Activity a) {
		View decor = a.getWindow().getDecorView();
		print(decor, "   ");
		// Compared by reference, so only a toast not yet printed is printed.
		if (ShadowToast.getLatestToast() != toast) {
			toast = ShadowToast.getLatestToast();
			System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
		}
		Dialog d = ShadowDialog.getLatestDialog();
		Context owner = d == null ? null : d.getContext();
		while (owner instanceof ContextWrapper && !(owner instanceof Activity)) owner = ((ContextWrapper) owner).getBaseContext();
		if (d != null && d.isShowing() && owner == a) {
			System.out.println("   dialog on top:");
			print(d.getWindow().getDecorView(), "     ");
		}
		screenshot(decor);
	}

	private static void print(View v, String indent) {
		// A hidden view is skipped along with all its children.
		if (!v.isShown()) return;
		String id = "";
		try {
			if (v.getId() > 0) id = " #" + v.getResources().getResourceEntryName(v.getId());
		} catch (RuntimeException e) {
			// an id without a resource name
		}
		String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
		// The text part adds a space and two quotes, three characters in all, so more than 3 means
		// the view shows at least one character.
		if (id.length() > 0 || text.length() > 3) {
			System.out.println(indent + v.getClass().getSimpleName() + id + text);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i), indent);
			}
		}
	}

	/** Draws the window into target/start-N.png; without a renderer (or a size) it saves nothing. */
	private void screenshot(View decor) {
		try {
			// A width of 0 means the window was never laid out, so there is nothing to draw.
			if (decor.getWidth() == 0) return;
			Bitmap b = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(b));
			// Numbers run on across both starts because shots belongs to this one instance.
			File f = new File("target/start-" + (++shots) + ".png");
			FileOutputStream out = new FileOutputStream(f);
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("   screenshot " + f.getPath());
		} catch (Exception e) {
			// no graphics here: no screenshot
		}
	}
}
