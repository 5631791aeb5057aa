/*
 * Detail panel for the VOD player activity. It shows a title's name, its actor, year and
 * description text, collect and follow buttons, and a grid of up to 15 episodes, and it decides
 * which item the host player starts. getVODChildContent is the entry point: it records the content
 * and fills the text through showContentInfo. It then either plays a single item at once, or loads
 * the child list on the shared thread pool, updates the grid in a ForeTask and calls
 * startVODPlayer. Collect and follow clicks are reported through the personal manager service on
 * the thread pool, and they flip isCollection or isFollow only on a success code. Episode choices
 * reach the grid's check mark through PopNotifyDetailEpisodeSelectedLogic, which this view
 * registers with when it is constructed.
 */
package com.star.app.tvhelper.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.xutil.task.ForeTask;

import com.star.app.core.exception.StarAppException;
import com.star.app.core.ui.view.StarTextView;
import com.star.app.core.util.LogUtil;
import com.star.app.tvhelper.activity.LoginNewActivity;
import com.star.app.tvhelper.activity.StarVodPlayerActivity;
import com.star.app.tvhelper.adapter.FragmentEpisodesItemAdapter;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.controller.PopNotifyDetailEpisodeSelectedLogic;
import com.star.app.tvhelper.domain.Content;
import com.star.app.tvhelper.domain.UserInfo;
import com.star.app.tvhelper.domain.dto.SessionInfoResult;
import com.star.app.tvhelper.domain.enums.ContentType;
import com.star.app.tvhelper.domain.enums.UserOperationType;
import com.star.app.tvhelper.interfaces.IPlayer;
import com.star.app.tvhelper.observer.PopNotifyDetailEpisodeSelectedObserver;
import com.star.app.tvhelper.statistic.UserActionInfoUtil;
import com.star.app.tvhelper.ui.shanxi.R;
import com.star.app.tvhelper.util.ActivityUtil;
import com.star.app.tvhelper.util.ReportPersonalResultUtil;
import com.star.app.tvhelper.util.SessionInfoUtil;
import com.star.app.tvhelper.util.TextViewUtil;
import com.star.ott.up.model.dto.ReportPersonalResult;
import com.star.ott.up.model.dto.UserActionInfo;
import com.star.ott.up.model.enums.OperationType;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放VOD详细界面
 * 
 */
