/*
 * First the detail for "preID" is loaded on the pool, plus every episode for a series.
 * PlayerVodDetailView then chooses an episode and calls startVodPlayer. That picks a rate and
 * calls authorizeAndPlay, which authorizes on the pool and then restarts the player and the
 * one-second progress timer. The player reports absolute times. playStartTime, taken on the first
 * tick after playback starts, is subtracted to give the relative positions used by the seek bar,
 * the labels, getCurrentPosition and the rate picker. finish() reports the end of watching, and
 * sends the watching history for a logged-in user.
 */
package com.star.app.tvhelper.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import android.xutil.task.ForeTask;

import com.star.app.core.exception.StarAppException;
import com.star.app.core.ui.view.StarTextView;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.controller.DetailNotifyPopEpisodeSelectedLogic;
import com.star.app.tvhelper.domain.Content;
import com.star.app.tvhelper.domain.EpgContent;
import com.star.app.tvhelper.domain.LiveContent;
import com.star.app.tvhelper.domain.UserInfo;
import com.star.app.tvhelper.domain.dto.AuthorizationRequest;
import com.star.app.tvhelper.domain.dto.ReportUseAppInfoRequest;
import com.star.app.tvhelper.domain.enums.ContentServiceType;
import com.star.app.tvhelper.domain.enums.ContentType;
import com.star.app.tvhelper.domain.enums.RateType;
import com.star.app.tvhelper.domain.enums.UserOperationType;
import com.star.app.tvhelper.domain.spi.AbstractResource;
import com.star.app.tvhelper.interfaces.IPlayer;
import com.star.app.tvhelper.service.ReportUseAppService;
import com.star.app.tvhelper.statistic.PlayAuthorizationRequestUtil;
import com.star.app.tvhelper.statistic.UserActionInfoUtil;
import com.star.app.tvhelper.ui.CustomPopPicker;
import com.star.app.tvhelper.ui.PlayerVodDetailView;
import com.star.app.tvhelper.ui.VideoInfoPopPicker;
import com.star.app.tvhelper.ui.shanxi.R;
import com.star.app.tvhelper.util.ActivityUtil;
import com.star.app.tvhelper.util.PhoneUtil;
import com.star.app.tvhelper.util.PlayUrlUtil;
import com.star.app.tvhelper.util.ToastUtil;
import com.star.ott.up.model.dto.UserActionInfo;
import com.star.ott.up.model.enums.OperationType;
import com.star.ott.up.model.enums.TerminalType;
import com.star.ott.up.model.enums.UserType;

import org.libsdl.app.PlayerUtil;

import java.util.Collections;
import java.util.List;

/**
 * Player screen for VOD, the twin of StarLivePlayerActivity. Extras (see util.PlayerUtil): "preID"
 * (String), "routeUrl" and "routeType" (int), "content" (the title as picked, for its VIP flag) and
 * "childContentId" (long, the episode the series page chose). PlayerVodDetailView loads the
 * episodes and picks the one to play; every play is authorized first, so VIP content plays only
 * once logged in and bought.
 */
public class StarVodPlayerActivity extends BasePlayerActivity implements IPlayer, View.OnClickListener {
    /**
     * The only message mTimerHandler acts on.
     */
    private static final int UPDATE_PROGRESS = 1;
    /**
     * The progress tick interval in milliseconds.
     */
    private static final int TIME_INTERVAL = 1000;
    // 清晰度标识，与VideoInfoPopPicker一致
    private static final int FLAG_180P = 1001;
    private static final int FLAG_320P = 1002;
    private static final int FLAG_480P = 1003;
    private static final int FLAG_720P = 1004;

    private ImageView mPlayPauseBtn, mScreenOrientationBtn, mFinishPlayerBtn, mVideoInfoBtn;
    private FrameLayout mPlayerContainerView;
    private StarTextView mCurTimeSTV, mTotalTimeSTV, mResolutionSwitch;
    private SeekBar mProgressbar;
    private PlayerVodDetailView mPlayerVodDetailView;
    private RelativeLayout mProgressBar;

    private boolean isFullScreen = false;// 是否是横屏  默认是竖屏
    /**
     * Both route values are read from the intent once, then passed with every scan, authorization,
     * pause or continue, and end-of-watching report.
     */
    private String routeUrl;
    private int routeType;

