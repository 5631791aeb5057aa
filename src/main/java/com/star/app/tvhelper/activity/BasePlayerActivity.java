/*
 * Base activity for screens that play video through an SDL-backed PlayerUtil. Subclasses call
 * resetLivePlayerUtil or resetVODPlayerUtil to destroy any previous player, build a new one tied
 * to this activity's message handler, and place its surface full-size in a given container. The
 * handler is built in onCreate, so onCreate must run before either reset method. Pause, resume,
 * destroy, focus and low-memory callbacks are forwarded to the current player or to PlayerUtil's
 * static state, and most are skipped while PlayerUtil.mBrokenLibraries is set.
 */
package com.star.app.tvhelper.activity;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.star.app.core.ui.util.DensityUtil;
import com.star.app.tvhelper.util.AnimatorUtil;

import org.libsdl.app.PlayerUtil;
import org.libsdl.app.SDLSurface;

/**
 * 播放器Activity基类
 */
public abstract class BasePlayerActivity extends BaseActivity implements
		GestureDetector.OnGestureListener {
	/**
	 * Uses the runtime class name, so log lines show the concrete subclass.
	 */
	protected String TAG = getClass().getName();
	protected PlayerUtil mSdlActivity;
	private SDLSurface videoView;
	/**
	 * Stays null until initPlayerHandler runs, and it is passed to every PlayerUtil built by the
	 * reset methods.
	 */
	private Handler handler;  //用于接收播放器消息
	private GestureDetector gestureDetector = null;

	/**
	 * These codes are matched against msg.what, but only MSG_FINISH and MSG_SEEK_UPDATE are acted
	 * on in this class.
	 */
	public final int MSG_FINISH = 7; //退出activity 播放结束
	public final int MSG_LOAD_FINISHED = 10;
	public final int MSG_LOAD_UNFINISHED = 11;
	public final int MSG_OPEN_ERROR = 12;
	public final int MSG_OPEN_OK = 13;
	public final int MSG_SEEK_UPDATE = 30; // 播放进度更新
	
	/**
	 * 初始化播放器----直播源
	 * 
	 * @param url 播放地址
	 * @param position 播放位置
	 * @param layout 显示播放器的容器
	 */
	public void resetLivePlayerUtil(Uri url, int position, FrameLayout layout) {
		try {

			// The old player is destroyed and the container cleared before the new surface is
			// added, so the old surface is gone before the new one goes in.
			if (mSdlActivity != null) {
				mSdlActivity.onDestroy();
			}
			layout.removeAllViews();
			mSdlActivity = new PlayerUtil(this, handler);
			videoView = mSdlActivity.getSDLSurface();
			// A negative position skips the resume point, so -1 starts playback from the
			// beginning.
			if (position >= 0) {
				videoView.SetLastPlayPos(position);
			}
			videoView.setLayoutParams(new FrameLayout.LayoutParams(
					android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
					android.widget.FrameLayout.LayoutParams.MATCH_PARENT));

			layout.addView(videoView);
			// The live and on-demand methods differ here: this one uses setLiveVideoUrl, the other
			// uses setVideoURI.
			videoView.setLiveVideoUrl(url);
			Log.v("playurl", "Live:" + url.toString());
		} catch (Exception e) {
			Toast.makeText(this, "视频格式有误！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 顺时针旋转90度 videoView控件
	 * @param time  动画展示时间
	 */
	protected void animClockwise90degrees(int time) {
		int screenWidth = DensityUtil.getScreenWidth(this);
		int screenHeight = DensityUtil.getScreenHeight(this);
		// Width and height are swapped so the rotated view fills the screen; on a 1080x1920 screen
		// the view becomes 1920 wide and 1080 tall before it turns 90 degrees.
		FrameLayout.LayoutParams videoLay = new FrameLayout.LayoutParams(screenHeight, screenWidth);
		videoView.setLayoutParams(videoLay);
		AnimatorUtil.animClockwise90degrees(videoView, time);
	}

	/**
	 * 逆时针旋转90度 videoView控件
	 * @param time 动画展示时间
	 */
	protected void animCounterclockwise90degrees(int time) {
		// The layout size is not reset here, so the swapped size from a clockwise turn stays in
		// place.
		AnimatorUtil.animCounterclockwise90degrees(videoView, time);
	}
	
	/**
	 * 初始化播放器----点播源
	 * 
	 * @param url 播放地址
	 * @param position 播放位置
	 * @param layout 显示播放器的容器
	 */
	public void resetVODPlayerUtil(Uri url, int position, FrameLayout layout) {
		try {
			if (mSdlActivity != null) {
				mSdlActivity.onDestroy();
			}
			layout.removeAllViews();
			mSdlActivity = new PlayerUtil(this, handler);
			videoView = mSdlActivity.getSDLSurface();
			if (position >= 0) {
				videoView.SetLastPlayPos(position);
				Log.v("playurl", "Vod:targetPosition---" + position);
			}
			videoView.setLayoutParams(new FrameLayout.LayoutParams(
					android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
					android.widget.FrameLayout.LayoutParams.MATCH_PARENT));
			layout.addView(videoView);
			videoView.setVideoURI(url);
			Log.v("playurl", "Vod:" + url.toString());
		} catch (Exception e) {
			Toast.makeText(this, "视频格式有误！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 保持屏幕常亮
		initPlayerHandler();
		// The single-argument constructor uses this activity as its gesture listener.
		gestureDetector = new GestureDetector(this);
	}

	protected void initPlayerHandler() {
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				// Messages are skipped while the handling thread is interrupted, but
				// super.handleMessage still runs.
				if (!Thread.currentThread().isInterrupted()) {
					System.out.println("receive msg : " + msg.what);
					switch (msg.what) {
					case MSG_FINISH:
						exitActivity();
						break;
					case MSG_SEEK_UPDATE:
						Log.i(TAG, "MSG_SEEK_UPDATE");
						break;
					}
				}
				super.handleMessage(msg);
			}
		};
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		initPlayerHandler();
		gestureDetector = new GestureDetector(this);
	}

	// Events键值处理
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode;
		// While the native libraries are broken, every key event, back included, is reported as
		// not handled and never dispatched.
		if (PlayerUtil.mBrokenLibraries) {
			return false;
		}
		keyCode = event.getKeyCode();

		// These hardware keys skip the activity's normal dispatch and are reported as not handled.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
				|| keyCode == KeyEvent.KEYCODE_VOLUME_UP
				|| keyCode == KeyEvent.KEYCODE_CAMERA
				|| keyCode == KeyEvent.KEYCODE_ZOOM_IN || keyCode == KeyEvent.KEYCODE_ZOOM_OUT) {

			return false;

		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	@Override
	protected void onPause() {
		Log.v("SDL", "onPause()");
		super.onPause();
		// This is null until a reset method has created a player.
		if (mSdlActivity != null) {
			mSdlActivity.onPause();
		}
	}

	@Override
	protected void onResume() {
		Log.v("SDL", "onResume()");
		super.onResume();
		if (mSdlActivity != null) {
			mSdlActivity.onResume();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Log.v("SDL", "onWindowFocusChanged(): " + hasFocus);

		Log.e(TAG, "PlayerActivity.mBrokenLibraries = "
				+ PlayerUtil.mBrokenLibraries);

		if (PlayerUtil.mBrokenLibraries) {
			return;
		}

		Log.e(TAG, "hasFocus =" + hasFocus);
		// Focus is stored in a static field of PlayerUtil, and gaining focus also resumes native
		// playback.
		PlayerUtil.mHasFocus = hasFocus;
		if (hasFocus) {
			PlayerUtil.handleResume();
		}
	}

	@Override
	public void onLowMemory() {
		Log.v("SDL", "onLowMemory()");
		super.onLowMemory();
		if (!PlayerUtil.mBrokenLibraries) {
			PlayerUtil.nativeLowMemory();
		}
	}

	@Override
	protected void onDestroy() {
		try{
			Log.v("SDL", "onDestroy()");
			super.onDestroy();
			// If no player was created, this call throws and the empty catch skips resetting
			// initOK.
			mSdlActivity.onDestroy();
			PlayerUtil.initOK = false;
		}catch(Exception e){
		}
	}

	
	// gesture override
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		Log.d(TAG,"WL onTouchEvent");
		// Every touch goes to the gesture detector; only onDown returns true, which lets the
		// detector receive the rest of each gesture.
		return gestureDetector.onTouchEvent(event);
	}

	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}

	public void onShowPress(MotionEvent arg0) {

	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		return false;
	}

	public void onLongPress(MotionEvent e) {

	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		Log.i("Test", "onFling");
		return false;
	}

	public boolean onDown(MotionEvent ev) {
		Log.d("onDownd", ev.toString());

		return true;
	}

	/**
	 * 退出Activity播放结束清理的工作
	 */
	public void exitActivity() {
		// Native playback is shut down before the activity finishes.
		PlayerUtil.handleNativeExit();
		this.finish();
		Log.d(TAG, "this.finish()");
	}
	

}
