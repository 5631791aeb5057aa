/*
 * Plays a single HLS stream into a SurfaceView, with play, pause/resume and stop buttons that
 * share one MediaPlayer. The play button calls play(), which resets, prepares and starts the
 * player on a new thread. When the surface is destroyed during playback, the position is saved in
 * position and the player is stopped. When a surface is created again and a position was saved,
 * play() runs again and seeks back to that point. The player is released in onDestroy.
 */
package com.star.app.tvhelper.activity;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.star.app.tvhelper.ui.shanxi.R;

import java.io.IOException;

public class SurfaceViewPlayVideo extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_player);
		
		play = (Button)findViewById(R.id.play);
		pause = (Button)findViewById(R.id.pause);
		stop = (Button)findViewById(R.id.stop);
		
		play.setOnClickListener(this);
		pause.setOnClickListener(this);
		stop.setOnClickListener(this);
		
		mPlayer = new MediaPlayer();
		surfaceView = (SurfaceView)findViewById(R.id.surfaceview);
		// Keeps the screen awake while the video surface is shown.
		surfaceView.getHolder().setKeepScreenOn(true);
		surfaceView.getHolder().addCallback(new SurfaceListener());
	}

	@Override
	public void onClick(View v) {
		try {
			if(v.getId() == R.id.play){
				play();
			}else if(v.getId() == R.id.pause){
				   // The pause button toggles: it pauses a playing player and otherwise calls
				   // start() to resume.
				   if (mPlayer.isPlaying()) {// 判断是否在播放中
				    mPlayer.pause();// 暂停
				   }else{
					   mPlayer.start();
				   }
			}else if(v.getId() == R.id.stop){
				   // Stops only while playing. To play again after a stop, the player has to go
				   // through play(), which resets and prepares it again.
				   if (mPlayer.isPlaying()) {// 判断是否在播放中  
				    mPlayer.stop();// 停止
				   }  
			}
		} catch (Exception e) {
			Log.e("tag", "73e == "+e.toString());
		}
	}
	
	private void play() throws IOException{

		// prepare() blocks until the stream is ready, so the whole setup runs off the UI thread.
		// Any failure is only logged.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Log.i("tag", "play");
					// reset() returns the player to the idle state from any state, so
					// setDataSource is accepted after a stop or an earlier play.
					mPlayer.reset(); //reset only stop and destroy begin the new
					mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					mPlayer.setDataSource("http://192.168.32.61:80/live/2148.stream/playlist.m3u8?entitlementCode=ENTITLEMENT_CODE_PLACEHOLDER&onDemandSessionId=SESSION_ID_PLACEHOLDER");
					mPlayer.setDisplay(surfaceView.getHolder());
					mPlayer.prepare();
					if (position > 0) {// 续播：回到 surface 销毁时记下的位置
						mPlayer.seekTo(position);
						// Cleared once used, so a later press of the play button starts from the
						// beginning.
						position = 0;
					}
					WindowManager wManager = getWindowManager();
					DisplayMetrics dm = new DisplayMetrics();  
					wManager.getDefaultDisplay().getMetrics(dm); 
					Log.i("tag", "start");
					mPlayer.start();
				} catch (Exception e) {
					Log.e("tag", "49e == "+e.toString());
				}
			}
		}).start();
	}

	private SurfaceView surfaceView;
	private MediaPlayer mPlayer;
	private Button play ;
	private Button pause ;
	private Button stop ;
	private int position;

	private class SurfaceListener implements SurfaceHolder.Callback {

		@Override
		public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2,
				int arg3) {
		}

		@Override
		public void surfaceCreated(SurfaceHolder arg0) {
			if (position > 0) {
				try {
					play();
				} catch (Exception e) {
					Log.e("tag", "108"+e.toString());
				}
			}  
		}

		@Override	
		public void surfaceDestroyed(SurfaceHolder arg0) {
			// The position is kept only if the player was playing. A paused player is not resumed
			// in surfaceCreated because position stays 0.
			if (mPlayer.isPlaying()) {
				position = mPlayer.getCurrentPosition();
			}
			mPlayer.stop();
		}

	}

	@Override
	protected void onDestroy() {
		mPlayer.release();
		super.onDestroy();
	}

}
