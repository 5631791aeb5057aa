/*
 * Shows the signed-in user's live-channel collection in a pull-to-refresh list, with a
 * multi-select mode for deleting entries. Each pull gesture sets isRefreshAction and calls
 * getDataFromServer, which queries the collection on a pool thread. A ForeTask then loads the
 * result into mDataList, updates the title-bar status and notifies the one adapter that both the
 * normal list and the multi-select list share. Errors and empty results go to mEmptyView through
 * ListViewHint, and toasts are posted through MainUIHandler so pool-thread code can raise them.
 * Deletes are reported on a pool thread by isSynchronousUpSucc, and the user sees the outcome only
 * as a toast.
 */
package com.star.app.tvhelper.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.xutil.task.ForeTask;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.star.app.core.constants.ErrorCodeConstants;
import com.star.app.core.ui.handler.MainUIHandler;
import com.star.app.core.ui.view.StarTextView;
import com.star.app.tvhelper.activity.LoginNewActivity;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.domain.LiveContent;
import com.star.app.tvhelper.domain.dto.SessionInfoResult;
import com.star.app.tvhelper.domain.enums.UserOperationType;
import com.star.app.tvhelper.interfaces.ITitleRightStatus;
import com.star.app.tvhelper.statistic.UserActionInfoUtil;
import com.star.app.tvhelper.ui.shanxi.R;
import com.star.app.tvhelper.util.ActivityUtil;
import com.star.app.tvhelper.util.ColorUtil;
import com.star.app.tvhelper.util.ListViewHint;
import com.star.app.tvhelper.util.PlayerUtil;
import com.star.app.tvhelper.util.SessionInfoUtil;
import com.star.ott.up.model.dto.ReportPersonalResult;
import com.star.ott.up.model.dto.UserActionInfo;
import com.star.ott.up.model.enums.OperationType;

import java.util.ArrayList;
import java.util.List;

public class LiveCollectMultiSelectorListView extends UIMultiSelectorListView<LiveContent> implements PullToRefreshBase.OnRefreshListener2{

	/**
	 * Set to true by pull-down and to false by pull-up before each query. The UI step of
	 * getDataFromServer reads it.
	 */
	private boolean isRefreshAction = true;
	
