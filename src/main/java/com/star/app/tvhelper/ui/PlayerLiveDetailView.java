/*
 * Loads a live channel's detail inside the live player screen, starts playback at four quality
 * levels, shows the channel's programme guide as date tabs in a ViewPager, and toggles whether the
 * channel is collected. getLiveContent runs on a pool thread: it builds a UserActionInfo, fetches
 * the channel detail, then calls requestLiveEpg on that same thread to fetch the guide. Each step
 * posts its UI work to the main thread. mLiveContentDetail, mEpgContentMap and isCollection are
 * written on pool threads and read on the main thread. setRouteURLAndType must be called before
 * loading or collecting for the route to be reported.
 */
package com.star.app.tvhelper.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.xutil.task.ForeTask;

import com.star.app.core.constants.ErrorCodeConstants;
import com.star.app.core.exception.StarAppException;
import com.star.app.core.ui.handler.MainUIHandler;
import com.star.app.core.ui.view.StarTextView;
import com.star.app.core.util.DateUtil;
import com.star.app.tvhelper.activity.LoginNewActivity;
import com.star.app.tvhelper.activity.StarLivePlayerActivity;
import com.star.app.tvhelper.adapter.FragmentPageAdapter;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.domain.Category;
import com.star.app.tvhelper.domain.EpgContent;
import com.star.app.tvhelper.domain.LiveContent;
import com.star.app.tvhelper.domain.LiveResource;
import com.star.app.tvhelper.domain.UserInfo;
import com.star.app.tvhelper.domain.dto.SessionInfoResult;
import com.star.app.tvhelper.domain.enums.RateType;
import com.star.app.tvhelper.domain.enums.UserOperationType;
import com.star.app.tvhelper.domain.spi.AbstractResource;
import com.star.app.tvhelper.interfaces.IPlayer;
import com.star.app.tvhelper.statistic.UserActionInfoUtil;
import com.star.app.tvhelper.ui.shanxi.R;
import com.star.app.tvhelper.util.ActivityUtil;
import com.star.app.tvhelper.util.PlayUrlUtil;
import com.star.app.tvhelper.util.ReportPersonalResultUtil;
import com.star.app.tvhelper.util.SessionInfoUtil;
import com.star.app.tvhelper.util.TextViewUtil;
import com.star.app.tvhelper.util.ToastUtil;
import com.star.ott.up.model.dto.ReportPersonalResult;
import com.star.ott.up.model.dto.UserActionInfo;
import com.star.ott.up.model.enums.OperationType;
import com.viewpagerindicator.NoLineTabPagerIndicator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Receives page changes from both its ViewPager and its tab indicator, and clicks from the collect
 * button.
 */
public class PlayerLiveDetailView extends FrameLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {

	/**
	 * The hosting activity seen as a player; setDetailContent hands it the stream URLs to play.
	 */
	private IPlayer mPlayer;
	private LinearLayout mParentView;
	private NoLineTabPagerIndicator mIndicator;
	private ViewPager mViewPager;
	/**
	 * The activity's support fragment manager, which backs the pager adapter.
	 */
	private FragmentManager fm = null;

	private StarTextView mPlayCountSTV; // 播放数量
	private StarTextView mCollectSTV; // 收藏
	private StarTextView mFollowSTV; // 追播
	private Context mContext;

