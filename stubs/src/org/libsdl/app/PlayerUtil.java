/*
 * Stand-in for the native SDL/ffmpeg player (org.libsdl.app). No native library is loaded and
 * nothing is decoded or rendered: the player keeps its state (url, playing, position, duration,
 * start time) and reports to the given Handler with the message codes of BasePlayerActivity.
 */
package org.libsdl.app;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

public class PlayerUtil {
	private static final String TAG = "SDL";
	// BasePlayerActivity 中定义的消息码
	private static final int MSG_FINISH = 7;
	private static final int MSG_OPEN_ERROR = 12;
	private static final int MSG_OPEN_OK = 13;
	private static final int MSG_SEEK_UPDATE = 30;

	/** No native library is needed, so none can fail to load. */
	public static boolean mBrokenLibraries = false;
	public static boolean mHasFocus = true;
	/** True while a stream is open. */
	public static boolean initOK = false;

	/** One player screen at a time: its newest player. */
	private static PlayerUtil sCurrent;

	private final Activity mActivity;
	private final Handler mHandler;
	private final SDLSurface mSurface;

	private Uri mUrl;
	private boolean isLive;
	private boolean isOpened = false;
	private boolean isPlaying = false;
	private boolean isPlayStarted = false;
	private boolean isPausedBySystem = false;
	private boolean isDestroyed = false;
	private int mLastPlayPos = -1;
	/** Absolute position (ms) when playback last started or seeked. */
	private int mBasePosition = 0;
	/** Clock time when playback last started. */
	private long mPlayClock = 0;
	private int mDuration = 0;
	private int mStartTime = 0;

	private final Runnable mEndCheck = new Runnable() {
		@Override
		public void run() {
			if (isPlaying && mDuration > 0 && getCurrentPosition() >= mStartTime + mDuration) {
				mBasePosition = mStartTime + mDuration;
				isPlaying = false;
				sendMessage(MSG_FINISH);
			}
		}
	};

	public PlayerUtil(Activity activity, Handler handler) {
		mActivity = activity;
		mHandler = handler;
		mSurface = new SDLSurface(activity, this);
		sCurrent = this;
	}

	public SDLSurface getSDLSurface() {
		return mSurface;
	}

	void setLastPlayPos(int position) {
		mLastPlayPos = position;
	}

	/**
	 * Opens the stream and starts playing at the resume point. Live streams have no known length;
	 * for a local file the length is read from the file.
	 */
	void open(Uri url, boolean live) {
		stop();
		isPlayStarted = false;
		mUrl = url;
		isLive = live;
		isOpened = false;
		mStartTime = 0;
		mDuration = 0;
		if (url == null || url.toString().length() == 0 || isDestroyed) {
			sendMessage(MSG_OPEN_ERROR);
			return;
		}
		if (!live && (url.getScheme() == null || "file".equals(url.getScheme()))) {
			mDuration = readLocalDuration(url.getPath());
		}
		mBasePosition = mStartTime + (!live && mLastPlayPos > 0 ? mLastPlayPos : 0);
		isOpened = true;
		initOK = true;
		sendMessage(MSG_OPEN_OK);
		start();
	}

	private int readLocalDuration(String path) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(path);
			String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			return duration == null ? 0 : Integer.parseInt(duration);
		} catch (Exception e) {
			return 0;
		} finally {
			try {
				retriever.release();
			} catch (Exception e) {
			}
		}
	}

	public void start() {
		if (!isOpened || isDestroyed || isPlaying) {
			return;
		}
		mPlayClock = SystemClock.elapsedRealtime();
		isPlaying = true;
		isPlayStarted = true;
		isPausedBySystem = false;
		scheduleEndCheck();
	}

	/** Pauses playback, keeping the position. */
	public void stop() {
		if (isPlaying) {
			mBasePosition = getCurrentPosition();
			isPlaying = false;
		}
		if (mHandler != null) {
			mHandler.removeCallbacks(mEndCheck);
		}
	}

	public boolean isPlaying() {
		return isPlaying;
	}

	/** Absolute position in ms, kept within the stream when its length is known. */
	public void seekTo(int position) {
		if (!isOpened || isLive) {
			return;
		}
		int target = Math.max(position, mStartTime);
		if (mDuration > 0) {
			target = Math.min(target, mStartTime + mDuration);
		}
		mBasePosition = target;
		mPlayClock = SystemClock.elapsedRealtime();
		sendMessage(MSG_SEEK_UPDATE);
		scheduleEndCheck();
	}

	public int getCurrentPosition() {
		if (!isPlaying) {
			return mBasePosition;
		}
		long position = mBasePosition + (SystemClock.elapsedRealtime() - mPlayClock);
		if (mDuration > 0) {
			position = Math.min(position, mStartTime + mDuration);
		}
		return (int) position;
	}

	/** 0 = unknown (live streams, network streams). */
	public int getDuration() {
		return mDuration;
	}

	public boolean CheckIfPlayStart() {
		return isPlayStarted;
	}

	/** The stand-in reads no stream timestamps, so every stream starts at 0. */
	public int getVideoStartTime() {
		return mStartTime;
	}

	public void onPause() {
		if (isPlaying) {
			stop();
			isPausedBySystem = true;
		}
	}

	public void onResume() {
		if (mHasFocus && isPausedBySystem) {
			start();
		}
	}

	public void onDestroy() {
		stop();
		isDestroyed = true;
		isPausedBySystem = false;
		if (sCurrent == this) {
			sCurrent = null;
		}
	}

	private void scheduleEndCheck() {
		if (mHandler == null) {
			return;
		}
		mHandler.removeCallbacks(mEndCheck);
		if (isPlaying && mDuration > 0) {
			mHandler.postDelayed(mEndCheck, Math.max(0, mStartTime + mDuration - getCurrentPosition()));
		}
	}

	private void sendMessage(int what) {
		if (mHandler != null) {
			mHandler.sendEmptyMessage(what);
		}
	}

	/** Focus came back: the player paused by the system plays on. */
	public static void handleResume() {
		if (sCurrent != null && mHasFocus) {
			sCurrent.onResume();
		}
	}

	/** Nothing native is cached, so there is no memory to give back. */
	public static void nativeLowMemory() {
		Log.v(TAG, "nativeLowMemory, current player: " + (sCurrent == null ? null : sCurrent.mUrl));
	}

	/** The screen leaves: its player stops and the stream closes. */
	public static void handleNativeExit() {
		if (sCurrent != null) {
			sCurrent.onDestroy();
		}
		initOK = false;
	}

	/** A new player screen takes over; a player of another screen stops. */
	public static void setPlayerActivity(Activity activity) {
		if (sCurrent != null && sCurrent.mActivity != activity) {
			sCurrent.stop();
		}
	}
}
