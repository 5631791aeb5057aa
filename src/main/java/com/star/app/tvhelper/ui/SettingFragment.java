/*
 * Settings screen of the main UI that routes taps on every row through one listener. A tap either
 * flips the push flag, opens the guide, feedback or about activity, starts an update download
 * unless one is running, or clears caches. The push flag is read in onCreateView from
 * receiverMessageSP under "STATUS", defaulting to true, and the toggle's background is painted to
 * match it. As a key listener, it pops the activity back stack on Back.
 */
package com.star.app.tvhelper.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.star.app.tvhelper.activity.SettingAboutUsActivity;
import com.star.app.tvhelper.activity.SettingFeedbackActivity;
import com.star.app.tvhelper.activity.SettingNewUserGuideActivity;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.ui.shanxi.R;
import com.star.app.tvhelper.util.CacheUtil;
import com.star.app.tvhelper.util.DataCleanManager;
import com.star.app.tvhelper.variable.SettingVariable;

/**
 * 主界面的Fragment中的设置界面fragment
 * 
 */
public class SettingFragment extends BaseFragment implements View.OnKeyListener {
	private RelativeLayout mReciveMsg;
	private ToggleButton mReceiveMegToggle;
	private RelativeLayout mNewUserHelp;
	private RelativeLayout mClearCache;
	private RelativeLayout mAbout;
	private RelativeLayout mFeedBack;
	private RelativeLayout mCheckVersion;
	
	/**
	 * Mirrors the "STATUS" preference and is true when that key is absent. setToggleButtonStatus
	 * keeps the two in sync.
	 */
	private boolean isOpenPushService;