    private Content mVodContentDetail;// 节目详情（单集或剧集）
    private List<Content> mChildContents;// 剧集的全部子集
    private Content mCurrentContent;// 正在播放的内容
    private Content lastChildContent;// 上次鉴权通过的子集，随下次鉴权上报

    /**
     * An empty string means the current content has no URL at that rate; TextUtils.isEmpty checks
     * this. startPlayer finds the rate by URL equality, checking 180p, 480p and 720p in turn, and
     * 320p otherwise.
     */
    private String m180pUrl = "", m320pUrl = "", m480pUrl = "", m720pUrl = "";
    private AbstractResource m180pInfo, m320pInfo, m480pInfo, m720pInfo;
    /**
     * Changed only when an authorized stream starts playing. The info picker and the
     * end-of-watching report both read it.
     */
    private int mPlayFlag = FLAG_320P;
    /**
     * True only when onPause paused a playing stream, so onResume restarts that stream but never
     * one the user paused.
     */
    private boolean isPausedByLifecycle = false;

    /** Absolute start of the stream as the player reports it; 0 = not yet known. */
    private int playStartTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_vodplayer);
        initView();
        setListener();
        // 竖屏显示详情，横屏显示清晰度切换
        showByOrientation(getResources().getConfiguration().orientation);
        getVodContentDetail();
    }

    private void initView() {
        mResolutionSwitch = (StarTextView) findViewById(R.id.id_rate_switch);
        mCurTimeSTV = (StarTextView) findViewById(R.id.currentTime);
        // The seek bar and the play button use ids from the SDL library's R class, so the layout
        // must contain those views.
        mProgressbar = (SeekBar) findViewById(org.libsdl.app.R.id.progressbar);
        mTotalTimeSTV = (StarTextView) findViewById(R.id.totalTime);
        mFinishPlayerBtn = (ImageView) findViewById(R.id.finish_player_iv);
        mPlayerContainerView = (FrameLayout) findViewById(R.id.framecontainer);
        mPlayPauseBtn = (ImageView) findViewById(org.libsdl.app.R.id.img_vp_play);
        mScreenOrientationBtn = (ImageView) findViewById(R.id.iv_switch);
        mVideoInfoBtn = (ImageView) findViewById(R.id.iv_video_info);
        mPlayerVodDetailView = (PlayerVodDetailView) findViewById(R.id.player_vod_detail_item);
        mProgressBar = (RelativeLayout) findViewById(R.id.progresscontainer);
    }

    private void setListener() {
        mResolutionSwitch.setOnClickListener(this);
        mFinishPlayerBtn.setOnClickListener(this);
        mScreenOrientationBtn.setOnClickListener(this);
        mPlayPauseBtn.setOnClickListener(this);
        mVideoInfoBtn.setOnClickListener(this);
        mProgressbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar pSeekBar, int pProgress, boolean isUserSeekTo) {
                // The bar is relative to the stream start, seekTo is absolute.
                if (isUserSeekTo && mSdlActivity != null) {
                    // For example, with a start of 36,000 and the bar dragged to 5,000, the player
                    // seeks to 41,000. Timer updates come in with isUserSeekTo false, so they
                    // never seek.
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

    private void showByOrientation(int orientation) {
        // Any orientation other than portrait, including an undefined one, counts as full screen.
        isFullScreen = orientation != Configuration.ORIENTATION_PORTRAIT;
        mResolutionSwitch.setVisibility(isFullScreen ? View.VISIBLE : View.GONE);
        mPlayerVodDetailView.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
    }

    /**
     * Loads the detail (and, for a series, its episodes) off the main thread, then lets the detail
     * view choose the episode, which comes back through startVodPlayer.
     */
    private void getVodContentDetail() {
        // Kept in fields, because the later authorization and report calls send them again.
        routeUrl = getIntent().getStringExtra("routeUrl");
        routeType = getIntent().getIntExtra("routeType", 0);
        final Long preId;
        try {
            // A missing extra reaches Long.valueOf as null, which also throws
            // NumberFormatException. So a missing ID and a malformed ID both show the toast and
            // load nothing.
            preId = Long.valueOf(getIntent().getStringExtra("preID"));
        } catch (NumberFormatException e) {
            Toast.makeText(this, getString(R.string.push_data_error), Toast.LENGTH_SHORT).show();
            return;
        }
        mPlayerVodDetailView.setRouteURLAndType(routeUrl, routeType);
        TVHelperServiceFactory.threadPoolUtil.poolExecute(new Runnable() {
            // Fields of the runnable carry the result from the pool thread to onFore.
            Content detail;
            boolean isFailed = false;

            @Override
            public void run() {
                UserActionInfo userActionInfo = UserActionInfoUtil.getUserActionInfo(StarVodPlayerActivity.this, false);
                userActionInfo.setOperationType(UserOperationType.SCAN);
                userActionInfo.setRouteUrl(routeUrl);
                userActionInfo.setRouteType(routeType);
                try {
                    detail = TVHelperServiceFactory.tvHelperServiceFactory.getVodService().getVODDetailContent(preId, userActionInfo);
                    // Only a COMPOSITE detail has its episodes fetched. For any other detail,
                    // mChildContents stays null and getEpisodeIndex gives -1.
                    if (detail != null && detail.getContentType() == ContentType.COMPOSITE) {
                        mChildContents = TVHelperServiceFactory.tvHelperServiceFactory.getVodService()
                                .getVODChildContent(detail, 0, 1, Integer.MAX_VALUE);
                    }
                } catch (StarAppException e) {
                    isFailed = true;
                    // The failure was already shown here, so isFailed stops onFore from showing a
                    // second, generic toast.
                    ToastUtil.showExceptionShortToast(StarVodPlayerActivity.this, e);
                }
                new ForeTask(true) {
                    @Override
                    public void onFore() {
                        // A null detail without an exception gets the generic error toast; a
                        // failed load gets none.
                        if (detail == null) {
                            if (!isFailed) {
                                Toast.makeText(StarVodPlayerActivity.this, getString(R.string.living_show_error), Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }
                        // The detail carries no charge status: the VIP flag comes from the list it was picked in.
                        Content picked = (Content) getIntent().getSerializableExtra("content");
                        if (picked != null) {
                            detail.setVip(picked.getVip());
                        }
                        mVodContentDetail = detail;
                        // Any negative id, including the -1 default, is passed on as null rather
                        // than as a one-item list.
                        long childId = getIntent().getLongExtra("childContentId", -1);
                        mPlayerVodDetailView.getVODChildContent(detail, 0, childId < 0 ? null : Collections.singletonList(childId));
                    }
                };
            }
        });
    }

    /**
     * Index of the episode in the series' full list (matched by preId), or -1.
     */
    public int getEpisodeIndex(Content pContent) {
        // The list is null for a single title, or before a series has loaded.
        if (mChildContents == null || pContent == null) {
            return -1;
        }
        for (int i = 0, size = mChildContents.size(); i < size; i++) {
            Long preId = mChildContents.get(i).getPreId();
            // equals on the boxed Long compares values; == would compare references for most IDs.
            if (preId != null && preId.equals(pContent.getPreId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case org.libsdl.app.R.id.img_vp_play:
                playAndPause();
                break;
            case R.id.id_rate_switch:
                // The picker subtracts the start time, so the new rate resumes at the same point.
                new CustomPopPicker(this).showVodWindow(mPlayerContainerView, mResolutionSwitch, mSdlActivity,
                        m180pUrl, m320pUrl, m480pUrl, m720pUrl, playStartTime);
                break;
            case R.id.iv_video_info:
                new VideoInfoPopPicker(this).showWindow(false, mPlayFlag, mVideoInfoBtn, m180pInfo, m320pInfo, m480pInfo, m720pInfo);
                break;
            case R.id.iv_switch:
                // The flag changes at once, but screenOrientationChanged goes by the real
                // configuration, and showByOrientation later sets the flag again from the new
                // orientation.
                isFullScreen = !isFullScreen;
                screenOrientationChanged();
                break;
            case R.id.finish_player_iv:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // 横屏时先回到竖屏
        if (isFullScreen) {
            // In full screen the first back only asks for portrait; a second back leaves the
            // screen.
            screenOrientationChanged();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Sets isFullScreen and the panel visibility from the orientation that was actually
        // applied.
        showByOrientation(newConfig.orientation);
    }

    /**
     * Plays the chosen episode: its four rate URLs are kept for the rate picker, and the first of
     * 320p, 180p, 480p, 720p that exists is authorized and played from skipTime.
     */
    @Override
    public void startVodPlayer(Content pContent, int skipTime, boolean pIsFullScreen) {
        // A null episode gets the generic error toast, and the current playback is left as it is.
        if (pContent == null) {
            Toast.makeText(this, getString(R.string.living_show_error), Toast.LENGTH_SHORT).show();
            return;
        }
        mCurrentContent = pContent;
        // 通知更多选集界面更新选中状态
        int index = getEpisodeIndex(pContent);
        if (index >= 0) {
            // The index is sent only when the episode is in the loaded list; otherwise no
            // selection change is sent.
            DetailNotifyPopEpisodeSelectedLogic.getInstance().fireDetailNotifyPopEpisodeSelected(index);
        }
        // Every episode replaces all four rate infos and URLs, so the rate and info pickers always
        // show the current episode.
        m180pInfo = PlayUrlUtil.getVideoResource(pContent.getVideos(), RateType.FLUENCY);
        m320pInfo = PlayUrlUtil.getVideoResource(pContent.getVideos(), RateType.STANDARD);
        m480pInfo = PlayUrlUtil.getVideoResource(pContent.getVideos(), RateType.HIGH);
        m720pInfo = PlayUrlUtil.getVideoResource(pContent.getVideos(), RateType.SUPER);
        m180pUrl = PlayUrlUtil.getVODPlayUrl(pContent, RateType.FLUENCY);
        m320pUrl = PlayUrlUtil.getVODPlayUrl(pContent, RateType.STANDARD);
        m480pUrl = PlayUrlUtil.getVODPlayUrl(pContent, RateType.HIGH);
        m720pUrl = PlayUrlUtil.getVODPlayUrl(pContent, RateType.SUPER);

        int flag;
        // Preference order is 320p, 180p, 480p, then 720p. For example, an episode with only 480p
        // and 720p plays 480p, and the switch shows video_hd.
        if (!TextUtils.isEmpty(m320pUrl)) {
            flag = FLAG_320P;
        } else if (!TextUtils.isEmpty(m180pUrl)) {
            flag = FLAG_180P;
        } else if (!TextUtils.isEmpty(m480pUrl)) {
            flag = FLAG_480P;
        } else if (!TextUtils.isEmpty(m720pUrl)) {
            flag = FLAG_720P;
        } else {
            Toast.makeText(this, getString(R.string.living_show_error), Toast.LENGTH_SHORT).show();
            return;
        }
        mResolutionSwitch.setText(getString(flag == FLAG_180P ? R.string.video_fast : flag == FLAG_320P ? R.string.video_sd
                : flag == FLAG_480P ? R.string.video_hd : R.string.video_super));
        // urlOf turns the chosen flag back into its URL; startPlayer then works the flag out again
        // from that URL.
        startPlayer(urlOf(flag), skipTime, pIsFullScreen);
    }

    /**
     * Plays one rate of the current content from position (relative ms); the rate picker calls it
     * directly with the rate it chose.
     */
    @Override
    public void startPlayer(String targetURL, int position, boolean pIsFullScreen) {
        // The rate is found by URL equality. A URL that matches none of 180p, 480p or 720p counts
        // as 320p.
        int flag = FLAG_320P;
        if (targetURL.equals(m180pUrl)) {
            flag = FLAG_180P;
        } else if (targetURL.equals(m480pUrl)) {
            flag = FLAG_480P;
        } else if (targetURL.equals(m720pUrl)) {
            flag = FLAG_720P;
        }
        // This only switches into full screen, never back to portrait.
        if (pIsFullScreen && !isFullScreen) {
            screenOrientationChanged();
        }
        authorizeAndPlay(targetURL, flag, position);
    }

    private String urlOf(int flag) {
        return flag == FLAG_180P ? m180pUrl : flag == FLAG_320P ? m320pUrl : flag == FLAG_480P ? m480pUrl : m720pUrl;
    }

    private AbstractResource infoOf(int flag) {
        return flag == FLAG_180P ? m180pInfo : flag == FLAG_320P ? m320pInfo : flag == FLAG_480P ? m480pInfo : m720pInfo;
    }

    /**
     * The purchase gate: VIP content while logged out opens the login screen, VIP content not
     * bought opens the purchase screen and closes the player; only an authorized URL is played.
     */
    private void authorizeAndPlay(final String targetURL, final int flag, final int position) {
        PlayerUtil.setPlayerActivity(this);
        // If the detail has not loaded, the episode itself is sent as the root content.
        final Content rootContent = mVodContentDetail != null ? mVodContentDetail : mCurrentContent;
        final Content childContent = mCurrentContent;
        // The resource id for the chosen rate is sent with the request, or null when that rate has
        // no resource.
        final AbstractResource info = infoOf(flag);
        // The old offset and timer are cleared, so no tick applies the previous stream's start to
        // the new stream. The first tick after playback starts then reads the new start.
        playStartTime = 0;
        mTimerHandler.removeMessages(UPDATE_PROGRESS);
        // The spinner stays up until a tick sees playback start, or the authorization ends without
        // a URL.
        showProgress(true);
        TVHelperServiceFactory.threadPoolUtil.poolExecute(new Runnable() {
            String resultUrl = "";
            String errorCode = null;

            @Override
            public void run() {
                try {
                    AuthorizationRequest authorizationRequest = PlayAuthorizationRequestUtil.getInstance().getAuthorRequestParamsForVod(
                            StarVodPlayerActivity.this, lastChildContent, rootContent, childContent,
                            info == null ? null : info.getPreId(), ContentServiceType.DEMAND, routeUrl, routeType);
                    resultUrl = TVHelperServiceFactory.tvHelperServiceFactory.getSecurityManagerService()
                            .playAuthorizationByPost(rootContent, authorizationRequest, targetURL);
                    // Recorded only after a successful authorization; it goes out as the previous
                    // episode with the next request.
                    lastChildContent = childContent;
                } catch (StarAppException e) {
                    errorCode = e.getMessage();
                    // The codes that onFore turns into navigation do not also get the generic
                    // toast.
                    if (!"5".equals(errorCode) && !"6".equals(errorCode) && !"8".equals(errorCode)) {
                        ToastUtil.showExceptionShortToast(StarVodPlayerActivity.this, e);
                    }
                }
                new ForeTask(true) {
                    @Override
                    public void onFore() {
                        // The player closes, so the purchase screen takes its place.
                        if ("6".equals(errorCode)) {
                            //用户未购买该产品
                            startActivity(new Intent(StarVodPlayerActivity.this, ProductPurchaseActivity.class));
                            StarVodPlayerActivity.this.finish();
                            return;
                        }
                        // The login screen opens, but the player stays. resultUrl is still empty
                        // after the exception, so the check below hides the spinner and nothing
                        // plays.
                        if ("5".equals(errorCode) || "8".equals(errorCode)) {
                            //未登录或Token无效
                            if ("8".equals(errorCode)) {
                                Toast.makeText(StarVodPlayerActivity.this, getString(R.string.token_invalidate), Toast.LENGTH_SHORT).show();
                            }
                            ActivityUtil.goActivity(StarVodPlayerActivity.this, LoginNewActivity.class);
                        }
                        // This also stops a stream that was authorized after the user had already
                        // left the screen.
                        if (TextUtils.isEmpty(resultUrl) || isFinishing()) {
                            showProgress(false);
                            return;
                        }
                        mPlayFlag = flag;
                        isPausedByLifecycle = false;
                        resetVODPlayerUtil(Uri.parse(resultUrl), position, mPlayerContainerView);
                        mPlayPauseBtn.setBackgroundResource(org.libsdl.app.R.drawable.vp_pause);
                        mTimerHandler.removeMessages(UPDATE_PROGRESS);
                        // The first tick comes one interval later; each tick then schedules the
                        // next.
                        mTimerHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, TIME_INTERVAL);
                    }
                };
            }
        });
    }

    @Override
    public void startPlayer() {
        // Resumes only a paused stream, and stopPlayer only pauses a playing one. Repeated calls
        // are therefore harmless, and each real change is reported once.
        if (mSdlActivity != null && !mSdlActivity.isPlaying()) {
            playAndPause();
        }
    }

    @Override
    public void stopPlayer() {
        if (mSdlActivity != null && mSdlActivity.isPlaying()) {
            playAndPause();
        }
    }

    @Override
    public void startLivePlayer(LiveContent liveContent, EpgContent epgContent, boolean isCatchUp, String p180pUrl,
                                String p320pUrl, String p480pUrl, String p720pUrl) {
        // 点播播放器不播放直播，直播由StarLivePlayerActivity播放
        Toast.makeText(this, getString(R.string.living_show_error), Toast.LENGTH_SHORT).show();
    }

    /** Position relative to the stream start, in ms. */
    @Override
    public int getCurrentPosition() {
        // Returns 0 with no player. Before the first tick has read the start, nothing is
        // subtracted, so the value is still absolute.
        return mSdlActivity != null ? mSdlActivity.getCurrentPosition() - playStartTime : 0;
    }

    @Override
    public int getDuration() {
        // Not offset: the duration is used as the seek bar's maximum as it is.
        return mSdlActivity != null ? mSdlActivity.getDuration() : 0;
    }

    @Override
    public void screenOrientationChanged() {
        // Goes by the real configuration, not isFullScreen, so it always flips whatever
        // orientation is showing.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void showProgress(boolean isShow) {
        mProgressBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Pauses a playing stream or resumes a paused one, and reports it to ReportUseAppService
     * (7 = VOD paused, 8 = VOD continued).
     */
    private void playAndPause() {
        PlayerUtil mPlayerUtil = mSdlActivity;
        if (mPlayerUtil == null) {
            return;
        }
        Intent intent = new Intent(this, ReportUseAppService.class);
        // Each toggle starts the report service once, with the pause or continue code.
        if (mPlayerUtil.isPlaying()) {
            mPlayerUtil.stop();
            mPlayPauseBtn.setBackgroundResource(org.libsdl.app.R.drawable.vp_play);
            intent.putExtra("reportUseApp", 7);
        } else {
            mPlayerUtil.start();
            mPlayPauseBtn.setBackgroundResource(org.libsdl.app.R.drawable.vp_pause);
            intent.putExtra("reportUseApp", 8);
        }
        intent.putExtra("routeUrl", routeUrl);
        intent.putExtra("routeType", routeType);
        startService(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before toggling, so only the pause made by onPause is undone.
        if (isPausedByLifecycle) {
            isPausedByLifecycle = false;
            playAndPause();
        }
        if (mSdlActivity != null) {
            mTimerHandler.removeMessages(UPDATE_PROGRESS);
            // An immediate tick refreshes the bar and times on return, instead of waiting a full
            // interval.
            mTimerHandler.sendEmptyMessage(UPDATE_PROGRESS);
        }
    }

    @Override
    protected void onPause() {
        // Paused before super.onPause. This pause is reported to the service like a user pause,
        // and so is the restart in onResume.
        if (mSdlActivity != null && mSdlActivity.isPlaying()) {
            isPausedByLifecycle = true;
            playAndPause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops ticking while the screen is hidden; onResume starts it again if a player exists.
        mTimerHandler.removeMessages(UPDATE_PROGRESS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPlayerVodDetailView.removeObserver();
        mTimerHandler.removeMessages(UPDATE_PROGRESS);
    }

    /**
     * Reports the end of watching, and for a logged-in user the position reached, which the
     * viewing history and the next resume read.
     */
    @Override
    public void finish() {
        // These values are captured before super.finish(), so the report uses the state at the
        // moment of leaving.
        final Content rootContent = mVodContentDetail;
        final Content content = mCurrentContent;
        final int position = getCurrentPosition();
        final boolean hasPlayed = mSdlActivity != null;
        final AbstractResource info = infoOf(mPlayFlag);
        super.finish();
        // Nothing is reported when no detail or episode was loaded.
        if (rootContent == null || content == null) {
            return;
        }
        TVHelperServiceFactory.threadPoolUtil.poolExecute(new Runnable() {
            @Override
            public void run() {
                UserActionInfo userActionInfo = UserActionInfoUtil.getUserActionInfo(StarVodPlayerActivity.this, true);
                userActionInfo.setParentContentID(rootContent.getPreId());
                userActionInfo.setContentID(content.getPreId());
                userActionInfo.setOperationType(UserOperationType.CANCEL_VODWATCHING);
                userActionInfo.setResourceID(info == null ? null : info.getPreId());
                userActionInfo.setRouteUrl(routeUrl);
                userActionInfo.setRouteType(routeType);
                ReportUseAppInfoRequest request = new ReportUseAppInfoRequest();
                request.setUserActionInfo(userActionInfo);
                request.setTerminalType(TerminalType.MOBILEAPP.getDbNumber());
                UserInfo userInfo = TVHelperServiceFactory.tvHelperServiceFactory.getSecurityManagerService().checkLogin();
                if (userInfo == null) {
                    // A user who is not logged in is reported by device IMEI, with the ONLYNUMBER
                    // user type.
                    request.setUserNumber(PhoneUtil.getIMEI(StarVodPlayerActivity.this));
                    request.setUserType(UserType.ONLYNUMBER.getDbNumber() + "");
                } else {
                    request.setUserNumber(userInfo.getUserNumber());
                    request.setUserType(userInfo.getUserType());
                }
                // 上报观看记录（仅登录且播放过）：剧集上报父节点和子集，单集只上报自身
                if (userInfo != null && hasPlayed) {
                    UserActionInfo watchActionInfo = UserActionInfoUtil.getUserActionInfo(StarVodPlayerActivity.this, false);
                    watchActionInfo.setOperationType(UserOperationType.VODWATCHING);
                    watchActionInfo.setRouteUrl(routeUrl);
                    watchActionInfo.setRouteType(routeType);
                    try {
                        TVHelperServiceFactory.tvHelperServiceFactory.getPersonalManagerService().reportRecentlyWatch(
                                rootContent == content ? null : rootContent, content, position, OperationType.ADD, watchActionInfo);
                    } catch (StarAppException e) {
                        ToastUtil.showExceptionShortToast(StarVodPlayerActivity.this, e);
                    }
                }
                // Sent whether or not the history report failed, because that failure is caught
                // above. Any other exception is logged by ThreadPoolUtil.
                TVHelperServiceFactory.tvHelperServiceFactory.getReportUseAppInfoService().getReportUseAppInfo(request);
            }
        });
    }

    /**
     * Formats milliseconds as [HH:]MM:SS, e.g. 3,725,000 gives "01:02:05" and 65,000 "01:05".
     */
    private String parseTimeByMillisecond(int time) {
        int second = time / 1000;
        int minute = second / 60;
        int hour = minute / 60;
        String text = String.format("%02d:%02d", minute % 60, second % 60);
        // Hours do not wrap, so 360,000,000 ms shows as "100:00:00".
        return hour == 0 ? text : String.format("%02d:", hour) + text;
    }

    // 每秒刷新一次当前的视频播放进度
    private Handler mTimerHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // Returns without scheduling another tick when there is no player, so the loop stops
            // until something sends UPDATE_PROGRESS again.
            if (msg.what != UPDATE_PROGRESS || mSdlActivity == null) {
                return;
            }
            // Until playback starts, only the next tick is scheduled, and the spinner stays.
            if (mSdlActivity.CheckIfPlayStart()) {
                showProgress(false);
                // 0 means not yet read. A stream that really starts at 0 is read again on every
                // tick, which gives the same value.
                if (playStartTime == 0) {
                    playStartTime = mSdlActivity.getVideoStartTime();
                }
                int curPosition = mSdlActivity.getCurrentPosition() - playStartTime;
                int duration = mSdlActivity.getDuration();
                // 0 = 时长未知
                if (duration != 0) {
                    mTotalTimeSTV.setText(parseTimeByMillisecond(duration));
                    mProgressbar.setMax(duration);
                    // A negative position, for a moment before the start offset applies, is not
                    // shown.
                    if (curPosition >= 0) {
                        mProgressbar.setProgress(curPosition);
                        mCurTimeSTV.setText(parseTimeByMillisecond(curPosition));
                    }
                }
            }
            sendEmptyMessageDelayed(UPDATE_PROGRESS, TIME_INTERVAL);
        }
    };
}
