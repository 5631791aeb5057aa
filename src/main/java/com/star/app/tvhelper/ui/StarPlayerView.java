/*
 * A FrameLayout holding player controls that turns touch drags into volume changes, brightness
 * changes and a seek-time preview. Touches go to a GestureDetector. A mostly horizontal drag shows
 * the seek preview and latches isShowPlayerProgress. Otherwise a drag starting on the right half
 * sets the music stream volume, and one on the left sets the window brightness. Volume and
 * brightness capture their starting value on the first scroll of a gesture, so each scroll applies
 * the whole displacement since the gesture began to that base. On ACTION_UP, endGesture clears
 * those bases and hides the seek preview 500 ms later.
 */
package com.star.app.tvhelper.ui;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.star.app.core.ui.view.StarTextView;
import com.star.app.tvhelper.activity.StarLivePlayerActivity;
import com.star.app.tvhelper.ui.shanxi.R;

import java.text.SimpleDateFormat;

public class StarPlayerView extends FrameLayout implements View.OnClickListener{
	private Context mContext;

	private FrameLayout mPlayerContainerView; //显示播放器的容器
	
	private ImageView mPlayPauseBtn; //播放暂停按钮
	private StarTextView mCurTimeTV, mTotleTimeTV;
	private ImageView mScreenOrientationBtn; //切换横竖屏按钮
	
	private FrameLayout mVolumeBrightnessLayout;
	private ImageView mOperationBg;
	private ImageView mOperationPercent; //音量或亮度格格
	private ImageView mOperationFull; //音量或亮度底格
	
	private LinearLayout mPlayerProgress;
	private StarTextView mForeSeekToTV; //快进到哪里了
	private StarTextView mBackSeekToTV; //快退到哪里了
	private ImageView mDirectionIV; //快进快退图标
	
	private AudioManager mAudioManager;
	/** 最大声音 */
	private int mMaxVolume;
	/** 当前声音 */
	private int mVolume = -1;
	/** 当前亮度 */
	private float mBrightness = -1f;
	
	private GestureDetector mGestureDetector;
	
	/**
	 * Set by any horizontal-dominant scroll. It blocks volume and brightness changes until
	 * endGesture clears it.
	 */
	private boolean isShowPlayerProgress=false;
	
