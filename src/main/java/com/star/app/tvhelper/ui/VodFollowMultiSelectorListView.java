/*
 * Shows the user's followed video-on-demand items in a pull-to-refresh list that can switch into a
 * multi-select delete mode. getDataFromServer runs the query on the shared thread pool and routes
 * a failure to the login screen, an error hint or a toast. It then hands the result to a ForeTask
 * that refills mDataList and notifies VODFollowAdapter, which both list views share. Pulling down
 * and pulling up both just refetch. Deletions arrive through isSynchronousUpSucc, which reports
 * them on the pool thread and toasts the outcome, while showErrorView and showSafeToast post to
 * the main handler so the worker thread can call them.
 */
package com.star.app.tvhelper.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;
import android.xutil.task.ForeTask;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.star.app.core.constants.ErrorCodeConstants;
import com.star.app.core.ui.handler.MainUIHandler;
import com.star.app.core.ui.view.StarTextView;
import com.star.app.tvhelper.activity.LoginNewActivity;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.domain.Content;
import com.star.app.tvhelper.domain.dto.SessionInfoResult;
import com.star.app.tvhelper.domain.enums.UserOperationType;
import com.star.app.tvhelper.interfaces.ITitleRightStatus;
import com.star.app.tvhelper.statistic.UserActionInfoUtil;
import com.star.app.tvhelper.ui.shanxi.R;
import com.star.app.tvhelper.util.ActivityUtil;
import com.star.app.tvhelper.util.ListViewHint;
import com.star.app.tvhelper.util.PlayerUtil;
import com.star.app.tvhelper.util.SessionInfoUtil;
import com.star.ott.up.model.dto.ReportPersonalResult;
import com.star.ott.up.model.dto.UserActionInfo;
import com.star.ott.up.model.enums.OperationType;

import java.util.ArrayList;
import java.util.List;

