/*
 * Exercises StarPlayerView outside the player's own layout. Each test opens channel 101 and builds
 * a new overlay on that activity. For swipes, the overlay sits in a FrameLayout that is measured
 * and laid out to the display, so the touch coordinates land inside it. swipe sends down, move and
 * up to the parent, so each gesture passes through the FrameLayout's dispatch. Results are read
 * back from the activity's requested orientation, its window brightness, the AudioManager music
 * volume, and views inside the overlay.
 */
package com.star.app.tvhelper.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;

import com.star.app.tvhelper.activity.StarLivePlayerActivity;
import com.star.app.tvhelper.ui.StarPlayerView;
import com.star.app.tvhelper.ui.shanxi.R;

/** The player overlay: its rotate button and swipes. */
public class StarPlayerViewTest extends LiveTestBase {

	@Test
	public void rotateButtonTurnsToLandscape() {
		StarLivePlayerActivity a = play("101");
		// The overlay has no parent here, yet clicking its switch changes the activity's requested
		// orientation.
		new StarPlayerView(a).findViewById(R.id.iv_switch).performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
	}

	@Test
	public void verticalSwipesSetVolumeOnTheRightAndBrightnessOnTheLeft() {
		StarLivePlayerActivity a = play("101");
		StarPlayerView view = hosted(a);
		Display d = a.getWindowManager().getDefaultDisplay();
		int w = d.getWidth(), h = d.getHeight();
		AudioManager audio = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
		int before = audio.getStreamVolume(AudioManager.STREAM_MUSIC);

		// This drags up by half the screen height on the right-hand side.
		swipe(view, w * 3 / 4, h * 3 / 4, w * 3 / 4, h / 4);
		assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > before);
		assertEquals(View.VISIBLE, view.findViewById(R.id.operation_volume_brightness).getVisibility());

		// This drags up a quarter of the height from mid-screen on the left-hand side; the
		// expected brightness is 0.75, within 0.02.
		swipe(view, w / 4, h / 2, w / 4, h / 4);
		assertEquals(0.75f, a.getWindow().getAttributes().screenBrightness, 0.02f);
	}

	@Test
	public void swipeOnTheViewBelowAToolbarChangesVolumeByTheDragAlone() {
		StarLivePlayerActivity a = play("101");
		Display d = a.getWindowManager().getDefaultDisplay();
		int w = d.getWidth(), h = d.getHeight();
		StarPlayerView view = new StarPlayerView(a);
		FrameLayout host = new FrameLayout(a);
		// The view is half the screen tall and its top sits a quarter of the way down. The host
		// shifts events into view coordinates: screen y 5h/8 becomes 3h/8 and 3h/8 becomes h/8.
		// The start point moves, but the drag is still h/4.
		FrameLayout.LayoutParams below = new FrameLayout.LayoutParams(w, h / 2);
		below.topMargin = h / 4;
		host.addView(view, below);
		host.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
		host.layout(0, 0, w, h);
		AudioManager audio = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Starting from half the maximum leaves room to rise; if max were 15, the expected value
		// would be 7 + (int) 3.75 = 10.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, max / 2, 0);
		// up a quarter of the screen: a quarter of the volume more
		swipe(view, w * 3 / 4, h * 5 / 8, w * 3 / 4, h * 3 / 8);
		assertEquals(max / 2 + (int) (max * 0.25f), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void leftSwipePreviewsAnEarlierTime() {
		StarLivePlayerActivity a = play("101");
		StarPlayerView view = hosted(a);
		int w = a.getWindowManager().getDefaultDisplay().getWidth();
		// the preview starts at 00:10; a swipe of a sixteenth of the width moves it 3 s
		swipe(view, w * 5 / 8, 100, w * 9 / 16, 100);
		assertEquals("00:07", ((TextView) view.findViewById(R.id.fore_stv)).getText().toString());
		// The progress panel is visible during the horizontal drag.
		assertEquals(View.VISIBLE, view.findViewById(R.id.operation_player_progress).getVisibility());
	}

	/** The overlay in a layout of the screen's size, as a screen hosts it. */
	private static StarPlayerView hosted(StarLivePlayerActivity a) {
		StarPlayerView view = new StarPlayerView(a);
		FrameLayout host = new FrameLayout(a);
		// With no layout params, FrameLayout supplies match-parent params, so the view fills the
		// host.
		host.addView(view);
		Display d = a.getWindowManager().getDefaultDisplay();
		host.measure(MeasureSpec.makeMeasureSpec(d.getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(d.getHeight(), MeasureSpec.EXACTLY));
		// Laying out at the display size gives the view real bounds, so the fractions of w and h
		// that tests pass to swipe fall inside it.
		host.layout(0, 0, d.getWidth(), d.getHeight());
		return view;
	}

	/** Down, one move and up, as a finger drags across the view: the host hands each event on. */
	private static void swipe(View view, float x0, float y0, float x1, float y1) {
		// The view must already have a View parent, either the FrameLayout from hosted or a test's
		// own host; dispatching through it offsets the coordinates into the child.
		View host = (View) view.getParent();
		long t = SystemClock.uptimeMillis();
		// All three events share down time t, the move and up follow at 50 ms and 100 ms, and the
		// final 0 is the meta state.
		host.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		host.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x1, y1, 0));
		host.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x1, y1, 0));
	}
}
