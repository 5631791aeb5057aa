/*
 * Two tests against shadowed Android media. The first makes a Movies folder on Robolectric's
 * external storage holding one video and one text file, opens MediaListActivity, and follows a tap
 * through the started intent into Player. There it reads Player's private mPlayerUtil.mUrl by
 * reflection. The second gives every ShadowMediaPlayer data source a ten-minute length, then
 * drives SurfaceViewPlayVideo's buttons and surface callbacks. It reads state from the shadow of
 * the activity's private mPlayer, and waitState hands waitFor a condition on that shadow state.
 */
package com.star.app.tvhelper.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.soldedex.media.directory.MediaListActivity;
import com.soldedex.player.Player;
import com.star.app.tvhelper.AppTestBase;
import com.star.app.tvhelper.activity.SurfaceViewPlayVideo;
import com.star.app.tvhelper.ui.shanxi.R;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The local media list with its SDL player, and the test stream player on MediaPlayer. */
public class LocalPlayerTest extends AppTestBase {

	@Test
	public void mediaListShowsVideosAndTapPlaysOne() throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "Movies");
		// createNewFile returns false for a file that already exists, so the assertions require
		// both files to be new in this test's storage.
		dir.mkdirs();
		File clip = new File(dir, "clip.mp4");
		assertTrue(clip.createNewFile());
		assertTrue(new File(dir, "notes.txt").createNewFile());
		MediaListActivity a = Robolectric.buildActivity(MediaListActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(org.libsdl.app.R.id.medialist);
		// Only clip.mp4 gives a row; notes.txt sits in the same folder but is not counted.
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("clip.mp4", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
		assertEquals(clip.getAbsolutePath(), ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
		// The tapped row view, position 0 and id 0 go to the list's item-click listener.
		list.performItemClick(row, 0, 0);
		Intent play = nextStarted(a);
		assertEquals(Player.class.getName(), play.getComponent().getClassName());
		// The path extra is the absolute file path, the same string the row's second line shows.
		assertEquals(clip.getAbsolutePath(), play.getStringExtra("path"));
		Player p = Robolectric.buildActivity(Player.class, play).setup().get();
		assertEquals("clip.mp4", p.getTitle().toString());
		// The player is handed the tapped file.
		assertEquals(Uri.fromFile(clip), ReflectionHelpers.getField(ReflectionHelpers.getField(p, "mPlayerUtil"), "mUrl"));
		assertFalse(p.isFinishing());
	}

	private static void waitState(final MediaPlayer mp, final ShadowMediaPlayer.State state) {
		waitFor("player " + state, new Condition() {
			public boolean met() {
				return shadowOf(mp).getState() == state;
			}
		});
	}

	@Test
	public void streamPlaysPausesResumesStopsAndKeepsPositionOverSurfaceLoss() {
		// Any stream "plays" for ten minutes; nothing is fetched.
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				// Duration 600000 ms and a preparation delay of 0.
				return new ShadowMediaPlayer.MediaInfo(600000, 0);
			}
		});
		SurfaceViewPlayVideo a = Robolectric.buildActivity(SurfaceViewPlayVideo.class).setup().get();
		// ReflectionHelpers reads the private mPlayer field, and its shadow reports the states
		// checked below.
		MediaPlayer mp = ReflectionHelpers.getField(a, "mPlayer");
		a.findViewById(R.id.play).performClick();
		waitState(mp, ShadowMediaPlayer.State.STARTED);
		// The pause button toggles: the first click pauses and the second resumes to STARTED.
		a.findViewById(R.id.pause).performClick();
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(mp).getState());
		a.findViewById(R.id.pause).performClick();
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(mp).getState());
		a.findViewById(R.id.stop).performClick();
		assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(mp).getState());

		a.findViewById(R.id.play).performClick();
		waitState(mp, ShadowMediaPlayer.State.STARTED);
		// settle lets the shadow player's position move past 0 before it is read.
		settle(1000);
		int before = mp.getCurrentPosition();
		assertTrue(before > 0);
		SurfaceView surface = (SurfaceView) a.findViewById(R.id.surfaceview);
		SurfaceHolder holder = surface.getHolder();
		// Every callback registered on the fake holder is told the surface is gone, and the
		// activity responds by stopping the player.
		for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) c.surfaceDestroyed(holder);
		assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(mp).getState());
		// surfaceCreated starts playback again; the position check below requires it to resume at
		// or after before rather than from 0.
		for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(holder);
		waitState(mp, ShadowMediaPlayer.State.STARTED);
		assertTrue(mp.getCurrentPosition() >= before);
	}
}
