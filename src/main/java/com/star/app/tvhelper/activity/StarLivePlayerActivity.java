/*
 * Plays a channel's live stream or a catch-up programme in an embedded player frame, with touch
 * gestures for seeking, volume and brightness. The IPlayer callbacks receive unauthorized stream
 * URLs; a pooled background thread exchanges the chosen URL for an authorized one, and a ForeTask
 * then passes it to resetLivePlayerUtil or resetVODPlayerUtil. The shared isCatchUp flag decides
 * whether seeking, progress polling and the pause and resume reports take effect. Three Handlers
 * carry timed work: polling progress every second, hiding the control bar after ten seconds, and
 * removing gesture overlays after a gesture ends. playStartTime converts the player's absolute
 * positions into the relative positions shown on the seek bar and time labels.
 */
package com.star.app.tvhelper.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import android.xutil.task.ForeTask;

import com.star.app.core.exception.StarAppException;
import com.star.app.core.ui.view.StarTextView;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.domain.Content;
import com.star.app.tvhelper.domain.EpgContent;
import com.star.app.tvhelper.domain.LiveContent;
import com.star.app.tvhelper.domain.PushMessage;
import com.star.app.tvhelper.domain.UserInfo;
import com.star.app.tvhelper.domain.dto.AuthorizationRequest;
import com.star.app.tvhelper.domain.dto.ReportUseAppInfoRequest;
import com.star.app.tvhelper.domain.enums.ContentServiceType;
import com.star.app.tvhelper.domain.enums.RateType;
import com.star.app.tvhelper.domain.enums.UserOperationType;
import com.star.app.tvhelper.interfaces.IPlayer;
import com.star.app.tvhelper.service.ReportUseAppService;
import com.star.app.tvhelper.statistic.PlayAuthorizationRequestUtil;
import com.star.app.tvhelper.statistic.UserActionInfoUtil;
import com.star.app.tvhelper.ui.CustomPopPicker;
import com.star.app.tvhelper.ui.PlayerLiveDetailView;
import com.star.app.tvhelper.ui.shanxi.R;
import com.star.app.tvhelper.util.ActivityUtil;
import com.star.app.tvhelper.util.NotificationUtil;
import com.star.app.tvhelper.util.PhoneUtil;
import com.star.app.tvhelper.util.PlayUrlUtil;
import com.star.app.tvhelper.util.ScreenUtil;
import com.star.ott.up.model.dto.UserActionInfo;
import com.star.ott.up.model.enums.TerminalType;
import com.star.ott.up.model.enums.UserType;

import org.libsdl.app.PlayerUtil;

/**
 * Acts as the IPlayer that receives playback requests, and as the click and touch listener for its
 * own controls and player frame.
 */
public class StarLivePlayerActivity extends BasePlayerActivity implements IPlayer, View.OnClickListener, View.OnTouchListener {
    private ImageView mPlayPauseBtn, mScreenOrientationBtn;
    private FrameLayout mPlayerContainerView;
    /**
     * While true, both back and the finish button rotate to portrait instead of leaving;
     * onConfigurationChanged sets it from the real orientation.
     */
    private boolean isFullScreen = false;// 是否是横屏  默认是竖屏
    // 标识符
    private static final int HIDEN = 1;
    private StarTextView mCurTimeSTV;
    private SeekBar mProgressbar;
    private StarTextView mTotalTimeSTV;

    private LinearLayout mContainerLayout;
    private StarTextView mResolutionSwitch;
    private PlayerLiveDetailView mPlayerLiveDetailView;

    private ImageView mFinishPlayerBtn;

    private LinearLayout mHidenLayout, mPlayerProgress;

    private LiveContent mLiveContent;
    private RelativeLayout mProgressBar;

    // 隐藏延迟时间
    private static final int HIDEN_DELAY_TIME = 1000 * 10;

    private ImageView mDirectionIV;
    private StarTextView mForeSeekToTV, mBackSeekToTV;

    private boolean isFromImageSwitcher;// 是否是从焦点图服务传递过来的数据
    /**
     * Read from the starting intent and passed to the detail view, to every authorization request
     * and to every usage report.
     */
    private String routeUrl;
    private int routeType;

    private EpgContent mCurrentEPG;//记录用户选中的回看节目信息

    private boolean isFromNotification;// 是否是从推送通知栏传递过来的数据
    private int mNotificationID;// 通知栏的ID
    /**
     * Set only when a catch-up stream is authorized through the 320p branch; finish reports it as
     * the resource ID, so it can still be null there.
     */
    private Long info320pResouceId;

    private PushMessage.PushLiveSubscription mPushLiveSubscription;
    private String mContentPreID;// 节目预编码

    private LiveContent mCurrentChannel;//记录用户选中当前节目信息

    private GestureDetector mGestureDetector;
    private AudioManager mAudioManager;
    /**
     * 最大声音
     */
    private int mMaxVolume;
    /**
     * 当前声音
     */
    private int mVolume = -1;
    /**
     * 当前亮度
     */
    private float mBrightness = -1f;

    /**
     * Unauthorized URLs for each rate from the last startLivePlayer call; an empty string means
     * the rate is absent. The resolution picker and the rate label both read them.
     */
    private String m180pUrl = "";
    private String m320pUrl = "";
    private String m480pUrl = "";
    private String m720pUrl = "";

    // 是否是回看
    private boolean isCatchUp = false;

    /**
     * Set when authorization fails with message "6"; the foreground step then opens
     * ProductPurchaseActivity and finishes this screen.
     */
    private boolean isVIPButNotBuy = false;

    //用于回看播放的请求
    private EpgContent lastChildContent;

    private int mEPGCatchUpStartTime;



    private FrameLayout mVolumeBrightnessLayout;
    private ImageView mOperationBg;
    private ImageView mOperationPercent1;
    private ImageView mOperationPercent2;

    private int mPlayerEpgFragmentItemPos = 6;

    public int getmPlayerEpgFragmentItemPos() {
        return mPlayerEpgFragmentItemPos;
    }

    public void setmPlayerEpgFragmentItemPos(int pmPlayerEpgFragmentItemPos) {
        this.mPlayerEpgFragmentItemPos = pmPlayerEpgFragmentItemPos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_liveplayer);
        initView();
        // The play button, time labels and seek bar start hidden and stay so until
        // setCatchUpControlBarVisible(true) is called.
        setCatchUpControlBarVisible(false);
        setListener();
        initData();

        // 获取直播EPG信息
        getLiveContentDetail();