	public LiveCollectMultiSelectorListView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}
	
	public LiveCollectMultiSelectorListView(Context context) {
		this(context,null);
	}
	
	public LiveCollectMultiSelectorListView(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}
	
	/**
	 * Creates the list and adapter that setAdapter later binds, so this must run before
	 * setAdapter.
	 */
	@Override
	protected void initData() {
		mDataList = new ArrayList<LiveContent>();
		mMultiSelectorAdapter = new liveCollectionAdapter();
	}
	
	/**
	 * The query asks for page 1 with Integer.MAX_VALUE items, so one call returns the whole
	 * collection. The UI step always runs after the try block, even after an exception, and then
	 * result is still null.
	 */
	protected void getDataFromServer() {
		
		TVHelperServiceFactory.threadPoolUtil.poolExecute(new Runnable() {
			
			List<LiveContent> result = null;
			@Override
			public void run() {
				try {
					// TODO 根据页数来判断，此处暂时写死
					result = TVHelperServiceFactory.tvHelperServiceFactory.getPersonalManagerService().queryMyLiveCollection(0, 1, Integer.MAX_VALUE);
				} catch (Exception e) {
					// The exception message selects the handling. "5" opens the login screen, "3"
					// and "2" show the NO_NETWORK and SERVER_ERROR hints with a toast, and
					// TOKEN_INVALIDATE shows a toast and opens LoginNewActivity. Any other message
					// is only logged.
					if ("5".equals(e.getMessage())) {
						// 没有登录
						goToLogInActivity();
					} else if("3".equals(e.getMessage())) {
						showErrorView(ErrorCodeConstants.NO_NETWORK);
						showSafeToast(mContext.getResources().getString(R.string.product_purchase_no_network));
					} else if("2".equals(e.getMessage())) {
						showErrorView(ErrorCodeConstants.SERVER_ERROR);
						showSafeToast(mContext.getResources().getString(R.string.product_purchase_server_error));
					} else if(String.valueOf(ErrorCodeConstants.TOKEN_INVALIDATE).equals(e.getMessage())) {
						new ForeTask(true) {
							@Override
							public void onFore() {
								Toast.makeText(mContext, getResources().getString(R.string.token_invalidate),Toast.LENGTH_SHORT).show();
							}
						};
						ActivityUtil.goActivity(mContext, LoginNewActivity.class);
					}
					Log.e("star", this.getClass().getSimpleName() + ":" + "initData   " + e.toString());
				}
				new ForeTask(true) {

					@Override
					public void onFore() {
						mPullToRefreshListView.onRefreshComplete();
						// Pull-down and pull-up take the same path here. The list is cleared and
						// refilled from the result, and the title-bar status is set to false while
						// data exists. An empty or null result sets it to true and shows the
						// no-data hint.
						if (result != null && result.size() > 0) {
							if(isRefreshAction) {
								mDataList.clear();
								mDataList.addAll(result);
								
								mTitleRightStatus.setTitleRightStatus(false);
							} else {
								mDataList.clear();
								mDataList.addAll(result);
								mTitleRightStatus.setTitleRightStatus(false);
							}
							
							mMultiSelectorAdapter.notifyDataSetChanged();
						} else {
							// 给TitleBar中的右边按钮设置可用
							mTitleRightStatus.setTitleRightStatus(true);
							// 显示提示信息 
							showErrorView(ErrorCodeConstants.REQUESTSUCCNODATA);
						}
					}
				};
			}
		});
	}
	
	/**
	 * 当用户没有登录的时候，跳到登录界面 
	 */
	private void goToLogInActivity() {
		// Casts mContext to Activity, so this view must live in an Activity. The flag extra and
		// request code 0 go to the login screen.
		Intent intent = new Intent(mContext, LoginNewActivity.class);
		intent.putExtra("isFromCloudCollectActivity", true);
		((Activity)mContext).startActivityForResult(intent, 0);
		showSafeToast(mContext.getResources().getString(R.string.product_purchase_not_login));
	}
	
	/**
	 * 显示出空View
	 * @param code
	 */
	private void showErrorView(final int code) {
		// Posted through MainUIHandler because getDataFromServer calls this from the pool thread.
		// The null listener gives the hint no retry action.
		MainUIHandler.handler().post(new Runnable() {
			
			@Override
			public void run() {
				new ListViewHint().showViewByException(mContext, mEmptyView, code, null);
			}
		});
	}
	
	@Override
	protected void setAdapter() {
		// This view registers itself as the refresh listener, which it can do because it
		// implements OnRefreshListener2. Both list views get the same adapter, so one
		// notifyDataSetChanged updates whichever list is visible.
		mPullToRefreshListView.setOnClickListener(this);
		mPullToRefreshListView.setOnRefreshListener(this);
		
		// 给删除页面的发赋值
		mMultiSelectorListView.setAdapter(mMultiSelectorAdapter);
		mPullToRefreshListView.setAdapter(mMultiSelectorAdapter);
	}
	
	@Override
	protected void setOnItemClickListener() {
		mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// The position is reduced by one before indexing mDataList, so position 1 opens
			// mDataList.get(0).
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long l) {
				// 选中的是LiveContent
				LiveContent liveContent = mDataList.get(position - 1);
				// TODO 此处是需要修改的地方
				String routeUrl = "1";
				Integer routeType = 2;
				// A null entry or status 0 gives a "not exist" toast instead of starting playback.
				// Otherwise preId is turned into a string and passed with routeUrl "1" and
				// routeType 2.
				if (liveContent == null || liveContent.getStatus() == 0) {
					showSafeToast(mContext.getResources().getString(R.string.main_mine_collection_not_exist));
				} else {
					PlayerUtil.startLivePlayer(mContext, liveContent, liveContent.getPreId() + "", false, routeUrl,routeType);
				}
			}
		});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		isRefreshAction = true;
		getDataFromServer();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		isRefreshAction = false;
		getDataFromServer();
	}
	
	/**
	 * View.isShown is true only when the view and all its ancestors are visible and attached, so a
	 * hidden parent also gives false.
	 */
	public boolean isMultiDeleteListViewShown() {
		return (mMultiSelectorListView != null) && mMultiSelectorListView.isShown();
	}
		
	@Override
	protected boolean isSynchronousUpSucc(final List<LiveContent> pDeleteItems) {
		// Builds the UserActionInfo on the pool thread and reports the selected items with
		// OperationType.DELETE.
		TVHelperServiceFactory.threadPoolUtil.poolExecute(new Runnable() {
			// This delete's own report, held on the runnable for the ForeTask below. It stays null
			// when the report throws.
			ReportPersonalResult isDeleteSuccess = null;
			
			@Override
			public void run() {
				// 上传用户行为
				SessionInfoResult sessionInfoResult = SessionInfoUtil.getSessionInfoResult((Activity)mContext);
				// Both helpers take mContext cast to Activity.
				UserActionInfo userActionInfo = UserActionInfoUtil.getUserActionInfo((Activity)mContext,false);
				// 这里也是需要改动的地方
				userActionInfo.setRouteUrl("1");
				userActionInfo.setRouteType(2);
				
				// The session ID is copied only when a session exists and its ID is not empty.
				// Otherwise the UserActionInfo keeps whatever the helper set.
				if(sessionInfoResult != null && !TextUtils.isEmpty(sessionInfoResult.getSessionID())) {
					userActionInfo.setSessionID(sessionInfoResult.getSessionID());
				}
				userActionInfo.setOperationType(UserOperationType.CANCEL_LIVE_COLLECTION);
				
				try {
					// 获取处理信息
					isDeleteSuccess = TVHelperServiceFactory.tvHelperServiceFactory.getPersonalManagerService().reportMyLiveCollection(pDeleteItems, OperationType.DELETE, userActionInfo);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				new ForeTask(true) {
					@Override
					public void onFore() {
						// 显示删除成功还是删除不成功
						if (isDeleteSuccess != null) {
							// Only the codes "0000" and "0" count as success. Any other code, or a
							// null report, shows the failure toast.
							if(isDeleteSuccess.getCode().equals("0000") || isDeleteSuccess.getCode().equals("0")) {
								Toast.makeText(mContext, mContext.getResources().getString(R.string.main_mine_collection_delete_sucess), Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(mContext, mContext.getResources().getString(R.string.main_mine_collection_delete_fail), Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(mContext, mContext.getResources().getString(R.string.main_mine_collection_delete_fail), Toast.LENGTH_SHORT).show();
						}
					}
				};
			}
		});
		// The report comes back on the pool thread after this returns, so no success is known yet;
		// the toast above tells the outcome.
		return false;
	}
	
	/**
	 *  做成安全的Toast
	 * @param message
	 */
	private void showSafeToast(final String message) {
		// Lets code on the pool thread show a toast by posting it through MainUIHandler.
		MainUIHandler.handler().post(new Runnable() {
			
			@Override
			public void run() {
				Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
			}
		});
		
	}
	
	/**
	 * 通过如下方法，给它传递TitleBar中的状态
	 * @param iTitleRightStatus
	 */
	public void setTitleRightStatusInterface(ITitleRightStatus iTitleRightStatus) {
		// Must be set before any query completes, because every completed getDataFromServer UI
		// step calls mTitleRightStatus.
		this.mTitleRightStatus = iTitleRightStatus; 
	}
	
	class liveCollectionAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Returns 0 when mDataList is null, so the list can render before initData has run.
			return mDataList != null ? mDataList.size() : 0; 
		}

		@Override
		public Object getItem(int pos) {
			return mDataList.get(pos);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewholder = null;
			if(convertView == null) {
				// A new row is inflated and its views are looked up only when no recycled view is
				// given. Recycled rows reuse the holder stored in the tag.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_collection_live_item, null);
				viewholder = new ViewHolder();
			
				viewholder.mCheckBox = (ImageView)convertView.findViewById(R.id.id_checkbox);
				viewholder.mChannelIcon = (ImageView)convertView.findViewById(R.id.iv_channel_icon);
				viewholder.mVipIcon = (ImageView)convertView.findViewById(R.id.iv_vip_icon);
				viewholder.mChannelName = (StarTextView)convertView.findViewById(R.id.stv_channel_name);
				viewholder.mCurrentEpg = (StarTextView)convertView.findViewById(R.id.stv_channel_desc);
				viewholder.mNextEpg = (StarTextView)convertView.findViewById(R.id.stv_channel_future_desc);
				viewholder.mRelativeParent = (RelativeLayout)convertView.findViewById(R.id.ll_image_parent);
				convertView.setTag(viewholder);
			} else {
				viewholder = (ViewHolder)convertView.getTag();
			}
			
			LiveContent item = mDataList.get(position);
			
			if(item != null && item.getName() != null) {
				viewholder.mChannelName.setText(item.getName());
			}

			// The first EPG entry is shown as the current programme and the second, when present,
			// as the next one. A missing entry leaves its text empty, not a recycled row's text.
			viewholder.mCurrentEpg.setText("");
			viewholder.mNextEpg.setText("");
			if(item.getLiveEpgs() != null) {
				if(item.getLiveEpgs().size() >= 2) {
					viewholder.mCurrentEpg.setText(mContext.getResources().getString(R.string.main_mine_live_collection_current_epg)+item.getLiveEpgs().get(0).getName());
					viewholder.mNextEpg.setText(mContext.getResources().getString(R.string.main_mine_live_collection_next_epg)+item.getLiveEpgs().get(1).getName());
				}else if(item.getLiveEpgs().size() >= 1) {
					viewholder.mCurrentEpg.setText(mContext.getResources().getString(R.string.main_mine_live_collection_current_epg)+item.getLiveEpgs().get(0).getName());
				}
			}
			
			// A poster's ready drawable is used first; only without one is the image loaded from
			// its URL. Without a poster the icon is cleared, not left from a recycled row.
			if(item.getPosters() != null && item.getPosters().size() > 0) {
				if(item.getPosters().get(0).getIcon() != null) {
					viewholder.mChannelIcon.setImageDrawable(item.getPosters().get(0).getIcon());
				} else {
					ImageLoader.getInstance().displayImage(item.getPosters().get(0).getImageURL(), viewholder.mChannelIcon);
				}
			} else {
				viewholder.mChannelIcon.setImageDrawable(null);
			}
			
			// isShowMultiSelectorLV decides for every row whether the delete checkbox is visible.
			if(isShowMultiSelectorLV) {
				viewholder.mCheckBox.setVisibility(View.VISIBLE);
			} else {
				viewholder.mCheckBox.setVisibility(View.GONE);
			}
			
			// The background colour depends only on the row position, so an entry's colour can
			// change when the list order changes.
			viewholder.mRelativeParent.setBackgroundColor(getResources().getColor(ColorUtil.getRandomColorResId(position)));
			return convertView;
		}
		
	}
	
	/**
	 * Holds the views found for one inflated row, so getView looks them up only once per row.
	 */
	class ViewHolder {
		ImageView mCheckBox;				// 是否需要删除
		RelativeLayout mRelativeParent;
		ImageView mChannelIcon;					// 频道图标
		ImageView mVipIcon;							// VIP图标
		StarTextView mChannelName;				// 频道名字
		StarTextView mCurrentEpg;					// 当前节目名字
		StarTextView mNextEpg;						// 后续节目
	}
}