	private FragmentPageAdapter mViewPageAdapter;
	/**
	 * fragments, mCategoryList and mContentList run in parallel: index i holds a date tab's
	 * fragment, its title and its guide entries. The first two are the same list objects given to
	 * the adapter, so clearing them empties the adapter.
	 */
	private List<Fragment> fragments;
	private List<Category> mCategoryList = null;
	private List<List<EpgContent>> mContentList = new ArrayList<List<EpgContent>>();
	/**
	 * Keys are millisecond timestamps, turned into dates for the tab titles.
	 */
	private Map<Long, List<EpgContent>> mEpgContentMap;
	private LiveContent mLiveContentDetail;
	/**
	 * The route URL and type are null until setRouteURLAndType runs. They are copied into every
	 * UserActionInfo and every guide fragment.
	 */
	private String routeUrl;
	private Integer routeType;
	public PlayerLiveDetailView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		// The cast throws ClassCastException unless the context is a StarLivePlayerActivity, so
		// this view works only inside that activity.
		mPlayer = (StarLivePlayerActivity)mContext; //强转为IPlayer引用
		// initView must run first, because initData wires up the pager and indicator that it looks
		// up.
		initView();
		initData();
	}
	
	public void setRouteURLAndType(String pRouteUrl, Integer pRouteType) {
		this.routeUrl = pRouteUrl;
		this.routeType = pRouteType;
	}
	
	public PlayerLiveDetailView(Context context) {
		// Chains through the two-argument constructor to the three-argument one, which does all
		// setup.
		this(context, null);
	}
	
	public PlayerLiveDetailView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	/**
	 * 初始化视图
	 */
	private void initView() {
		// attachToRoot is true, so the layout's children become children of this FrameLayout and
		// the findViewById calls below can reach them.
		LayoutInflater.from(mContext).inflate(R.layout.live_detail_view, this, true);
		mParentView = (LinearLayout) findViewById(R.id.id_parent_layout);
		mIndicator = (NoLineTabPagerIndicator) findViewById(R.id.id_indicator);
		mViewPager = (ViewPager) findViewById(R.id.id_viewpager);
		mPlayCountSTV = (StarTextView) findViewById(R.id.play_count_stv);
		mCollectSTV = (StarTextView) findViewById(R.id.collect_stv);
		mFollowSTV = (StarTextView) findViewById(R.id.follow_stv);
		
		// Only the collect button reacts to clicks here; the follow button is hidden and the play
		// count is only looked up.
		mCollectSTV.setOnClickListener(this);
		
		mFollowSTV.setVisibility(View.GONE);
	}
	
	private void initData() {
		fragments = new ArrayList<Fragment>();
		mCategoryList = new ArrayList<Category>();
		fm = ((StarLivePlayerActivity)mContext).getSupportFragmentManager();
		// The adapter starts on the two empty lists and sees whatever requestLiveEpg later puts in
		// them.
		mViewPageAdapter = new FragmentPageAdapter(fragments, mCategoryList, fm);
		// Both the pager and the indicator report to this view, so onPageSelected can be reached
		// from either one.
		mViewPager.setOnPageChangeListener(this);
		mIndicator.setOnPageChangeListener(this);
		mViewPager.setAdapter(mViewPageAdapter);
		mIndicator.setViewPager(mViewPager);
		mIndicator.notifyDataSetChanged();
	}
	
	public LiveContent getmLiveContentDetail() {
		return mLiveContentDetail;
	}
	public void getLiveContent(final Long preId, int playPosition) {
		Log.v("LiveDetail", "直播播放，获取播放的内容getLiveContent()");
		// The network calls run on the shared thread pool, off the main thread.
		TVHelperServiceFactory.threadPoolUtil.poolExecute(new Runnable() {
			@Override
			public void run() {

				UserActionInfo userActionInfo = UserActionInfoUtil.getUserActionInfo((Activity) mContext, false);
				// Loading a channel is reported as a SCAN action.
				userActionInfo.setOperationType(UserOperationType.SCAN);

				SessionInfoResult sessionInfoResult = SessionInfoUtil.getSessionInfoResult((Activity) mContext);
				if (sessionInfoResult != null) {
					// The session ID is attached only when the session code is "0000" or "0" and
					// the ID is non-empty; otherwise the request goes without it.
					if (sessionInfoResult.getCode().equals("0000") || sessionInfoResult.getCode().equals("0")) {
						if (sessionInfoResult != null) {
							if (!TextUtils.isEmpty(sessionInfoResult.getSessionID())) {
								userActionInfo.setSessionID(sessionInfoResult.getSessionID());
							}
						}
					}
				}

				userActionInfo.setRouteUrl(routeUrl);
				userActionInfo.setRouteType(routeType);
				
				try {
					Log.v("LiveDetail", "直播播放，获取播放的内容" + String.valueOf(preId));
					// If this throws, mLiveContentDetail keeps any earlier value and the guide is
					// not fetched. The post below still runs, so setDetailContent plays whatever
					// the field holds.
					mLiveContentDetail = TVHelperServiceFactory.tvHelperServiceFactory.getLiveService().getLiveDetailContent(preId, userActionInfo);
					requestLiveEpg();
				} catch (Exception e) {
					ToastUtil.showExceptionShortToast(mContext, e);
				}
				// Posted whether or not the fetch succeeded; the null check in setDetailContent
				// covers the case where nothing was ever loaded.
				MainUIHandler.handler().post(new Runnable() {
					@Override
					public void run() {
						setDetailContent();
					}
				});
			}
		});
	}

	/**
	 * 赋值
	 */
	private boolean isCollection;
	/**
	 * Sets the collect button's label and icon from the detail. It then picks the unicast URL for
	 * each of the four rates; a rate with no resource is passed as an empty string.
	 */
	private void setDetailContent() {

		if (mLiveContentDetail != null) {
			// This flag later decides whether reportMyLiveCollection sends ADD or DELETE.
			isCollection = mLiveContentDetail.isCollection(); //直播节目是否是收藏的
			if (isCollection) {
				mCollectSTV.setText(getResources().getString(R.string.already_collect));
				TextViewUtil.setTopIamgeNoSpacing(mContext, mCollectSTV, R.drawable.player_collect_new);
			} else {
				mCollectSTV.setText(getResources().getString(R.string.collect));
				TextViewUtil.setTopIamgeNoSpacing(mContext, mCollectSTV, R.drawable.player_uncollect_new);
			}
			
			// 计算4个清晰度的url
			AbstractResource info160p, info320p, info480p, info720p;
			// Each resource found is cast to LiveResource below to read its unicast URL.
			info160p = PlayUrlUtil.getVideoResource(mLiveContentDetail.getLives(), RateType.FLUENCY);
			info320p = PlayUrlUtil.getVideoResource(mLiveContentDetail.getLives(), RateType.STANDARD);
			info480p = PlayUrlUtil.getVideoResource(mLiveContentDetail.getLives(), RateType.HIGH);
			info720p = PlayUrlUtil.getVideoResource(mLiveContentDetail.getLives(), RateType.SUPER);
			String play160pUrl = "", play320pUrl = "", play480pUrl = "", play720pUrl = "";
			if (info160p != null) {
				play160pUrl = ((LiveResource) info160p).getUnicastURL();
			}
			if (info320p != null) {
				play320pUrl = ((LiveResource) info320p).getUnicastURL();
			}
			if (info480p != null) {
				play480pUrl = ((LiveResource) info480p).getUnicastURL();
			}
			if (info720p != null) {
				play720pUrl = ((LiveResource) info720p).getUnicastURL();
			}
			
			// 播放器播放
			try {
				mPlayer.startLivePlayer(mLiveContentDetail, null, false, play160pUrl, play320pUrl, play480pUrl, play720pUrl);
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * 今天在日期列表中的下标
	 */
	private final int TODAY_POSITION = 6;

	/**
	 * 获取Epg数据
	 */
	private void requestLiveEpg() { //在getLiveContent()线程中执行
		try {			
			// Runs on the getLiveContent pool thread, right after the detail was stored, so it
			// uses the freshly fetched channel.
			mEpgContentMap = TVHelperServiceFactory.tvHelperServiceFactory.getLiveService().getLiveEpgs(mLiveContentDetail);
			Log.v("LiveDetail", "结束获取epg信息");
			MainUIHandler.handler().post(new Runnable() { //切换到主线程设置ui界面
				@Override
				public void run() {
					// A null map leaves the earlier tabs in place.
					if (mEpgContentMap != null) {
						// The tabs of a channel shown earlier on this screen are dropped first.
						fragments.clear();
						mCategoryList.clear();
						mContentList.clear();
						// Notifying after clearing lets the pager drop the old pages before new
						// ones are added.
						mViewPageAdapter.notifyDataSetChanged();
						Category category;
						// isToday is a running index, not a flag. The entry at index 6 is titled
						// "today" and the others show their month and day. For example, with eight
						// dates, the seventh is "today" and the eighth shows its date.
						int isToday = 0;
						for (Long _long : mEpgContentMap.keySet()) {
							Date _Date = new Date(_long);
							String _DateStr = DateUtil.data2MonthDayStr(_Date);
							category = new Category();
							if (isToday == TODAY_POSITION) {
								category.setName(getResources().getString(R.string.today));
							} else {
								category.setName(_DateStr);
							}
							mCategoryList.add(category);
							isToday++;
						}
						// Keys and values are read from the same map in the same order, so
						// mContentList[i] belongs to mCategoryList[i].
						for (List<EpgContent> _List : mEpgContentMap.values()) {
							mContentList.add(_List);
						}
						// A second post, through the parent layout, builds the fragments in a
						// later main-thread message than the one that cleared the pager.
						mParentView.post(new Runnable() {
							@Override
							public void run() {
								 // Creates one guide fragment per date tab, giving it its index
								 // and the route.
								 for (int i = 0; i < mCategoryList.size(); i++) {
									 PlayerLiveEpgFragmentItem item = new PlayerLiveEpgFragmentItem();
									 item.setFragmentPosition(i);
									 item.setRouteURLAndType(routeUrl, routeType);
									 fragments.add(item);
								 }
								 mViewPageAdapter.refresh(fragments, mCategoryList);
								 // Selects tab 6 on both the indicator and the pager. It then
								 // fills that fragment directly with its date's entries and the
								 // channel detail.
								 mIndicator.setCurrentItem(TODAY_POSITION);
								 mViewPager.setCurrentItem(TODAY_POSITION);
								 mViewPageAdapter.notifyDataSetChanged();
					             ((PlayerLiveEpgFragmentItem) fragments.get(TODAY_POSITION)).refresh(mContentList.get(TODAY_POSITION), mLiveContentDetail);
	           
							}
						});
					}
				}
			});
		} catch (StarAppException e) {
		}
	}
	
	/**
	 * Toggles the collected state. On a pool thread it checks login; if logged in, it reports
	 * DELETE when isCollection is true and ADD otherwise. If not logged in, it opens the login
	 * screen. The ForeTask then updates the button from the outcome.
	 */
	private void reportMyLiveCollection() {
		TVHelperServiceFactory.threadPoolUtil.poolExecute(new Runnable() {
			// Held as a field of the Runnable so the ForeTask's onFore can read it.
			ReportPersonalResult result;
			@Override
			public void run() {
				SessionInfoResult sessionInfoResult = SessionInfoUtil.getSessionInfoResult((Activity) mContext);

				UserActionInfo userActionInfo = UserActionInfoUtil.getUserActionInfo((Activity) mContext, false);
				userActionInfo.setRouteUrl(routeUrl);
				userActionInfo.setRouteType(routeType);
				
				if (sessionInfoResult != null) {
					if (!TextUtils.isEmpty(sessionInfoResult.getSessionID())) {
						userActionInfo.setSessionID(sessionInfoResult.getSessionID());
					}
				}

				// The list stays empty if no channel detail has been loaded yet.
				List<LiveContent> tempContentCollectList = new ArrayList<LiveContent>();
				if (mLiveContentDetail != null) {
					tempContentCollectList.add(mLiveContentDetail);
				}
				try {
					UserInfo tempUserInfo  = TVHelperServiceFactory.tvHelperServiceFactory.getSecurityManagerService().checkLogin();
					if (tempUserInfo != null) {
						if (isCollection) {
							// 取消收藏流程
							userActionInfo.setOperationType(UserOperationType.CANCEL_LIVE_COLLECTION);
							result = TVHelperServiceFactory.tvHelperServiceFactory.getPersonalManagerService().reportMyLiveCollection(tempContentCollectList, OperationType.DELETE, userActionInfo);
						} else {
							// 收藏流程
							userActionInfo.setOperationType(UserOperationType.LIVE_COLLECTION);
							result = TVHelperServiceFactory.tvHelperServiceFactory.getPersonalManagerService().reportMyLiveCollection(tempContentCollectList, OperationType.ADD, userActionInfo);
						}
					} else {
						Intent intent = new Intent(mContext, LoginNewActivity.class);
						mContext.startActivity(intent);
						// Returning here skips the ForeTask, so no toast is shown.
						return;
					}
				} catch (StarAppException e) {
					// Opens login when the exception message matches the token-invalid or
					// not-logged-in code. result stays null, so the failure toast follows.
					if (e.getMessage().equals(String.valueOf(ErrorCodeConstants.TOKEN_INVALIDATE)) || e.getMessage().equals(String.valueOf(ErrorCodeConstants.NOT_LOGIN))) {
						ActivityUtil.goActivity(mContext, LoginNewActivity.class);
					}
				}

				new ForeTask(true) {
					@Override
					public void onFore() {
						if (result != null) {
							// A "0000" or "0" code flips isCollection and swaps the button's label
							// and icon to match.
							if (result.getCode().equals("0000") || result.getCode().equals("0")) {
								if (isCollection) {
									// 取消收藏流程
									isCollection = false;
									Toast.makeText(mContext, getResources().getString(R.string.cancel_collect_succ), Toast.LENGTH_SHORT).show();
									mCollectSTV.setText(getResources().getString(R.string.collect));
									TextViewUtil.setTopIamgeNoSpacing(mContext, mCollectSTV, R.drawable.player_uncollect_new);
								} else {
									// 收藏流程
									isCollection = true;
									Toast.makeText(mContext, getResources().getString(R.string.collect_succ), Toast.LENGTH_SHORT).show();
									mCollectSTV.setText(getResources().getString(R.string.already_collect));
									TextViewUtil.setTopIamgeNoSpacing(mContext, mCollectSTV, R.drawable.player_collect_new);
								}
							} else {
								// Other codes are passed to ReportPersonalResultUtil.
								ReportPersonalResultUtil.reportPersonalResult(mContext, result);
							}
						} else {
							// With no result, the failure message depends on whether a cancel or
							// an add was attempted.
							if (isCollection) {
								Toast.makeText(mContext, getResources().getString(R.string.cancel_collect_fail), Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(mContext, getResources().getString(R.string.collect_fail), Toast.LENGTH_SHORT).show();
							}
						}
					}
				};
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both branches make the same call; reportMyLiveCollection chooses add or delete itself
		// from isCollection.
		case R.id.collect_stv:

			if (isCollection) {
				// 取消收藏流程
				reportMyLiveCollection();
			} else {
				// 收藏流程
				reportMyLiveCollection();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	
	@Override
	public void onPageSelected(int position) {
		// Keeps the indicator and pager on the same tab. Each tab's fragment gets its date's guide
		// entries only when that tab is selected.
		mIndicator.setCurrentItem(position);
		mViewPager.setCurrentItem(position);
		((PlayerLiveEpgFragmentItem) fragments.get(position)).refresh(mContentList.get(position), mLiveContentDetail);
		mIndicator.notifyDataSetChanged();
	}
}