        // Portrait shows the programme detail view and hides the rate switch, landscape the
        // reverse, the same split onConfigurationChanged applies on later rotations.
        if (ScreenUtil.getScreenOrientation(this) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            mResolutionSwitch.setVisibility(View.GONE);
            mPlayerLiveDetailView.setVisibility(View.VISIBLE);
        } else {
            mResolutionSwitch.setVisibility(View.VISIBLE);
            mPlayerLiveDetailView.setVisibility(View.GONE);
        }

        Log.v("dream", "onCreate()");
    }

    private void initView() {
        // The seek bar, play button and hide container come from the player library's resources
        // (org.libsdl.app.R); the other views come from the app's own.
        mForeSeekToTV = (StarTextView) findViewById(R.id.fore_stv);
        mBackSeekToTV = (StarTextView) findViewById(R.id.back_stv);
        mDirectionIV = (ImageView) findViewById(R.id.id_direction_iv);
        mContainerLayout = (LinearLayout) findViewById(R.id.id_container);
        mResolutionSwitch = (StarTextView) findViewById(R.id.id_rate_switch);
        mCurTimeSTV = (StarTextView) findViewById(R.id.currentTime);
        mProgressbar = (SeekBar) findViewById(org.libsdl.app.R.id.progressbar);
        mTotalTimeSTV = (StarTextView) findViewById(R.id.totalTime);
        mFinishPlayerBtn = (ImageView) findViewById(R.id.finish_player_iv);
        mOperationBg = (ImageView) findViewById(R.id.operation_bg);
        mOperationPercent1 = (ImageView) findViewById(R.id.operation_percent);
        mOperationPercent2 = (ImageView) findViewById(R.id.operation_full);
        mVolumeBrightnessLayout = (FrameLayout) findViewById(R.id.operation_volume_brightness);
        mPlayerContainerView = (FrameLayout) findViewById(R.id.framecontainer);
        mPlayPauseBtn = (ImageView) findViewById(org.libsdl.app.R.id.img_vp_play);
        mScreenOrientationBtn = (ImageView) findViewById(R.id.iv_switch);
        mPlayerProgress = (LinearLayout) findViewById(R.id.operation_player_progress);
        mPlayerLiveDetailView = (PlayerLiveDetailView) findViewById(R.id.player_live_detail_item);
        mHidenLayout = (LinearLayout) findViewById(org.libsdl.app.R.id.hidecontainer);
        // Starts gone; after that setCatchUpControlBarVisible switches it only between visible and
        // invisible.
        mPlayPauseBtn.setVisibility(View.GONE);

        // Loading indicator container, a different view from mProgressbar, which is the seek bar.
        mProgressBar = (RelativeLayout) findViewById(R.id.progresscontainer);
    }

    private void setListener() {
        mResolutionSwitch.setOnClickListener(this);
        mFinishPlayerBtn.setOnClickListener(this);
        mPlayerContainerView.setOnTouchListener(this);
        mScreenOrientationBtn.setOnClickListener(this);
        mPlayPauseBtn.setOnClickListener(this);
        // 设置SeekBar的监听
        mProgressbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar pSeekBar, int pProgress, boolean isUserSeekTo) {
                // Skips changes made by setProgress from the polling handler or endGesture, so
                // only a drag by the user seeks.
                if (isUserSeekTo == false) {
                    return;
                }

                // The bar holds positions relative to playStartTime, so the start is added back
                // for the player: a start of 3,600,000 ms and progress 60,000 seek to 3,660,000.
                // Live streams ignore the bar.
                if (isCatchUp && mSdlActivity != null) {
                    mSdlActivity.seekTo(playStartTime + pProgress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar pSeekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar pSeekBar) {
            }
        });

    }

    private void initData() {
        // Runs from onCreate and again from onNewIntent, so the gesture detector, audio values and
        // notification handling are redone for each new intent.
        mGestureDetector = new GestureDetector(this, new MyGestureListener());

        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Read once here; onVolumeSlide scales every drag against this maximum.
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        mNotificationID = getIntent().getIntExtra("notificationID", -1);
        isFromNotification = getIntent().getBooleanExtra("isFromNotification", false);
        if (isFromNotification) {//判断是否是推送进入的直播回看
            // Removes the notification that opened the player, identified by the ID passed in the
            // same intent.
            NotificationUtil.cancel(this, mNotificationID);
        }
    }

    /**
     * 设置 控制栏是否显示
     *
     * @param pIsCatchUp
     */
    public void setCatchUpControlBarVisible(boolean pIsCatchUp) {
        // Records the mode as well, so calling it changes how seeking, polling and pause reports
        // behave, not only what is visible.
        isCatchUp = pIsCatchUp;
        if (isCatchUp) {
            mPlayPauseBtn.setVisibility(View.VISIBLE);
            mCurTimeSTV.setVisibility(View.VISIBLE);
            mTotalTimeSTV.setVisibility(View.VISIBLE);
            mProgressbar.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, not GONE, keeps each view's space so the rest of the bar does not move.
            mPlayPauseBtn.setVisibility(View.INVISIBLE);
            mCurTimeSTV.setVisibility(View.INVISIBLE);
            mTotalTimeSTV.setVisibility(View.INVISIBLE);
            mProgressbar.setVisibility(View.INVISIBLE);
        }
    }

    // 获取直播节目的最新EPG信息
    private void getLiveContentDetail() {
        if (isFromNotification) {// 如果是从推送通知过来的数据,则需要从推送模块获取预编码数据
            mPushLiveSubscription = (PushMessage.PushLiveSubscription) getIntent().getSerializableExtra("PushLiveSubscription");
            // The notification path takes the id from the serialized PushLiveSubscription extra;
            // other launches pass it as the "preID" string extra.
            mContentPreID = String.valueOf(mPushLiveSubscription.getLiveContentId());
        } else {
            mContentPreID = getIntent().getStringExtra("preID");
        }

        isFromImageSwitcher = getIntent().getBooleanExtra("isFromImageSwitcher", false);
        // Only an image-switcher launch without an id is rejected with a toast; every other launch
        // goes on to parse the id and load.
        if (isFromImageSwitcher && mContentPreID == null) {
            Toast.makeText(this, this.getString(R.string.push_data_error), Toast.LENGTH_SHORT).show();
        } else {
            // Route values are stored here for authorization and reports, and handed to the detail
            // view before it is asked to load the content.
            routeUrl = getIntent().getStringExtra("routeUrl");
            routeType = getIntent().getIntExtra("routeType", 0);
            mPlayerLiveDetailView.setRouteURLAndType(routeUrl, routeType);

            mPlayerLiveDetailView.getLiveContent(Long.parseLong(mContentPreID), 0);
            Log.v("hesheng", "直播播放，获取播放的内容之后");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //播放和暂停
            case org.libsdl.app.R.id.img_vp_play:
                playAndPause((ImageView) v);
                break;
            // 分辨率
            case R.id.id_rate_switch:
                // The picker receives all four rate URLs and the position relative to
                // playStartTime, the same scale the seek bar uses.
                CustomPopPicker customPopPicker = new CustomPopPicker(this);
                customPopPicker.showLiveWindow(mPlayerContainerView, mResolutionSwitch, mSdlActivity, m180pUrl, m320pUrl, m480pUrl, m720pUrl, mSdlActivity.getCurrentPosition() - playStartTime);
                break;
            // 横屏和竖屏
            case R.id.iv_switch:
                // Flipped at once; when onConfigurationChanged runs after the rotation it sets the
                // flag again from the real orientation.
                isFullScreen = !isFullScreen;
                // Restarts the ten-second hide timer so the control bar stays up after the tap.
                mHidenBottomBarHandler.removeMessages(HIDEN);
                mHidenBottomBarHandler.sendEmptyMessageDelayed(HIDEN, HIDEN_DELAY_TIME);
                //切换屏幕方向，触发onConfigurationChanged（）
                screenOrientationChanged();
                break;
            case R.id.finish_player_iv:
                // In landscape the close button rotates back to portrait; only in portrait does it
                // leave through the normal back handling.
                if (isFullScreen) {
                    setOrientation();
                } else {
                    super.onBackPressed();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 播放和暂停操作
     *
     * @param v 播放/暂停按钮
     */
    private void playAndPause(ImageView v) {
        // The icon shows what the next tap will do: play while stopped, pause while playing.
        // Before a player exists the tap does nothing.
        PlayerUtil mPlayerUtil = mSdlActivity;
        if (mPlayerUtil != null) {
            if (mPlayerUtil.isPlaying()) {
                v.setBackgroundResource(org.libsdl.app.R.drawable.vp_play);
                mPlayerUtil.stop();
            } else {
                v.setBackgroundResource(org.libsdl.app.R.drawable.vp_pause);
                mPlayerUtil.start();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int ori = newConfig.orientation;//获取屏幕方向
        // Any orientation other than portrait counts as full screen, including undefined.
        if (ori != Configuration.ORIENTATION_PORTRAIT) {//横屏
            mResolutionSwitch.setVisibility(View.VISIBLE);
            mPlayerLiveDetailView.setVisibility(View.GONE);
            isFullScreen = true;
        } else {//竖屏
            mResolutionSwitch.setVisibility(View.GONE);
            mPlayerLiveDetailView.setVisibility(View.VISIBLE);
            isFullScreen = false;
        }
        Log.v("dream", "onConfigurationChanged()");
    }

    /**
     * No-op; playback here starts through startLivePlayer or the startPlayer overload that takes a
     * URL.
     */
    @Override
    public void startPlayer() {

    }

    /**
     * No-op in this player.
     */
    @Override
    public void startVodPlayer(Content pContent, int lastPlayTime, boolean isSeek) {

    }


    private final int animTime = 100;

    // 延迟显示的时间
    private final int SCREENSWITCHTIMEDELAY = 0;


    /**
     * 显示和隐藏加载动画
     *
     * @param isShow
     */
    private void showProgress(boolean isShow) {
        // Called here only with false, by the polling handler once the player reports that
        // playback started.
        if (isShow) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void startPlayer(final String targetURL, final int curPlayPosition, final boolean isSeek) {//点播
        // Passes this activity to PlayerUtil before a player for the new URL is created.
        PlayerUtil.setPlayerActivity(this);
        Log.v("momocsdn", "startVodPlayer: ----------   " + curPlayPosition);
        // 清除JNI端播放开始时间
        playStartTime = 0;
        // Stops polling the old stream until the new one is set up.
        mTimerHandler.removeMessages(UPDATE_PROGRESS);
        TVHelperServiceFactory.threadPoolUtil.poolExecute(new Runnable() {
            String resultUrl = "";

            @Override
            public void run() {
                try {
                    // Authorization runs on a pool thread; this path always builds the live
                    // request parameters from the detail view's current content, even for
                    // catch-up.
                    AuthorizationRequest authorizationRequest = PlayAuthorizationRequestUtil.getInstance()
                            .getAuthorRequestParamsForLive(StarLivePlayerActivity.this, mPlayerLiveDetailView.getmLiveContentDetail(), ContentServiceType.LIVE, routeUrl, routeType);
                    resultUrl = TVHelperServiceFactory.tvHelperServiceFactory.getSecurityManagerService().playAuthorizationByPost(mPlayerLiveDetailView.getmLiveContentDetail(), authorizationRequest, targetURL);

                    Log.i("hesheng", "直播高标清鉴权：" + resultUrl);
                } catch (StarAppException e) {
                    //用户未购买该产品
                    if (e.getMessage().equals(String.valueOf(6))) {
                        isVIPButNotBuy = true;
                    }
                }
                // The remaining steps touch views, so they run in ForeTask's onFore. Any failure
                // other than "6" leaves resultUrl empty and the screen unchanged.
                new ForeTask(true) {
                    @Override
                    public void onFore() {
                        if (isVIPButNotBuy) {
                            Intent intent = new Intent(StarLivePlayerActivity.this, ProductPurchaseActivity.class);
                            startActivity(intent);
                            StarLivePlayerActivity.this.finish();
                        } else {
                            if (!TextUtils.isEmpty(resultUrl)) {
                                //设置 控制栏是否显示
                                try {
                                    // Catch-up opens the authorized stream as video on demand at
                                    // curPlayPosition; live opens it at 0.
                                    if (isCatchUp) {

                                        try {
                                            resetVODPlayerUtil(Uri.parse(resultUrl), curPlayPosition, mPlayerContainerView);
                                            // 每秒查询视频播放进度
                                            mTimerHandler.removeMessages(UPDATE_PROGRESS);
                                            mTimerHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, TIME_INTERVAL);
                                            // 显示播放控制按钮
                                            mHidenLayout.setVisibility(View.VISIBLE);
                                            mHidenBottomBarHandler.removeMessages(HIDEN);
                                            mHidenBottomBarHandler.sendEmptyMessageDelayed(HIDEN, HIDEN_DELAY_TIME);
                                        } catch (Exception e) {
                                        }
                                    } else {
                                        try {
                                            resetLivePlayerUtil(Uri.parse(resultUrl), 0, mPlayerContainerView);
                                        } catch (Exception e) {

                                        }
                                    }
                                    // 每秒查询视频播放进度
                                    mTimerHandler.removeMessages(UPDATE_PROGRESS);
                                    // These steps repeat the ones inside the catch-up branch;
                                    // removing UPDATE_PROGRESS and HIDEN before each send keeps
                                    // only one of each pending.
                                    mTimerHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, TIME_INTERVAL);
                                    // 显示播放控制按钮
                                    mHidenLayout.setVisibility(View.VISIBLE);
                                    mHidenBottomBarHandler.removeMessages(HIDEN);
                                    mHidenBottomBarHandler.sendEmptyMessageDelayed(HIDEN, HIDEN_DELAY_TIME);
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                };

            }
        });

    }

    @Override
    public void startLivePlayer(final LiveContent mLiveContentDetail, final EpgContent epgContent, boolean pIsCatchUp, final String p180pUrl, final String p320pUrl, final String p480pUrl, final String p720pUrl) {
        PlayerUtil.setPlayerActivity(this);
        // A new catch-up programme stops polling and clears playStartTime so the new stream's
        // start is read again; a live call keeps both.
        if (pIsCatchUp) {
            mTimerHandler.removeMessages(UPDATE_PROGRESS);
            playStartTime = 0;
        }
        isCatchUp = pIsCatchUp;

        // Kept unauthorized so the resolution picker can offer every rate later; each call
        // authorizes only one of them.
        m180pUrl = p180pUrl;
        m320pUrl = p320pUrl;
        m480pUrl = p480pUrl;
        m720pUrl = p720pUrl;

        // finish reads these two to build the stop-watching report.
        mCurrentChannel = mLiveContentDetail;
        mCurrentEPG = epgContent;

        Log.i("hesheng", "直播未鉴权m180pUrl" + m180pUrl);
        Log.i("hesheng", "直播未鉴权m320pUrl" + m320pUrl);
        Log.i("hesheng", "直播未鉴权m480pUrl" + m480pUrl);
        Log.i("hesheng", "直播未鉴权m720pUrl" + m720pUrl);
        TVHelperServiceFactory.threadPoolUtil.poolExecute(new Runnable() {
            String resultUrl = "";

            @Override
            public void run() {
                try {
                    // Only the first non-empty URL is authorized, in the order 320p, 180p, 480p,
                    // 720p. If all four are empty, resultUrl stays empty and nothing plays.
                    if (isCatchUp) {//回看
                        if (!TextUtils.isEmpty(p320pUrl)) {
                            // Catch-up authorization needs the resource id of the matching rate
                            // from the channel's lives, plus the previous and the new programme.
                            info320pResouceId = PlayUrlUtil.getVideoResource(mLiveContentDetail.getLives(), RateType.STANDARD).getPreId();

                            AuthorizationRequest authorizationRequest = PlayAuthorizationRequestUtil.getInstance()
                                    .getAuthorRequestParamsForCatchup
                                            (StarLivePlayerActivity.this, lastChildContent, mLiveContentDetail, epgContent, info320pResouceId, ContentServiceType.LOOKINGBACK, routeUrl, routeType);
                            resultUrl = TVHelperServiceFactory.tvHelperServiceFactory.getSecurityManagerService().playAuthorizationByPost(mLiveContentDetail, authorizationRequest, p320pUrl);
                            // Replaced only after the request returns, so a failed request keeps
                            // the previous programme for the next attempt.
                            lastChildContent = epgContent;
                            Log.i("hesheng", "回看鉴权p320pUrl" + resultUrl);
                        } else if (!TextUtils.isEmpty(p180pUrl)) {
                            Long info180pResouceId = PlayUrlUtil.getVideoResource(mLiveContentDetail.getLives(), RateType.FLUENCY).getPreId();

                            AuthorizationRequest authorizationRequest = PlayAuthorizationRequestUtil.getInstance()
                                    .getAuthorRequestParamsForCatchup
                                            (StarLivePlayerActivity.this, lastChildContent, mLiveContentDetail, epgContent, info180pResouceId, ContentServiceType.LOOKINGBACK, routeUrl, routeType);
                            resultUrl = TVHelperServiceFactory.tvHelperServiceFactory.getSecurityManagerService().playAuthorizationByPost(mLiveContentDetail, authorizationRequest, p180pUrl);
                            lastChildContent = epgContent;
                            Log.i("hesheng", "回看鉴权p180pUrl" + resultUrl);
                        } else if (!TextUtils.isEmpty(p480pUrl)) {
                            Long info480pResouceId = PlayUrlUtil.getVideoResource(mLiveContentDetail.getLives(), RateType.HIGH).getPreId();

                            AuthorizationRequest authorizationRequest = PlayAuthorizationRequestUtil.getInstance()
                                    .getAuthorRequestParamsForCatchup
                                            (StarLivePlayerActivity.this, lastChildContent, mLiveContentDetail, epgContent, info480pResouceId, ContentServiceType.LOOKINGBACK, routeUrl, routeType);
                            resultUrl = TVHelperServiceFactory.tvHelperServiceFactory.getSecurityManagerService().playAuthorizationByPost(mLiveContentDetail, authorizationRequest, p480pUrl);
                            lastChildContent = epgContent;
                            Log.i("hesheng", "回看鉴权p480pUrl" + resultUrl);
                        } else if (!TextUtils.isEmpty(p720pUrl)) {
                            Long info720pResouceId = PlayUrlUtil.getVideoResource(mLiveContentDetail.getLives(), RateType.SUPER).getPreId();

                            AuthorizationRequest authorizationRequest = PlayAuthorizationRequestUtil.getInstance()
                                    .getAuthorRequestParamsForCatchup
                                            (StarLivePlayerActivity.this, lastChildContent, mLiveContentDetail, epgContent, info720pResouceId, ContentServiceType.LOOKINGBACK, routeUrl, routeType);
                            resultUrl = TVHelperServiceFactory.tvHelperServiceFactory.getSecurityManagerService().playAuthorizationByPost(mLiveContentDetail, authorizationRequest, p720pUrl);
                            lastChildContent = epgContent;
                            Log.i("hesheng", "回看鉴权p720pUrl" + resultUrl);
                        }
                    } else {//直播
                        // Live authorization builds the same request whichever rate is picked;
                        // only the URL sent with it differs.
                        if (!TextUtils.isEmpty(p320pUrl)) {
                            AuthorizationRequest authorizationRequest = PlayAuthorizationRequestUtil.getInstance()
                                    .getAuthorRequestParamsForLive(StarLivePlayerActivity.this, mLiveContentDetail, ContentServiceType.LIVE, routeUrl, routeType);
                            resultUrl = TVHelperServiceFactory.tvHelperServiceFactory.getSecurityManagerService().playAuthorizationByPost(mLiveContentDetail, authorizationRequest, p320pUrl);
                            Log.i("hesheng", "直播鉴权p320pUrl" + resultUrl);
                        } else if (!TextUtils.isEmpty(p180pUrl)) {
                            AuthorizationRequest authorizationRequest = PlayAuthorizationRequestUtil.getInstance()
                                    .getAuthorRequestParamsForLive(StarLivePlayerActivity.this, mLiveContentDetail, ContentServiceType.LIVE, routeUrl, routeType);
                            resultUrl = TVHelperServiceFactory.tvHelperServiceFactory.getSecurityManagerService().playAuthorizationByPost(mLiveContentDetail, authorizationRequest, p180pUrl);
                            Log.i("hesheng", "直播鉴权p180pUrl" + resultUrl);
                        } else if (!TextUtils.isEmpty(p480pUrl)) {
                            AuthorizationRequest authorizationRequest = PlayAuthorizationRequestUtil.getInstance()
                                    .getAuthorRequestParamsForLive(StarLivePlayerActivity.this, mLiveContentDetail, ContentServiceType.LIVE, routeUrl, routeType);
                            resultUrl = TVHelperServiceFactory.tvHelperServiceFactory.getSecurityManagerService().playAuthorizationByPost(mLiveContentDetail, authorizationRequest, p480pUrl);
                            Log.i("hesheng", "直播鉴权p480pUrl" + resultUrl);
                        } else if (!TextUtils.isEmpty(p720pUrl)) {
                            AuthorizationRequest authorizationRequest = PlayAuthorizationRequestUtil.getInstance()
                                    .getAuthorRequestParamsForLive(StarLivePlayerActivity.this, mLiveContentDetail, ContentServiceType.LIVE, routeUrl, routeType);
                            resultUrl = TVHelperServiceFactory.tvHelperServiceFactory.getSecurityManagerService().playAuthorizationByPost(mLiveContentDetail, authorizationRequest, p720pUrl);
                            Log.i("hesheng", "直播鉴权p720pUrl" + resultUrl);
                        }
                    }
                } catch (StarAppException e) {
                    //用户未购买该产品
                    if (e.getMessage().equals(String.valueOf(6))) {
                        isVIPButNotBuy = true;
                    }
                    //未登录
                    if (e.getMessage().equals(String.valueOf(5))) {
                        ActivityUtil.goActivity(StarLivePlayerActivity.this, LoginNewActivity.class);
                    }

                    //Token无效
                    if (e.getMessage().equals(String.valueOf(8))) {
                        // The toast goes through ForeTask, while the login screen is opened
                        // straight from this pool thread, as for message "5".
                        new ForeTask(true) {
                            @Override
                            public void onFore() {
                                Toast.makeText(StarLivePlayerActivity.this, StarLivePlayerActivity.this.getResources().getString(R.string.token_invalidate), Toast.LENGTH_SHORT).show();
                            }
                        };
                        ActivityUtil.goActivity(StarLivePlayerActivity.this, LoginNewActivity.class);
                    }
                }

                // Runs whether authorization succeeded or not; a purchase error takes precedence
                // over playback.
                new ForeTask(true) {
                    @Override
                    public void onFore() {
                        if (isVIPButNotBuy) {
                            Intent intent = new Intent(StarLivePlayerActivity.this, ProductPurchaseActivity.class);
                            startActivity(intent);
                            StarLivePlayerActivity.this.finish();
                        } else {
                            // The label names the rate that was authorized, because both follow
                            // the same order of checks.
                            if (!TextUtils.isEmpty(m320pUrl)) {
                                mResolutionSwitch.setText(getString(R.string.video_sd));

                            } else if (!TextUtils.isEmpty(m180pUrl)) {
                                mResolutionSwitch.setText(getString(R.string.video_fast));
                            } else if (!TextUtils.isEmpty(m480pUrl)) {
                                mResolutionSwitch.setText(getString(R.string.video_hd));
                            } else if (!TextUtils.isEmpty(m720pUrl)) {
                                mResolutionSwitch.setText(getString(R.string.video_super));
                            }

                            if (!TextUtils.isEmpty(resultUrl)) {
                                // Catch-up plays as video on demand from 0, live through the live
                                // player; both start polling and show the control bar with a fresh
                                // hide timer.
                                if (isCatchUp) {//回看

                                    try {
                                        resetVODPlayerUtil(Uri.parse(resultUrl), 0, mPlayerContainerView);
                                        Log.v("hesheng", "回看播放拿着鉴权地址进行播放");
                                        // 每秒查询视频播放进度
                                        mTimerHandler.removeMessages(UPDATE_PROGRESS);
                                        mTimerHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, TIME_INTERVAL);
                                        // 显示播放控制按钮
                                        mHidenLayout.setVisibility(View.VISIBLE);
                                        mHidenBottomBarHandler.removeMessages(HIDEN);
                                        mHidenBottomBarHandler.sendEmptyMessageDelayed(HIDEN, HIDEN_DELAY_TIME);
                                    } catch (Exception e) {

                                    }
                                } else {//直播
                                    try {
                                        resetLivePlayerUtil(Uri.parse(resultUrl), 0, mPlayerContainerView);
                                        Log.v("hesheng", "直播播放拿着鉴权地址进行播放");
                                        // 每秒查询视频播放进度
                                        mTimerHandler.removeMessages(UPDATE_PROGRESS);
                                        // For live the handler updates once and stops, because it
                                        // reschedules itself only during catch-up.
                                        mTimerHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, TIME_INTERVAL);
                                        // 显示播放控制按钮
                                        mHidenLayout.setVisibility(View.VISIBLE);
                                        mHidenBottomBarHandler.removeMessages(HIDEN);
                                        mHidenBottomBarHandler.sendEmptyMessageDelayed(HIDEN, HIDEN_DELAY_TIME);
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    }
                };
            }
        });
    }

    @Override
    public void stopPlayer() {
        // Exceptions are swallowed, including the one raised when no player exists yet.
        try {
            mSdlActivity.stop();
        } catch (Exception e) {
        }
    }

    @Override
    public int getCurrentPosition() {
        // Live streams report 0; catch-up reports the player's absolute position, not the value
        // relative to playStartTime.
        return isCatchUp && mSdlActivity != null ? mSdlActivity.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        // Always 0 here; the seek bar reads its length straight from the player instead.
        return 0;
    }

    @Override
    public void screenOrientationChanged() {
        // Same rotation toggle as the rotate button and as back in landscape.
        setOrientation();
    }

    /**
     * 设置横屏和竖屏
     */
    private void setOrientation() {
        // Requests the opposite of the current configuration; a requested orientation fixes the
        // activity to it until the next request.
        Configuration mConfiguration = this.getResources().getConfiguration();//获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏时切换为横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            //否则切换为竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Tears down the player if one exists and clears PlayerUtil.initOK in either case.
     */
    private void releasePlayerResource() {
        if (mSdlActivity != null) {
            mSdlActivity.onDestroy();
        }

        PlayerUtil.initOK = false;
    }

    /**
     * Acts only on catch-up; live streams are left alone. A stop is reported to
     * ReportUseAppService with code 5, and a start with code 6, each with the route values. onPause
     * calls it only for a playing stream, and onResume only for the stream that onPause stopped.
     */
    private void playAndPause() {
        PlayerUtil mPlayerUtil = mSdlActivity;
        if (mPlayerUtil != null) {
            if (isCatchUp) {
                Intent intent = null;
                if (mPlayerUtil.isPlaying()) {
                    mPlayerUtil.stop();
                    //上报暂停的用户行为，直播回看
                    intent = new Intent(this, ReportUseAppService.class);
                    intent.putExtra("reportUseApp", 5);
                    intent.putExtra("routeUrl", routeUrl);
                    intent.putExtra("routeType", routeType);
                    startService(intent);
                } else {
                    mPlayerUtil.start();
                    //上报开启播放的用户行为，直播回看
                    intent = new Intent(this, ReportUseAppService.class);
                    intent.putExtra("reportUseApp", 6);
                    intent.putExtra("routeUrl", routeUrl);
                    intent.putExtra("routeType", routeType);
                    startService(intent);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isStoppedOnPause) {
            isStoppedOnPause = false;
            playAndPause();
        }
    }

    @Override
    protected void onPause() {
        // Only a playing catch-up stream is stopped, and only that one starts again on resume: one
        // the user paused stays paused.
        isStoppedOnPause = isCatchUp && mSdlActivity != null && mSdlActivity.isPlaying();
        if (isStoppedOnPause) {
            playAndPause();
        }
        super.onPause();
    }

    /**
     * Set in onPause and cleared by onResume before it restarts playback, so a second resume
     * without a pause does nothing.
     */
    private boolean isStoppedOnPause = false;

    @Override
    protected void onStop() {
        super.onStop();
        // Stops progress polling while the screen is not visible; onRestart starts it again.
        mTimerHandler.removeMessages(UPDATE_PROGRESS);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Polling resumes at once only if a player was created; for live streams the handler then
        // runs a single update.
        if (mSdlActivity != null) {
            mTimerHandler.sendEmptyMessage(UPDATE_PROGRESS);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTimerHandler = null;
    }


    /**
     * 滑动改变声音大小
     *
     * @param percent 变化百分比
     */
    private void onVolumeSlide(float percent) {
        // First call of a gesture: read the current volume as the base and show the volume
        // overlay.
        if (mVolume == -1) {
            mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (mVolume < 0) {
                mVolume = 0;
            }

            // 显示
            mOperationBg.setImageResource(R.drawable.video_volumn_bg);
            mVolumeBrightnessLayout.setVisibility(View.VISIBLE);
        }

        // percent is measured from the gesture start, not the last move: with a maximum of 15, a
        // base of 5 and an upward drag of a third of the height, (int)(15 * 0.333) + 5 gives 9,
        // then clamped to 0..15.
        int index = (int) (mMaxVolume * percent) + mVolume;
        if (index > mMaxVolume) {
            index = mMaxVolume;
        } else if (index < 0) {
            index = 0;
        }

        // 变更声音
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);

        // 变更进度条
        ViewGroup.LayoutParams lp = mOperationPercent1.getLayoutParams();
        // The fill scales against the full bar: a 200 px bar at volume 9 of 15 gives 120 px.
        lp.width = mOperationPercent2.getLayoutParams().width * index / mMaxVolume;
        mOperationPercent1.setLayoutParams(lp);
    }

    /**
     * 滑动改变亮度
     *
     * @param percent
     */
    private void onBrightnessSlide(float percent) {
        Log.v("momocsdn", "onBrightnessSlide(float percent)");
        // A window brightness of 0 or less, which includes the default of following the system
        // setting, is replaced by 0.5 as the base.
        if (mBrightness < 0) {
            mBrightness = this.getWindow().getAttributes().screenBrightness;
            if (mBrightness <= 0.00f) {
                mBrightness = 0.50f;
            }
            if (mBrightness < 0.01f) {
                mBrightness = 0.01f;
            }

            // 显示
            mOperationBg.setImageResource(R.drawable.video_brightness_bg);
            mVolumeBrightnessLayout.setVisibility(View.VISIBLE);
        }
        WindowManager.LayoutParams lpa = getWindow().getAttributes();
        // Offsets add to the gesture's base: 0.5 plus 0.3 gives 0.8, 0.5 plus 0.7 clamps to 1.0,
        // and the floor of 0.01 keeps the value above 0.
        lpa.screenBrightness = mBrightness + percent;
        if (lpa.screenBrightness > 1.0f) {
            lpa.screenBrightness = 1.0f;
        } else if (lpa.screenBrightness < 0.01f) {
            lpa.screenBrightness = 0.01f;
        }
        getWindow().setAttributes(lpa);

        ViewGroup.LayoutParams lp = mOperationPercent1.getLayoutParams();
        // Fill width is the full bar width times the brightness fraction.
        lp.width = (int) (mOperationPercent2.getLayoutParams().width * lpa.screenBrightness);
        mOperationPercent1.setLayoutParams(lp);
    }

    /**
     * Position and length captured from the player when a horizontal drag starts; curTimeVar then
     * moves in 1000 ms steps and endGesture seeks to it.
     */
    private int curTimeVar, curTotleTimeVar;

    /**
     * Every onScroll call moves the position by 1000 ms, whatever the drag distance. A positive
     * percent means the finger moved left, which goes backward. curTimeVar is absolute; the label
     * shows it relative to playStartTime, kept within 0..curTotleTimeVar. A length of 0 is
     * unknown, so the position is then not held at the end.
     */
    private void onPlayerProgressSlide(float percent) {
        if (percent > 0) {
            curTimeVar -= 1000;
            mDirectionIV.setImageResource(R.drawable.player_land_gesture_backward);
        } else {
            curTimeVar += 1000;
            mDirectionIV.setImageResource(R.drawable.player_land_gesture_forward);
        }
        int curSlideToPos = curTimeVar - playStartTime;
        Log.v("momocsdn", "curTimeVar:  " + curTimeVar);
        Log.v("momocsdn", "playStartTime:  " + playStartTime);
        Log.v("momocsdn", "curTimeVar - playStartTime:  " + curSlideToPos);
        // With playStartTime 100,000 and curTimeVar 160,000, one backward step gives 159,000,
        // shown as 00:59; stepping below 100,000 snaps back to the start and shows 00:00.
        if (curSlideToPos < 0) {
            curTimeVar = playStartTime;
            mForeSeekToTV.setText(parseTimeByMillisecond(0));
        } else if (curSlideToPos > curTotleTimeVar) {
            if (curTotleTimeVar > 0) {
                curTimeVar = playStartTime + curTotleTimeVar;
            }
            mForeSeekToTV.setText(parseTimeByMillisecond(curTotleTimeVar));
        } else {
            mForeSeekToTV.setText(parseTimeByMillisecond(curSlideToPos));
        }

        // The right-hand label always shows the full length, whatever the step did.
        mBackSeekToTV.setText(parseTimeByMillisecond(curTotleTimeVar));
        mPlayerProgress.setVisibility(View.VISIBLE);

    }

    /**
     * 手势结束
     */
    private void endGesture() {
        // Resets the sentinels so the next volume or brightness gesture reads a fresh base.
        mVolume = -1;
        mBrightness = -1f;

        // Only a horizontal catch-up drag seeks; the bar gets the relative position and the player
        // the absolute one.
        if (isShowPlayerProgress) {
            mProgressbar.setProgress(curTimeVar - playStartTime);
            mProgressbar.setMax(curTotleTimeVar);
            if (mSdlActivity != null) {
                mSdlActivity.seekTo(curTimeVar);
            }
        }

        // Overlays vanish after half a second; removing the pending message first restarts that
        // delay when gestures follow quickly.
        mDismissHandler.removeMessages(0);
        mDismissHandler.sendEmptyMessageDelayed(0, 500);

        // 延时隐藏控制栏
        mHidenBottomBarHandler.removeMessages(HIDEN);
        mHidenBottomBarHandler.sendEmptyMessageDelayed(HIDEN, HIDEN_DELAY_TIME);
        isShowPlayerProgress = false;
        isShowVolumeBrightness = false;
    }

    private Handler mDismissHandler = new Handler() {// 在手势结束后，去掉音量，进度屏幕中的View

        @Override
        public void handleMessage(android.os.Message msg) {
            mPlayerProgress.setVisibility(View.GONE);
            mVolumeBrightnessLayout.setVisibility(View.GONE);
        }

    };
    /**
     * 0 means not yet known; the polling handler fills it once from getVideoStartTime, and each
     * new stream set-up clears it again.
     */
    private int playStartTime = 0;// 播放开始的时间，JNI端返回的

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean ret = false;

        // The detector consumes a single tap, so a tap's ACTION_UP skips endGesture; after a drag
        // the lift reaches endGesture, which applies the seek and schedules the overlays to hide.
        if (mGestureDetector.onTouchEvent(event))
            ret = true;
        else {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    endGesture();
                    break;
            }
            // Unconsumed events go to the activity's own onTouchEvent for the result.
            ret = super.onTouchEvent(event);
        }

        return ret;
    }

    @Override
    public void onBackPressed() {

        // In landscape, back only rotates to portrait, matching the finish button.
        if (isFullScreen) {
            setOrientation();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Formats milliseconds as mm:ss and adds an hh: part only from one hour up: 59,000 gives
     * 00:59, 3,725,000 gives 01:02:05. Minutes wrap at 60 because the hours take the rest.
     */
    private String parseTimeByMillisecond(int time) {
        int second = time / 1000;
        int minute = second / 60;
        String showSecond = second % 60 + "";

        String showMinute = minute % 60 + "";

        String showHour = minute / 60 + "";

        if ("0".equals(showHour)) {
            showHour = "";
        } else if (showHour.length() < 2) {
            showHour = "0" + showHour + ":";
        }

        if (showMinute.length() < 2) {
            showMinute = "0" + showMinute + ":";
        } else {
            showMinute = showMinute + ":";
        }

        if (showSecond.length() < 2) {
            showSecond = "0" + showSecond;
        }
        return showHour + showMinute + showSecond;
    }

    private final int UPDATE_PROGRESS = 1;// 获取进度

    // 每秒刷新一次当前的视频播放进度
    private final int TIME_INTERVAL = 1000;

    /**
     * Handles one progress update per UPDATE_PROGRESS message; catch-up reschedules it every
     * TIME_INTERVAL, live stops after one pass.
     */
    private Handler mTimerHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == UPDATE_PROGRESS) {
                // Until the player reports that playback started, nothing is updated and the
                // loading indicator stays.
                if (mSdlActivity.CheckIfPlayStart()) {
                    showProgress(false);
                    int curPosition = mSdlActivity.getCurrentPosition();
                    // The start time is read once per stream and every position is shifted by it:
                    // a raw 3,660,000 with a start of 3,600,000 shows as 01:00.
                    if (playStartTime == 0) {
                        playStartTime = mSdlActivity.getVideoStartTime();
                        Log.v("hesheng", "zy点播开始时间：" + playStartTime);
                    }
                    curPosition = curPosition - playStartTime;
                    Log.v("hesheng", "zy点播开始时间：--------" + playStartTime);
                    Log.v("hesheng", "zy处理的最终值：" + curPosition);
                    int duration = mSdlActivity.getDuration();
                    Log.v("hesheng", "zy点播总时长：" + duration);

                    // A duration of 0 leaves the bar and labels as they were, and a negative
                    // relative position only skips the progress and time label.
                    if (duration != 0) {
                        mTotalTimeSTV.setText(parseTimeByMillisecond(duration));
                        Log.v("hesheng", "zy设置回看总时长：" + parseTimeByMillisecond(duration));
                        mProgressbar.setMax(duration);
                        if (curPosition >= 0) {
                            mProgressbar.setProgress(curPosition);
                            mCurTimeSTV.setText(parseTimeByMillisecond(curPosition));
                        }
                    }
                }

                if (isCatchUp)
                    mTimerHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, TIME_INTERVAL);
            }
        }
    };

    /*********************************************
     * 底部视图的显示时间
     ***********************************************/
    private Handler mHidenBottomBarHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // Only HIDEN is acted on; it hides the control container whatever its current state.
            switch (msg.what) {
                case HIDEN:
                    mHidenLayout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes initData and getLiveContentDetail read the new intent's extras instead
        // of the first one's.
        setIntent(intent);
        initData();
        getLiveContentDetail();

    }

    @Override
    public void finish() {
        super.finish();
        // The report runs on a pool thread after super.finish, so leaving the screen does not wait
        // for it.
        TVHelperServiceFactory.threadPoolUtil.poolExecute(new Runnable() {

            @Override
            public void run() {
                // Nothing is reported until startLivePlayer has stored a channel with a pre-id.
                if (mCurrentChannel == null || mCurrentChannel.getPreId() == null) {
                    return;
                }

                // 如果是回看，则需要上传用户
                if (isCatchUp) {
                    // 回看用户行为
                    final UserActionInfo userActionInfo = UserActionInfoUtil.getUserActionInfo(StarLivePlayerActivity.this, true);
                    // Catch-up reports the channel as parent, the programme as content and the
                    // 320p resource id, which stays null unless the 320p branch authorized.
                    userActionInfo.setParentContentID(mCurrentChannel.getPreId());
                    userActionInfo.setContentID(mCurrentEPG.getPreId());
                    userActionInfo.setOperationType(UserOperationType.CANCEL_CATCHUP_WATCHING);
                    userActionInfo.setResourceID(info320pResouceId);
                    userActionInfo.setRouteUrl(routeUrl);
                    userActionInfo.setRouteType(routeType);
                    ReportUseAppInfoRequest request = new ReportUseAppInfoRequest();
                    request.setUserActionInfo(userActionInfo);
                    request.setTerminalType(TerminalType.MOBILEAPP.getDbNumber());
                    UserInfo userInfo = TVHelperServiceFactory.tvHelperServiceFactory.getSecurityManagerService().checkLogin();
                    // Without a logged-in user, the device IMEI is sent with ONLYNUMBER's db number as type.
                    if (userInfo == null) {
                        request.setUserNumber(PhoneUtil.getIMEI(StarLivePlayerActivity.this));
                        request.setUserType("" + UserType.ONLYNUMBER.getDbNumber());
                    } else {
                        request.setUserNumber(userInfo.getUserNumber());
                        request.setUserType(userInfo.getUserType());
                    }
                    TVHelperServiceFactory.tvHelperServiceFactory.getReportUseAppInfoService().getReportUseAppInfo(request);
                } else {
                    // Live reports only the channel, with no content or resource id.
                    final UserActionInfo userActionInfo = UserActionInfoUtil.getUserActionInfo(StarLivePlayerActivity.this, true);
                    userActionInfo.setParentContentID(mCurrentChannel.getPreId());
                    userActionInfo.setOperationType(UserOperationType.CANCEL_LIVEWATCHING);
                    userActionInfo.setRouteUrl(routeUrl);
                    userActionInfo.setRouteType(routeType);
                    ReportUseAppInfoRequest request = new ReportUseAppInfoRequest();
                    request.setUserActionInfo(userActionInfo);
                    request.setTerminalType(TerminalType.MOBILEAPP.getDbNumber());
                    UserInfo userInfo = TVHelperServiceFactory.tvHelperServiceFactory.getSecurityManagerService().checkLogin();
                    if (userInfo == null) {
                        request.setUserNumber(PhoneUtil.getIMEI(StarLivePlayerActivity.this));
                        request.setUserType("" + UserType.ONLYNUMBER.getDbNumber());
                    } else {
                        request.setUserNumber(userInfo.getUserNumber());
                        request.setUserType(userInfo.getUserType());
                    }
                    TVHelperServiceFactory.tvHelperServiceFactory.getReportUseAppInfoService().getReportUseAppInfo(request);
                }
            }
        });
    }

    /**
     * 手势监听
     */
    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * A tap flips the control bar and restarts its ten-second timer either way; returning true
         * marks the tap consumed, so onTouch skips endGesture for it.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (mHidenLayout.isShown()) {
                mHidenLayout.setVisibility(View.GONE);
            } else {
                mHidenLayout.setVisibility(View.VISIBLE);
            }
            mHidenBottomBarHandler.removeMessages(HIDEN);
            mHidenBottomBarHandler.sendEmptyMessageDelayed(HIDEN, HIDEN_DELAY_TIME);
            return true;

        }

        /**
         * 滑动
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Devices with a scaled touch slop under 8 px get no scroll gestures at all; the event
            // still counts as consumed.
            int slop = ViewConfiguration.get(StarLivePlayerActivity.this).getScaledTouchSlop();
            if (slop < 8) {
                return true;
            }
            // 获取滑动距离
            float x0 = e2.getX() - e1.getX();
            float y0 = e2.getY() - e1.getY();


            // 判断滑动方向
            float x_abs = Math.abs(x0);
            float y_abs = Math.abs(y0);

            float mOldX = e1.getX();
            float mOldY = e1.getY();
            int x = (int) e2.getX();
            int y = (int) e2.getY();

            Display disp = StarLivePlayerActivity.this.getWindowManager().getDefaultDisplay();
            int windowWidth = disp.getWidth();
            int windowHeight = disp.getHeight();

            // A drag is horizontal only when its horizontal distance exceeds 1.4 times the
            // vertical one: 140 px across and 100 px down counts as vertical. Horizontal drags act
            // only during catch-up.
            if (x_abs > y_abs * 1.4) {// 水平

                if (isCatchUp) {

                    // 用于视频进度变更
                    if (!isShowPlayerProgress) {
                        if (mSdlActivity == null) {
                            return false;
                        }
                        curTimeVar = mSdlActivity.getCurrentPosition();
                        curTotleTimeVar = mSdlActivity.getDuration();
                    }
                    isShowPlayerProgress = true;

                    // A gesture that began on volume or brightness never switches to seeking.
                    if (!isShowVolumeBrightness)
                        onPlayerProgressSlide((mOldX - x) / windowWidth);
                }
            } else {// 竖直

                // Once set, this also stops further seek steps for the rest of the gesture, even
                // though a gesture already seeking changes neither volume nor brightness.
                isShowVolumeBrightness = true;
                if (!isShowPlayerProgress) {
                    // Right half changes volume, left half brightness, and a start exactly on the
                    // middle does neither; an upward drag gives a positive percent.
                    if (mOldX > windowWidth * 1.0 / 2) {
                        onVolumeSlide((mOldY - y) / windowHeight);
                    } else if (mOldX < windowWidth * 1.0 / 2) {
                        onBrightnessSlide((mOldY - y) / windowHeight);
                    }
                }
            }
            // The base class returns false, so scroll moves are not reported as consumed.
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

    }

    /**
     * Mode flags for the current gesture, cleared by endGesture; the one set first decides what
     * the gesture does.
     */
    private boolean isShowPlayerProgress = false;// 是否显示视频进度
    private boolean isShowVolumeBrightness = false;// 是否显示音量亮度

}