	/**
	 * Bound to the thread that constructs the view. It hides only the seek preview, not
	 * mVolumeBrightnessLayout.
	 */
	private Handler mDismissHandler= new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mPlayerProgress.setVisibility(View.GONE);
		}
	};
	
	/**
	 * The other two constructors funnel here. initView must run before setListener, which needs
	 * mScreenOrientationBtn.
	 */
	public StarPlayerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		initView();
		setListener();
		initData();
	}

	public StarPlayerView(Context context) {
		this(context, null);
	}
	public StarPlayerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	private void initView() {
		// With attachToRoot true, the inflater returns this view, so lookups search the inflated
		// children.
		View rootView = LayoutInflater.from(mContext).inflate(R.layout.star_player_view, this, true);
		mPlayerContainerView = (FrameLayout) rootView.findViewById(R.id.framecontainer);
		mPlayPauseBtn = (ImageView) rootView.findViewById(org.libsdl.app.R.id.img_vp_play);
		mCurTimeTV = (StarTextView) rootView.findViewById(R.id.currentTime);
		mTotleTimeTV =(StarTextView) rootView.findViewById(R.id.totalTime);
		mScreenOrientationBtn = (ImageView) rootView.findViewById(R.id.iv_switch);
		mPlayerProgress = (LinearLayout) rootView.findViewById(R.id.operation_player_progress);
		mForeSeekToTV = (StarTextView) rootView.findViewById(R.id.fore_stv);
		mBackSeekToTV = (StarTextView) rootView.findViewById(R.id.back_stv);
		mDirectionIV = (ImageView) rootView.findViewById(R.id.id_direction_iv);
		mVolumeBrightnessLayout = (FrameLayout) rootView.findViewById(R.id.operation_volume_brightness);
		mOperationBg = (ImageView) rootView.findViewById(R.id.operation_bg);
		mOperationPercent = (ImageView) rootView.findViewById(R.id.operation_percent);
		mOperationFull = (ImageView) rootView.findViewById(R.id.operation_full);
	}
	
	private void setListener() {
		mScreenOrientationBtn.setOnClickListener(this);
	}
	
	private void initData() {
		mGestureDetector = new GestureDetector(mContext, new MyGestureListener());
		
		mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // 最大音量
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.iv_switch:
			((StarLivePlayerActivity)mContext).screenOrientationChanged();//切换屏幕方向
			break;
		default:
			break;
		}
	}

	/**
	 * 手势结束
	 */
	private void endGesture() {
		mVolume = -1;
		mBrightness = -1f;
		// 隐藏
		mDismissHandler.removeMessages(0);
		// Removing first leaves only one pending hide, timed from the latest gesture end.
		mDismissHandler.sendEmptyMessageDelayed(0, 500);
		isShowPlayerProgress = false;
	}

	/**
	 * 滑动改变声音大小
	 * 
	 * @param percent
	 */
	private void onVolumeSlide(float percent) {
		Log.v("momocsdn", "onVolumeSlide(float percent)");
		if (mVolume == -1) {
			mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (mVolume < 0)
				mVolume = 0;

			// 显示
			mOperationBg.setImageResource(R.drawable.video_volumn_bg);
			mVolumeBrightnessLayout.setVisibility(View.VISIBLE);
		}

		// percent is the fraction of screen height dragged upward. With a maximum of 15, a base of
		// 5 and a percent of 0.4, index is 6 + 5 = 11, clamped to the range 0 to max.
		int index = (int) (mMaxVolume * percent) + mVolume;
		if (index > mMaxVolume)
			index = mMaxVolume;
		else if (index < 0)
			index = 0;

		// 变更声音
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);

		// 变更进度条
		ViewGroup.LayoutParams lp = mOperationPercent.getLayoutParams();
		// Multiplies before dividing: a full width of 200 at index 11 of 15 gives 2200 / 15 = 146.
		lp.width = mOperationFull.getLayoutParams().width * index / mMaxVolume;
		mOperationPercent.setLayoutParams(lp);
	}

	/**
	 * 滑动改变亮度
	 * 
	 * @param percent
	 */
	private void onBrightnessSlide(float percent) {
		Log.v("momocsdn", "onBrightnessSlide(float percent)");
		if (mBrightness < 0) {
			// A negative value means no brightness override is set. It and 0 fall back to 0.5, and
			// values between 0 and 0.01 are raised to 0.01.
			mBrightness = ((Activity) mContext).getWindow().getAttributes().screenBrightness;
			if (mBrightness <= 0.00f)
				mBrightness = 0.50f;
			if (mBrightness < 0.01f)
				mBrightness = 0.01f;

			// 显示
			mOperationBg.setImageResource(R.drawable.video_brightness_bg);
			mVolumeBrightnessLayout.setVisibility(View.VISIBLE);
		}
		WindowManager.LayoutParams lpa = ((Activity) mContext).getWindow().getAttributes();
		// A base of 0.5 with a percent of 0.3 gives 0.8. The result is then clamped to the range
		// 0.01 to 1.
		lpa.screenBrightness = mBrightness + percent;
		if (lpa.screenBrightness > 1.0f)
			lpa.screenBrightness = 1.0f;
		else if (lpa.screenBrightness < 0.01f)
			lpa.screenBrightness = 0.01f;
		((Activity) mContext).getWindow().setAttributes(lpa);

		ViewGroup.LayoutParams lp = mOperationPercent.getLayoutParams();
		lp.width = (int) (mOperationFull.getLayoutParams().width * lpa.screenBrightness);
		mOperationPercent.setLayoutParams(lp);
	}
	
	/**
	 * 滑动改变快进快退时间
	 * 
	 * @param percent
	 */
	private void onPlayerProgressSlide(float percent) {
		// A positive percent means the finger moved left, since the caller passes start x minus
		// current x.
		if (percent > 0)
			mDirectionIV.setImageResource(R.drawable.player_land_gesture_backward);
		else
			mDirectionIV.setImageResource(R.drawable.player_land_gesture_forward);

		int curPosition = 10000;
		int duration = 4800000;
		SimpleDateFormat dateFormatter = new SimpleDateFormat("mm:ss");
		// percent 0.5 (backward) gives 10000 - 24000 = -14000 ms, which is shown as 00:00.
		int curSlideToPos = (int) (curPosition - 48000 * percent);
		// The value is clamped to the range 0 to duration before formatting. A percent of -0.25
		// (forward) gives 10000 + 12000 = 22000 ms, shown as 00:22, because a full screen width
		// spans 48000 ms.
		if (curSlideToPos < 0) {
			mForeSeekToTV.setText(dateFormatter.format(0));
		} else if (curSlideToPos > duration) {
			mForeSeekToTV.setText(dateFormatter.format(duration));
		} else {
			mForeSeekToTV.setText(dateFormatter.format(curSlideToPos));
		}

		// Shown on every slide; it is hidden by mDismissHandler after the gesture ends.
		mPlayerProgress.setVisibility(View.VISIBLE);
	}
	
	/**
	 *手势监听类 
	 */
	private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			// 认领按下事件，宿主才会把后续的滑动交给本视图
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			float x = e2.getX() - e1.getX();
			float y = e2.getY() - e1.getY();
			float x_abs = Math.abs(x);
			float y_abs = Math.abs(y);
			float mOldX = e1.getX();
			float mOldY = e1.getY();
			int x1=(int)e2.getX();
			int y1=(int)e2.getY();
			
			// Screen size, not view size, is the scale for both percentages.
			Display disp = ((Activity) mContext).getWindowManager().getDefaultDisplay();
			int windowWidth = disp.getWidth();
			int windowHeight = disp.getHeight();
			// The horizontal distance must exceed 1.4 times the vertical: dx 150 and dy 100 give
			// 150 > 140, so this is a seek.
			if(x_abs> 1.4 * y_abs){
				isShowPlayerProgress=true;
				onPlayerProgressSlide((float)(mOldX - x1)/windowWidth);
			}else if(!isShowPlayerProgress){
				// The side is chosen by where the gesture started. A start exactly on the midline
				// changes nothing.
				if (mOldX > windowWidth * 1.0 / 2) // 右边滑动
					onVolumeSlide((mOldY - y1) / windowHeight);
				else if (mOldX < windowWidth * 1.0 / 2)// 左边滑动
					onBrightnessSlide((mOldY - y1) / windowHeight);
			}
			return super.onScroll(e1, e2, distanceX, distanceY);
		}
	}

    @Override
	public boolean onTouchEvent(MotionEvent event) {
        // onDown returns true, so a press is always claimed here. ACTION_UP reaches endGesture
        // only when the detector does not report it as handled.
        if (mGestureDetector.onTouchEvent(event))
            return true;

        // 处理手势结束
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_UP:
            endGesture();
            break;
        }

        return super.onTouchEvent(event);
    }

	
}