public class VodFollowMultiSelectorListView extends UIMultiSelectorListView<Content> implements
		PullToRefreshBase.OnRefreshListener2 {
	
	/**
	 * Set by the pull callbacks before each fetch to record its direction; the result handling
	 * branches on it, though both branches replace the list in the same way.
	 */
	private boolean isRefreshAction = true;
	
	public VodFollowMultiSelectorListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public VodFollowMultiSelectorListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public VodFollowMultiSelectorListView(Context context) {
		super(context);
	}
	
	@Override
	protected void initData() {
		// The adapter reads mDataList directly, so later updates must clear and refill this same
		// list instead of assigning a new one.
		mDataList = new ArrayList<Content>();
		mMultiSelectorAdapter = new VODFollowAdapter();
	}
	
	/* 取节目收藏数据 */
	public void getDataFromServer() {
		
		// The query blocks, so it runs on the pool; view work after it is handed to ForeTask or
		// MainUIHandler.
		TVHelperServiceFactory.threadPoolUtil.poolExecute(new Runnable() {
			
			// Held on the runnable so the ForeTask below can read it; it stays null when the query
			// throws.
			List<Content> result = null;
			
			@Override
			public void run() {
				try {
					result = TVHelperServiceFactory.tvHelperServiceFactory.getPersonalManagerService().queryMyVODFollow(0,
							1,
							Integer.MAX_VALUE);
				}
				catch (Exception e) {
					// Failures are told apart only by the exception's message text; a message that
					// matches none of the checks, null included, falls to the server-error branch.
					if ("5".equals(e.getMessage())) {
						goToLogInActivity();
					}
					else if ("3".equals(e.getMessage())) {
						showErrorView(ErrorCodeConstants.NO_NETWORK);
						showSafeToast(mContext.getResources().getString(
								R.string.product_purchase_no_network));
					}
					else if (String.valueOf(ErrorCodeConstants.TOKEN_INVALIDATE).equals(e.getMessage())) {
						new ForeTask(true){
							@Override
							public void onFore(){
								Toast.makeText(mContext, 
										getResources().getString(R.string.token_invalidate), 
										Toast.LENGTH_SHORT).show();
							}
						} ;
						ActivityUtil.goActivity(mContext, LoginNewActivity.class);
					}
					else {
						showErrorView(ErrorCodeConstants.SERVER_ERROR);
						showSafeToast(mContext.getResources().getString(
								R.string.product_purchase_server_error));
					}
					Log.e("star", getClass().getSimpleName() + ":initData   "
							+ e.toString());
				}
				
				// Runs after a failure as well: result is then null, so the else branch also posts
				// the no-data hint and sets the title status to true.
				new ForeTask(true) {
					@Override
					public void onFore() {
						// Ends the pull animation in every case, including errors and empty
						// results.
						mPullToRefreshListView.onRefreshComplete();
						// A null result and an empty list take the same path; mTitleRightStatus is
						// called without a null check, so setTitleRightStatusInterface must have
						// run before any fetch finishes.
						if(result != null && result.size()>0){
							if(isRefreshAction){
									mDataList.clear();
									mDataList.addAll(result);
									mTitleRightStatus.setTitleRightStatus(false);
								
							}else{
								mDataList.clear();
								mDataList.addAll(result);
								mTitleRightStatus.setTitleRightStatus(false);
							}
							// Both list views share this adapter, so one notify refreshes both.
							mMultiSelectorAdapter.notifyDataSetChanged();
						}else{
							mTitleRightStatus.setTitleRightStatus(true);
							showErrorView(ErrorCodeConstants.REQUESTSUCCNODATA);
							
						}
					}
				};
			}
			
		});
	}
	
	private void goToLogInActivity() {
		// mContext is cast to Activity for startActivityForResult with request code 0, so this
		// view must live in an Activity or the cast throws ClassCastException.
		Intent intent = new Intent(mContext, LoginNewActivity.class);
		intent.putExtra("isFromVodHistoryActivity", true);
		((Activity) mContext).startActivityForResult(intent, 0);
		showSafeToast(mContext.getResources().getString(
				R.string.product_purchase_not_login));
	}
	
	private void showErrorView(final int errorCode) {
		// Posting to the main handler lets the pool thread call this safely.
		MainUIHandler.handler().post(new Runnable() {
			
			@Override
			public void run() {
				new ListViewHint().showViewByException(mContext, mEmptyView, errorCode,
						null);
			}
		});
	}
	
	private void showSafeToast(final String toast) {
		// Same posting as showErrorView, so the catch block can toast from the worker thread.
		MainUIHandler.handler().post(new Runnable() {
			public void run() {
				Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
			}
		});
		
	}
	
	@Override
	protected void setAdapter() {
		// One adapter feeds both the multi-select list and the pull-to-refresh list, so both
		// always show the same mDataList.
		mMultiSelectorListView.setAdapter(mMultiSelectorAdapter);
		mPullToRefreshListView.setAdapter(mMultiSelectorAdapter);
		// This view handles both pull directions through onPullDownToRefresh and
		// onPullUpToRefresh.
		mPullToRefreshListView.setOnRefreshListener(this);
	}
	
	@Override
	protected void setOnItemClickListener() {
		mPullToRefreshListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						String routeUrl = "3";
						Integer routeType = 2;
						// The click position runs one ahead of mDataList, so tapping the row at
						// position 1 reads index 0.
						Content tempContent = mDataList.get(position -1);
						// A null item or one with status 0 only gets the not-exist toast; any
						// other status opens the player.
						if((tempContent != null) && (tempContent.getStatus() != 0)){
							PlayerUtil.startVodPlayer(mContext, tempContent, null, false,
									routeUrl, routeType);
						}else{
							showSafeToast(mContext.getResources().getString(
									R.string.main_mine_collection_not_exist));
							
						}
						
					}
				});
		
	}
	
	/**
	 * Rows map one to one onto mDataList entries, and the row id is simply the position.
	 */
	class VODFollowAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			return mDataList.size();
		}
		
		@Override
		public Object getItem(int position) {
			return mDataList.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A new row view gets a ViewHolder stored in its tag; a recycled one reuses it, which
			// avoids calling findViewById again.
			if (view == null) {
				viewHolder = new ViewHolder();
				view = View.inflate(mContext,
						R.layout.fragment_collection_vod_item, null);
				
				viewHolder.mCheckbox = (ImageView) view
						.findViewById(R.id.id_checkbox);
				viewHolder.mVodPoster = (ImageView) view
						.findViewById(R.id.icon_iv);
				viewHolder.mVodTitle = (StarTextView) view
						.findViewById(R.id.title_stv);
				viewHolder.mVodDescription = (StarTextView) view
						.findViewById(R.id.desc_stv);
				view.setTag(viewHolder);
			}
			else {
				viewHolder = (ViewHolder) view.getTag();
			}
			// 根据position得到列表中对应位置的数据
			
			Content item = mDataList.get(position);
			viewHolder.mVodTitle.setText(item.getName());
			viewHolder.mVodDescription.setText(item.getDescription());
			// Only the first poster is used; a missing poster list or URL sets the default image,
			// which also clears any picture left on a recycled row.
			if (item.getPosters() != null && item.getPosters().size() > 0) {
				if (item.getPosters().get(0).getImageURL() != null)
					ImageLoader.getInstance().displayImage(
							item.getPosters().get(0).getImageURL(),
							viewHolder.mVodPoster);
				else
					viewHolder.mVodPoster.setImageDrawable(mContext
							.getResources().getDrawable(
									R.drawable.vod_image_default));
			}
			else {
				viewHolder.mVodPoster.setImageDrawable(mContext.getResources()
						.getDrawable(R.drawable.vod_image_default));
			}
			
			// isShowMultiSelectorLV decides per row whether the checkbox shows; GONE lets the row
			// lay out without its space.
			if (isShowMultiSelectorLV) {
				
				viewHolder.mCheckbox.setVisibility(View.VISIBLE);
			}
			else {
				viewHolder.mCheckbox.setVisibility(View.GONE);
			}
			
			return view;
		}
		
		/* 定义item的内部控件 */
		class ViewHolder {
			ImageView mCheckbox;
			ImageView mVodPoster;
			StarTextView mVodTitle;
			StarTextView mVodDescription;
		}
		
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		isRefreshAction  = true;
		getDataFromServer();
		
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		isRefreshAction = false;
		getDataFromServer();
	}
	
	public void setTitleRightStatusInterface(ITitleRightStatus iTitleRightStatus){
		mTitleRightStatus = iTitleRightStatus;
	}

	public boolean isMultiDeleteListViewShown() {
		
		// isShown is true only when the container and all its ancestors are visible and attached
		// to a window.
		return mMultiSelectorListViewContainer.isShown();
	}
	
	public void setMultiDeleteListViewVisiability(boolean isShow){
		if (isShow) {
			mMultiSelectorListViewContainer.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE hides the container but keeps its layout space.
			mMultiSelectorListViewContainer.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	protected boolean isSynchronousUpSucc(final List<Content> pDeleteItems){
		// The delete report is a network call, so it runs on the pool and the caller learns the
		// outcome only from the toast.
		TVHelperServiceFactory.threadPoolUtil.poolExecute(new Runnable() {
			// This delete's own report, held on the runnable for the ForeTask below. It stays null
			// when the report throws.
			ReportPersonalResult isDeleteSuccess = null;

			@Override
			public void run() {
				
				// The session ID is copied onto the action only when it is non-empty.
				SessionInfoResult sessionInfoResult = SessionInfoUtil
				
						.getSessionInfoResult((Activity) mContext);
				UserActionInfo userActionInfo = UserActionInfoUtil
						.getUserActionInfo((Activity) mContext, false);
				// These fixed route values and CANCEL_FOLLOW mark the action sent with the delete
				// report.
				userActionInfo.setRouteUrl("1");
				userActionInfo.setRouteType(2);
				
				if (sessionInfoResult != null
						&& !TextUtils.isEmpty(sessionInfoResult.getSessionID())) {
					userActionInfo.setSessionID(sessionInfoResult.getSessionID());
				}
				
				userActionInfo.setOperationType(UserOperationType.CANCEL_FOLLOW);
				
				
				try {
					isDeleteSuccess = TVHelperServiceFactory.tvHelperServiceFactory
							.getPersonalManagerService().reportMyVODFollow(pDeleteItems,
									OperationType.DELETE, userActionInfo);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				
				
				new ForeTask(true) {
					@Override
					public void onFore() {
						if(isDeleteSuccess != null){
							// Only the codes "0000" and "0" count as success; any other code, or a
							// null result after an exception, toasts failure.
							if(isDeleteSuccess.getCode().equals("0000") || isDeleteSuccess.getCode().equals("0")){
								Toast.makeText(mContext, mContext.getResources().getString(R.string.main_mine_collection_delete_sucess),
										Toast.LENGTH_SHORT).show();
							}else{
								Toast.makeText(mContext, mContext.getResources().getString(R.string.main_mine_collection_delete_fail),
										Toast.LENGTH_SHORT).show();
							}
						}else{
							Toast.makeText(mContext, mContext.getResources().getString(R.string.main_mine_collection_delete_fail),
									Toast.LENGTH_SHORT).show();					
						}
					}

				};
			}
		});
		
		// The report comes back on the pool thread after this returns, so no success is known yet;
		// the toast above tells the outcome.
		return false;
	}
}
