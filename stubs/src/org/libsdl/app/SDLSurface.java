/*
 * Stand-in for the native SDL/ffmpeg player's video surface (org.libsdl.app). It draws nothing:
 * the calls hand the resume point and the stream to its PlayerUtil, which keeps the state.
 */
package org.libsdl.app;

import android.content.Context;
import android.net.Uri;
import android.view.SurfaceView;

public class SDLSurface extends SurfaceView {
	private final PlayerUtil mPlayer;

	SDLSurface(Context context, PlayerUtil player) {
		super(context);
		mPlayer = player;
	}

	/** Resume point in ms for the next VOD or catch-up stream. */
	public void SetLastPlayPos(int position) {
		mPlayer.setLastPlayPos(position);
	}

	/** Opens a live stream; it plays from its current point. */
	public void setLiveVideoUrl(Uri url) {
		mPlayer.open(url, true);
	}

	/** Opens a VOD or catch-up stream at the resume point. */
	public void setVideoURI(Uri url) {
		mPlayer.open(url, false);
	}
}