public class PlayerVodDetailView extends FrameLayout implements View.OnClickListener, AdapterView.OnItemClickListener,
		PopNotifyDetailEpisodeSelectedObserver {
	/**
	 * Hosting context; the constructors cast it to StarVodPlayerActivity, so it also serves as
	 * mPlayer and supplies fm.
	 */
	private Context mContext;
	private GridView mGridView;
	private StarTextView mContentNameTV;
	private StarTextView mContentEpisodesCountTV;
	private StarTextView mContentDescTV;
	private StarTextView mContentSubDescTV;
	private StarTextView mPlayCountSTV;
	private StarTextView mCollectSTV;
	private StarTextView mFollowSTV;
	private StarTextView mSeeMore;
	private LinearLayout mParentView;
	private View centerLine;
	private FragmentManager fm = null;
	/**
	 * Full child list from the last fetch. The grid adapter only receives its first
	 * SHOWDATA_MAX_VALUE items, while the picker, onItemClick and startVODPlayer index this full
	 * list. Null before the first fetch and whenever the fetch returns null.
	 */
	private List<Content> mDataList;
	private Content mContentDetail;
	/**
	 * Only the first id is read, in startVODPlayer, where it overrides the resume choice.
	 */
	private List<Long> mChildContentIds;
	/**
	 * Seeded from the content in getVODChildContent and flipped only after a successful report;
	 * the current value picks ADD or DELETE on the next click.
	 */
	private boolean isCollection;
	private boolean isFollow;
	private FragmentEpisodesItemAdapter mAdapter;
	/**
	 * True while the full description view is shown and the summary view is hidden.
	 */
	private boolean isOpenDescDetail = false;
	private StarTextView mSeeDescDetailTV;
	private IPlayer mPlayer;
	/**
	 * Index into mDataList of the episode most recently chosen.
	 */
	private int mCurPlayPosition = 0;
	private LinearLayout mDescLayout;
	/**
	 * Accumulates actor, year and description text in showContentInfo; both description views
	 * display it.
	 */
	private StringBuffer preDescInfo = new StringBuffer();
	private String routeUrl;
	private Integer routeType;

	/**  
	 * 显示数据的最大值
	 */
	private final int SHOWDATA_MAX_VALUE = 15;

	/**
	 * 设置路由url和类型
	 * @param pRouteUrl
	 * @param pRouteType
	 */
	public void setRouteURLAndType(String pRouteUrl, Integer pRouteType) {
		// Copied into the UserActionInfo of each later collect or follow report; until this is
		// called, both values stay null.
		this.routeUrl = pRouteUrl;
		this.routeType = pRouteType;
	}

	/**
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public PlayerVodDetailView(Context context, AttributeSet attrs, int defStyle) {
		// Order matters: the observer is registered first, and initView must inflate the layout
		// before setAdapter uses mGridView.
		super(context, attrs, defStyle);
		mContext = context;
		// Both the player and, in initData, the fragment manager come from casting the context to
		// StarVodPlayerActivity, so any other host context fails with ClassCastException.
		mPlayer = (StarVodPlayerActivity) context;
		addObserver();
		initView();
		initData();
		setAdapter();
	}

	/**
	 * @param context
	 */
	public PlayerVodDetailView(Context context) {
		// Chains through the two-argument constructor to the three-argument one with defStyle 0.
		this(context, null);
	}

	/**
	 * @param context
	 * @param attrs
	 */
	public PlayerVodDetailView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void addObserver() {
		PopNotifyDetailEpisodeSelectedLogic.getInstance().addObserver(this);
	}

	/**
	 * Counterpart of addObserver in the constructor; call it when the view is discarded so the
	 * shared logic stops notifying it.
	 */
	public void removeObserver() {
		PopNotifyDetailEpisodeSelectedLogic.getInstance().removeObserver(this);
	}

	private void initView() {
		// Inflates into this FrameLayout itself (attachToRoot true), so the findViewById calls
		// below search the inflated children.
		LayoutInflater.from(mContext).inflate(R.layout.vod_detail_view, this, true);
		mDescLayout = (LinearLayout) findViewById(R.id.desc_layout);
		centerLine = findViewById(R.id.id_center_line);
		mGridView = (GridView) findViewById(R.id.id_common_height_wrapcontent_gridview);
		// Single choice mode lets setItemChecked and getCheckedItemPosition track the one
		// highlighted episode.
		mGridView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
		mParentView = (LinearLayout) findViewById(R.id.id_parent_layout);
		mCollectSTV = (StarTextView) findViewById(R.id.collect_stv);
		mFollowSTV = (StarTextView) findViewById(R.id.follow_stv);
		mSeeMore = (StarTextView) findViewById(R.id.id_see_more);
		mContentNameTV = (StarTextView) findViewById(R.id.id_name);
		mSeeDescDetailTV = (StarTextView) findViewById(R.id.id_desc_switch);
		mContentSubDescTV = (StarTextView) findViewById(R.id.id_sub_desc);
		mContentDescTV = (StarTextView) findViewById(R.id.id_desc_detail);
		mContentEpisodesCountTV = (StarTextView) findViewById(R.id.id_episode_desc);
		// Collect, follow and see-more clicks are all routed to onClick.
		mCollectSTV.setOnClickListener(this);
		mFollowSTV.setOnClickListener(this);
		mSeeMore.setOnClickListener(this);
	}

	private void initData() {
		// Used only by openPlayerPicker, which hands it to PlayerMorePicker.
		fm = ((StarVodPlayerActivity) mContext).getSupportFragmentManager();
	}

	private void setAdapter() {
		// mDataList is still null here; the grid gets real items later through mAdapter.refresh in
		// getVODChildContent.
		mAdapter = new FragmentEpisodesItemAdapter(mContext, mDataList);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(this);
		// Pre-checks the first cell so the first episode is highlighted by default.
		mGridView.setItemChecked(0, true);
	}

	/**
	 * mContentDetail must be set before showContentInfo, which reads its name. playPosition only
	 * gates whether a fetched series starts playback; the episode itself is chosen by
	 * startVODPlayer.
	 */
	public void getVODChildContent(final Content pContent, final int playPosition, List<Long> pChildContentIds) {
		mContentDetail = pContent;
		isCollection = pContent.isCollection();
		isFollow = pContent.isFollow();
		mChildContentIds = pChildContentIds;
		showContentInfo(pContent);
		
		
		// A single item has no children to fetch, so playback starts immediately.
		if (pContent.getContentType() == ContentType.ATOM) {
			// 当为单集时
			mFollowSTV.setVisibility(View.GONE);
			startVODPlayer();
			Log.v("hesheng", "=======getVODChildContent     autom===========");
		} else {
			mFollowSTV.setVisibility(View.VISIBLE);
			TVHelperServiceFactory.threadPoolUtil.poolExecute(new Runnable() {

				@Override
				public void run() {
					try {
						// Runs on the pool thread; any exception is swallowed and leaves mDataList
						// as it was (null on a first call), which the branch below treats as
						// having no children.
						mDataList = TVHelperServiceFactory.tvHelperServiceFactory.getVodService().getVODChildContent(
								pContent, 0, 1, Integer.MAX_VALUE);
					} catch (Exception e) {
					}

					// UI work for the fetched list happens in the ForeTask's onFore.
					new ForeTask(true) {
						@Override
						public void onFore() {
							// 如果返回不为空
							if (mDataList != null) {
								// The see-more button appears once the list reaches the grid
								// limit: 14 items hide it, 15 or more show it.
								if (mDataList.size() < SHOWDATA_MAX_VALUE) {
									mSeeMore.setVisibility(View.GONE);
								} else {
									mSeeMore.setVisibility(View.VISIBLE);
								}

								// The count label uses the full list size, so 20 children give the
								// total, then 20, then the episode text, even though only 15 cells
								// are shown.
								mContentEpisodesCountTV.setText(getResources().getString(R.string.total)
										+ mDataList.size() + getResources().getString(R.string.episode));
								// Copies at most SHOWDATA_MAX_VALUE items: with 20 children the
								// grid gets items 0 to 14, and with 3 it gets all 3.
								List<Content> tempContentList = new ArrayList<Content>();
								if (SHOWDATA_MAX_VALUE <= mDataList.size()) {
									for (int i = 0; i < SHOWDATA_MAX_VALUE; i++) {
										tempContentList.add(mDataList.get(i));
									}
								} else {
									for (int i = 0; i < mDataList.size(); i++) {
										tempContentList.add(mDataList.get(i));
									}
								}
								mAdapter.refresh(tempContentList);
								// When playPosition is not below the list size, nothing is started
								// here.
								mCurPlayPosition = playPosition;
								// 当播放位置在所有列表范围之内
								if (playPosition < mDataList.size()) {
									startVODPlayer();
									Log.v("hesheng", "=======getVODChildContent     playPosition < mDataList.size()===========");
								}
							}//如果点播子节点为空，则播放父节点
							else{   
								// A null list falls back to the parent, which startVODPlayer plays
								// when mDataList is null.
								mSeeMore.setVisibility(View.GONE);
								startVODPlayer();
								Log.v("hesheng", "=======getVODChildContent     mDataList == null===========");
							}
						}
					};
				}
			});
		}
	}

	/**
	 * Picks what to play in this order: the content itself when it is ATOM or has no child list;
	 * otherwise the child whose preId equals the last played id, or the first child when there is
	 * no last played id or no child has it. A first entry in mChildContentIds overrides that
	 * choice. The grid check mark follows the chosen child.
	 */
	private void startVODPlayer() {
		Content content = null;
		// Without content there is nothing to play, so only a toast is shown.
		if (mContentDetail == null) {
			Toast.makeText(mContext, getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
			return;
		}
		
		if (mContentDetail.getContentType() == ContentType.ATOM) {
			content = mContentDetail;
		} else if (mDataList == null) {
			// 没有子节点时播放父节点
			content = mContentDetail;
		} else {
			// 最后播放的内容ID
			Long tempLastPlayId = mContentDetail.getLastPlayId();
			// If no child matches the last played id, the first child plays from its start unless
			// mChildContentIds matches below.
			if (tempLastPlayId != null) {
				// 具体相同的cid
				for (int i = 0, size = mDataList.size(); i < size; i++) {
					// Children are matched by their preId, not by their own id.
					if (tempLastPlayId.equals(mDataList.get(i).getPreId())) {
						mCurPlayPosition = i;
						content = mDataList.get(mCurPlayPosition);
						mGridView.setItemChecked(i, true);
						mAdapter.notifyDataSetChanged();
						break;
					}
				}
			} else {
				content = mDataList.get(0);
				mGridView.setItemChecked(0, true);
				mAdapter.notifyDataSetChanged();
			}
		}
		
		
		// The resume time belongs to the parent content and is applied to whichever child ends up
		// chosen.
		int lastPlayTime = mContentDetail.getLastPlayTime();
		// Reached when a last played id was set but no child's preId matched. Restarting at the
		// first child also drops the resume time. In this case mDataList is non-null, so isEmpty
		// cannot throw.
		if (content == null && !mDataList.isEmpty()) {
			// 最后播放的剧集已不在列表中，从第一集开头播放
			mCurPlayPosition = 0;
			content = mDataList.get(0);
			mGridView.setItemChecked(0, true);
			mAdapter.notifyDataSetChanged();
			lastPlayTime = 0;
		}

		
		// Any non-empty id list forces a start from 0, even when its first id matches no child;
		// the earlier choice then stays but loses its resume time. Example: ids [42] and child 3
		// with preId 42 make child 3 play from the start.
		if (mChildContentIds != null && mChildContentIds.size() > 0) {
			// The size falls back to 0 when mDataList is null, as it is for ATOM content.
			for (int i = 0, size = mDataList == null ? 0 : mDataList.size(); i < size; i++) {
				// 看cCId 这个List第一个是否与mDataList中的cid相同
				if (mChildContentIds.get(0).equals(mDataList.get(i).getPreId())) {
					mCurPlayPosition = i;
					content = mDataList.get(mCurPlayPosition);
					mGridView.setItemChecked(i, true);
					mAdapter.notifyDataSetChanged();
					break;
				}
			}
			lastPlayTime = 0;
		}
		// A resume time of 0 or less, or a null content, goes through the start-from-0 call.
		if (content != null && lastPlayTime > 0) {
			mPlayer.startVodPlayer(content, lastPlayTime, false);
			Log.v("hesheng", "-------------------PlayerVOdDetailView     true-------------------" + lastPlayTime);
		} else {
			mPlayer.startVodPlayer(content, 0, false);
			Log.v("hesheng", "-------------------PlayerVOdDetailView     false-------------------");
		}
	}

	private void showContentInfo(Content pContent) {
		// Labels and top icons reflect the flags of this content; reportMyVODCollection and
		// reportMyVODFollow switch them after a successful report.
		if (pContent.isCollection()) {
			mCollectSTV.setText(getResources().getString(R.string.already_collect));
			TextViewUtil.setTopIamgeNoSpacing(mContext, mCollectSTV, R.drawable.player_collect_new);
		} else {
			mCollectSTV.setText(getResources().getString(R.string.collect));
			TextViewUtil.setTopIamgeNoSpacing(mContext, mCollectSTV, R.drawable.player_uncollect_new);
		}
		
		// 劇圈功能
		if (pContent.isFollow()) {
			mFollowSTV.setText(getResources().getString(R.string.already_follow));
			TextViewUtil.setTopIamgeNoSpacing(mContext, mFollowSTV, R.drawable.palyer_collect_selected);
		} else {
			mFollowSTV.setText(getResources().getString(R.string.follow));
			TextViewUtil.setTopIamgeNoSpacing(mContext, mFollowSTV, R.drawable.palyer_collect_unselected);
		}
		
		
		if (!TextUtils.isEmpty(pContent.getActor())) {
			// Actor and year entries each end with a blank-line separator, and the description
			// comes last without one, giving an actor block, a year block, then the description.
			preDescInfo.append(mContext.getString(R.string.vod_detail_actor) + ":" + pContent.getActor() + "\r\n\r\n");
		}
		if (pContent.getYear() != null) {
			preDescInfo.append(mContext.getString(R.string.vod_detail_year) + ":" + pContent.getYear() + "\r\n\r\n");
		}
		if (!TextUtils.isEmpty(pContent.getDescription())) {
			preDescInfo.append(mContext.getString(R.string.vod_detail_des) + ": " + pContent.getDescription());
			mContentSubDescTV.setText(preDescInfo);
			mContentDescTV.setText(preDescInfo);
			mSeeDescDetailTV.setVisibility(View.VISIBLE);
		}
		// Reads mContentDetail rather than pContent, so callers must set mContentDetail first, as
		// getVODChildContent does.
		if (!TextUtils.isEmpty(mContentDetail.getName())) {
			mContentNameTV.setText(mContentDetail.getName());
		}

		// Single items have no grid or see-more button, and they show the full description open,
		// with the close icon, from the start.
		if (pContent.getContentType() == ContentType.ATOM) {
			mDescLayout.setVisibility(View.GONE);
			mSeeMore.setVisibility(View.GONE);
			mGridView.setVisibility(View.GONE);
			centerLine.setVisibility(View.GONE);
			mContentDescTV.setVisibility(View.VISIBLE);
			mContentSubDescTV.setVisibility(View.GONE);
			isOpenDescDetail = true;
			TextViewUtil.setLeftIamge(mContext, mSeeDescDetailTV, R.drawable.player_comment_detail_info_text_close);
		} else {
			mDescLayout.setVisibility(View.VISIBLE);
			// For series the see-more button is shown here, but the fetch result later hides it
			// when fewer than 15 children come back.
			mSeeMore.setVisibility(View.VISIBLE);
			mGridView.setVisibility(View.VISIBLE);
		}

		// Whenever there is any text, the switch toggles between the full view (mContentDescTV)
		// and the summary view (mContentSubDescTV).
		if (!TextUtils.isEmpty(preDescInfo)) {
			mContentSubDescTV.setText(preDescInfo);
			mContentDescTV.setText(preDescInfo);
			mSeeDescDetailTV.setVisibility(View.VISIBLE);
			mSeeDescDetailTV.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					isOpenDescDetail = !isOpenDescDetail;
					if (isOpenDescDetail) {
						mContentDescTV.setVisibility(View.VISIBLE);
						mContentSubDescTV.setVisibility(View.GONE);
						TextViewUtil.setLeftIamge(mContext, mSeeDescDetailTV,
								R.drawable.player_comment_detail_info_text_close);
					} else {
						mContentDescTV.setVisibility(View.GONE);
						mContentSubDescTV.setVisibility(View.VISIBLE);
						TextViewUtil.setLeftIamge(mContext, mSeeDescDetailTV,
								R.drawable.player_comment_detail_info_text_export);
					}
				}
			});
		} else {
			// With no text at all, both the summary view and its switch are hidden.
			mContentSubDescTV.setVisibility(View.GONE);
			mSeeDescDetailTV.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id; any other id is ignored.
		switch (v.getId()) {
		case R.id.collect_stv:
			reportMyVODCollection();
			break;
		case R.id.follow_stv:
			reportMyVODFollow();
			break;
		case R.id.id_see_more:
			openPlayerPicker();
			break;
		default:
			break;
		}

	}

	/**
	 * 收藏/取消收藏劇圈
	 */
	private void reportMyVODFollow(){
		        // Runs the login check and the report on the shared pool. result is a field of the
		        // Runnable, so the ForeTask below can read what run set.
		        TVHelperServiceFactory.threadPoolUtil.poolExecute(new Runnable() {
			ReportPersonalResult result;
			@Override
			public void run() {
				// The session id is attached only when one is present.
				SessionInfoResult sessionInfoResult = SessionInfoUtil.getSessionInfoResult((Activity) mContext);
				UserActionInfo userActionInfo = UserActionInfoUtil.getUserActionInfo((Activity) mContext, false);
				userActionInfo.setRouteUrl(routeUrl);
				userActionInfo.setRouteType(routeType);

				if (sessionInfoResult != null && !TextUtils.isEmpty(sessionInfoResult.getSessionID())) {
					userActionInfo.setSessionID(sessionInfoResult.getSessionID());
				}
				try {
					UserInfo tempUserInfo = TVHelperServiceFactory.tvHelperServiceFactory.getSecurityManagerService()
							.checkLogin();
					// A null user means not logged in: the login screen opens and run returns
					// before the ForeTask, so no toast is shown.
					if (tempUserInfo == null) {
						Intent intent = new Intent(mContext, LoginNewActivity.class);
						mContext.startActivity(intent);
						return;
					}
					List<Content> tempDataList = new ArrayList<Content>();
					// With no detail, the report goes out with an empty list.
					if (mContentDetail != null) {
						tempDataList.add(mContentDetail);
					}
					// 不跳转
					if (isFollow) {
						// The current isFollow picks DELETE (unfollow) or ADD (follow); the flag
						// itself is only flipped in onFore.
						userActionInfo.setOperationType(UserOperationType.CANCEL_FOLLOW);
						result = TVHelperServiceFactory.tvHelperServiceFactory.getPersonalManagerService()
								.reportMyVODFollow(tempDataList, OperationType.DELETE, userActionInfo);
					} else {
						userActionInfo.setOperationType(UserOperationType.FOLLOW);
						result = TVHelperServiceFactory.tvHelperServiceFactory.getPersonalManagerService()
								.reportMyVODFollow(tempDataList, OperationType.ADD, userActionInfo);
					}

				} catch (StarAppException e) {
					// Messages "8" and "5" send the user to login; result stays null, so the
					// failure toast below still appears.
					if (e.getMessage().equals("8") || e.getMessage().equals("5")) {
						ActivityUtil.goActivity(mContext, LoginNewActivity.class);
					}
				}

				new ForeTask(true) {
					@Override
					public void onFore() {
						// result is null when the call threw. The failure toast then names the
						// action that was attempted, since isFollow was not flipped.
						if (result != null) {
							// 成功
							if (result.getCode().equals("0000") || result.getCode().equals("0")) {
								// Only codes "0000" and "0" count as success; any other code is
								// handed to ReportPersonalResultUtil.
								if (isFollow) {
									isFollow = false;
									Toast.makeText(mContext, getResources().getString(R.string.cacel_follow_succ),
											Toast.LENGTH_SHORT).show();
									mFollowSTV.setText(getResources().getString(R.string.follow));
									TextViewUtil.setTopIamgeNoSpacing(mContext, mFollowSTV,
											R.drawable.palyer_collect_unselected);
								} else {
									isFollow = true;
									Toast.makeText(mContext, getResources().getString(R.string.follow_succ),
											Toast.LENGTH_SHORT).show();
									mFollowSTV.setText(getResources().getString(R.string.already_follow));
									TextViewUtil.setTopIamgeNoSpacing(mContext, mFollowSTV,
											R.drawable.palyer_collect_selected);
								}
							} else {
								ReportPersonalResultUtil.reportPersonalResult(mContext, result);
							}
						} else {
							if (isFollow) {
								Toast.makeText(mContext, getResources().getString(R.string.cacel_follow_fail),
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(mContext, getResources().getString(R.string.follow_fail),
										Toast.LENGTH_SHORT).show();
							}
						}
					}
				};

			}
		});
		
		
	}
	
	
	/**
	 * 收藏/取消收藏点播
	 */
	private void reportMyVODCollection() {
		// Same flow as reportMyVODFollow, with isCollection choosing between VOD_COLLECTION and
		// its cancel, and the collect button updated on success.
		TVHelperServiceFactory.threadPoolUtil.poolExecute(new Runnable() {
			ReportPersonalResult result;

			@Override
			public void run() {
				SessionInfoResult sessionInfoResult = SessionInfoUtil.getSessionInfoResult((Activity) mContext);
				UserActionInfo userActionInfo = UserActionInfoUtil.getUserActionInfo((Activity) mContext, false);
				userActionInfo.setRouteUrl(routeUrl);
				userActionInfo.setRouteType(routeType);

				if (sessionInfoResult != null && !TextUtils.isEmpty(sessionInfoResult.getSessionID())) {
					userActionInfo.setSessionID(sessionInfoResult.getSessionID());
				}
				List<Content> tempContentCollectList = new ArrayList<Content>();
				tempContentCollectList.add(mContentDetail);
				try {
					UserInfo tempUserInfo = TVHelperServiceFactory.tvHelperServiceFactory.getSecurityManagerService()
							.checkLogin();
					if (tempUserInfo == null) {
						Intent intent = new Intent(mContext, LoginNewActivity.class);
						mContext.startActivity(intent);
						return;
					}
					// 不跳转
					if (isCollection) {
						userActionInfo.setOperationType(UserOperationType.CANCEL_VOD_COLLECTION);
						result = TVHelperServiceFactory.tvHelperServiceFactory.getPersonalManagerService()
								.reportMyVODCollection(tempContentCollectList, OperationType.DELETE, userActionInfo);
					} else {
						userActionInfo.setOperationType(UserOperationType.VOD_COLLECTION);
						result = TVHelperServiceFactory.tvHelperServiceFactory.getPersonalManagerService()
								.reportMyVODCollection(tempContentCollectList, OperationType.ADD, userActionInfo);
					}

				} catch (StarAppException e) {
					// As in the follow report, messages "8" and "5" lead to login and leave result
					// null.
					if (e.getMessage().equals("8") || e.getMessage().equals("5")) {
						ActivityUtil.goActivity(mContext, LoginNewActivity.class);
					}
				}

				new ForeTask(true) {
					@Override
					public void onFore() {
						if (result != null) {
							// 成功
							if (result.getCode().equals("0000") || result.getCode().equals("0")) {
								// The flag flips only here, after a success code, so a failed
								// request leaves the button and the next click's operation
								// unchanged.
								if (isCollection) {
									isCollection = false;
									Toast.makeText(mContext,
											getResources().getString(R.string.cancel_collect_succ),
											Toast.LENGTH_SHORT).show();
									mCollectSTV.setText(getResources().getString(R.string.collect));
									TextViewUtil.setTopIamgeNoSpacing(mContext, mCollectSTV,
											R.drawable.player_uncollect_new);
								} else {
									isCollection = true;

									Toast.makeText(mContext, getResources().getString(R.string.collect_succ),
											Toast.LENGTH_SHORT).show();
									mCollectSTV.setText(getResources().getString(R.string.already_collect));
									TextViewUtil.setTopIamgeNoSpacing(mContext, mCollectSTV,
											R.drawable.player_collect_new);
								}

							} else {
								// 其他
								ReportPersonalResultUtil.reportPersonalResult(mContext, result);
							}
						} else {
							if (isCollection) {
								Toast.makeText(mContext, getResources().getString(R.string.cancel_collect_fail),
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(mContext, getResources().getString(R.string.collect_fail),
										Toast.LENGTH_SHORT).show();
							}
						}
					}
				};

			}
		});
	}

	/**
	 * 选择节目
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is a grid index, so only the first 15 episodes can be picked here; it also
		// serves as the index into the full mDataList.
		mCurPlayPosition = position;
		if (mCurPlayPosition < mDataList.size()) {
			// This view is itself an observer of this logic, so it also receives the notification
			// and updates its own check mark.
			PopNotifyDetailEpisodeSelectedLogic.getInstance().firePopNotifyDetailEpisodeSelected(position);
			Content content = mDataList.get(mCurPlayPosition);
			// Picking an episode always starts it from the beginning.
			int lastPlayTime = 0;
			mPlayer.startVodPlayer(content, lastPlayTime, false);
			Log.v("hesheng", "-------------------PlayerVOdDetailView     onItemClick-------------------");
		}
	}

	private void openPlayerPicker() {
		// The picker gets the full list and the checked grid position, which is INVALID_POSITION
		// after clearChoices.
		PlayerMorePicker picker = new PlayerMorePicker(mContext, mParentView, fm, mDataList, mGridView.getCheckedItemPosition());
		picker.show();
	}

	/*
	 * 更换上下集时，将自动通知修改选集选中状态
	 */
	@Override
	public void onPopNotifyDetailEpisodeSelected(int position) {
		LogUtil.e("momocsdn", "onPopNotifyDetailEpisodeSelected： " + position);
		// Only the first SHOWDATA_MAX_VALUE episodes have grid cells; for a later one, such as
		// position 17, the check mark is cleared instead.
		if(position < SHOWDATA_MAX_VALUE){
			mGridView.setItemChecked(position, true);
			mAdapter.notifyDataSetChanged();
		}else{
			mGridView.clearChoices();
		}
	
	}

}