	/**
	 * The host activity, set in onCreateView. It is null before that.
	 */
	private Context mContext;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		View rootView = inflater.inflate(R.layout.main_setting_fragment, null);
		initView(rootView);
		setOnClickListener();
		// Read after initView, because setPushMsgStateBackground paints mReceiveMegToggle.
		isOpenPushService = TVHelperServiceFactory.receiverMessageSP.getBoolean("STATUS", true);
		setPushMsgStateBackground();
		return rootView;
	}

	/**
	 * 初始化View
	 */
	private void initView(View rootView) {
		mReciveMsg = (RelativeLayout) rootView.findViewById(R.id.main_recive_push_msg);
		mReceiveMegToggle = (ToggleButton) rootView.findViewById(R.id.setting_receive_message_toggle);
		mNewUserHelp = (RelativeLayout) rootView.findViewById(R.id.main_new_user_help);
		mCheckVersion = (RelativeLayout) rootView.findViewById(R.id.main_setting_update_version);
		mAbout = (RelativeLayout) rootView.findViewById(R.id.main_about);
		mClearCache = (RelativeLayout) rootView.findViewById(R.id.main_clear_cache);
		mFeedBack = (RelativeLayout) rootView.findViewById(R.id.main_feedback);
	}

	/**
	 * 设置点击事件监听器
	 */
	private void setOnClickListener() {
		// The row and the toggle share one handler, so tapping either one flips the flag once.
		mReciveMsg.setOnClickListener(onClickListener);
		mReceiveMegToggle.setOnClickListener(onClickListener);
        mNewUserHelp.setOnClickListener(onClickListener);
        mClearCache.setOnClickListener(onClickListener);
        mFeedBack.setOnClickListener(onClickListener);
        mCheckVersion.setOnClickListener(onClickListener);
        mAbout.setOnClickListener(onClickListener);
	}

	/***
	 * 控制推送开关
	 */
	private void setToggleButtonStatus() {
		// Flips the flag, repaints, then persists it with commit(), which writes synchronously.
		isOpenPushService = !isOpenPushService;
		setPushMsgStateBackground();
		SharedPreferences.Editor edit = TVHelperServiceFactory.receiverMessageSP.edit();
		edit.putBoolean("STATUS", isOpenPushService);
		edit.commit();
	}
	
	private void setPushMsgStateBackground(){
		if (isOpenPushService) {
			// The on/off state is shown only through these drawables; the ToggleButton's own
			// checked state is never read here.
			mReceiveMegToggle.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_receive_message_open));
		} else {
			mReceiveMegToggle.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_receive_message_close));
		}
	}
	
	/**
	 * 点击事件
	 * 
	 */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Falls through, so both ids toggle the push flag.
			case R.id.main_recive_push_msg:	//打开关闭推送消息
			case R.id.setting_receive_message_toggle:
				setToggleButtonStatus();
				break;
			case R.id.main_new_user_help:	//新手帮助
				goActivity(SettingNewUserGuideActivity.class);
				break;
			case R.id.main_setting_update_version: { //更新版本
                // The shared flag stops a second download from starting; while it is set, only a
                // toast appears.
                boolean isUpdating = SettingVariable.getInstance().isUpdating;
                if(!isUpdating) {
                    UpdateApkUtil mUpdateApkUtil = UpdateApkUtil.getInstance(mContext, true);
                    mUpdateApkUtil.showNotificationAndDownload();
                }
                else {
                    Toast.makeText (mContext, mContext.getResources ().getString (R.string.setting_check_update_processing), Toast.LENGTH_SHORT).show ();
                }
            }
				break;
			case R.id.main_clear_cache:	//清除缓存
				clearCache();
				break;
			case R.id.main_feedback:	//意见反馈
				goActivity(SettingFeedbackActivity.class);
				break;
			case R.id.main_about:	//关于我们
				goActivity(SettingAboutUsActivity.class);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 清除缓存的方法
	 */
	private void clearCache() {
		//清除直播首页滚动图片数据
		CacheUtil.clearImageSwitcherCache(TVHelperServiceFactory.sp);
		//清除直播分类Category缓存
		CacheUtil.clearCacheData(TVHelperServiceFactory.sp, "live_cache_time",
								 "live_categories", 
								 "live_content");
		//清除主页推荐Fragment中的直播推荐数据
		CacheUtil.clearMainRecLiveVodCacheData(TVHelperServiceFactory.sp, "main_rec_live_vod_cache_time", 
											   "main_rec_live_vod_key");
		//清除缓存目录的文件
		DataCleanManager.cleanCustomCache("data/data/com.star.app.tvhelper.ui.shanxi/cache");
		//清除用户目录下的文件
		DataCleanManager.cleanCustomCache("data/data/com.star.app.tvhelper.ui.shanxi/files");
		//清除APP的Crash日志记录缓存
        DataCleanManager.cleanCustomCache(Environment.getExternalStorageDirectory() + "/starapp/crash");
        //清除APP的图片缓存
        DataCleanManager.cleanCustomCache(Environment.getExternalStorageDirectory() + "/starapp/images");
        //清除Universal Image Loader的磁盘和内存缓存
        //若已存在缓存则清除
        if (ImageLoader.getInstance().getMemoryCache() != null || ImageLoader.getInstance().getDiskCache() != null) {
        	ImageLoader.getInstance().clearDiskCache();
        	ImageLoader.getInstance().clearMemoryCache();
		}
        
        // Shown after every clean-up call, since none of their results are checked.
        Toast.makeText(mContext, mContext.getResources().getString(R.string.setting_clear_cache_sucess), Toast.LENGTH_SHORT).show();
	}


	@Override
	public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
		// Only Back is consumed; every other key returns false and is passed on.
		boolean isConsume = false;
		if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Back pops this fragment off the activity back stack once, on key up, and both its
			// events are consumed. Every other key is passed on.
			if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
				getActivity().getSupportFragmentManager().popBackStack();
			}
			isConsume = true;
		}
		return isConsume;
	}

	/***
	 * Intent跳转通用方法
	 * 
	 * @param cls
	 */
	private void goActivity(Class cls) {
		// No extra flags are needed, because mContext is an Activity.
		Intent intent = new Intent(mContext, cls);
		mContext.startActivity(intent);
	}
}
