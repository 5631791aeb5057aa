/*
 * Shows the live channels of one Category in a pull-to-refresh list inside a fragment. The first
 * list comes from the arguments "liveFragmentList" and "sumCategory". Pull gestures,
 * refresh(Category) and the hint's retry click run queryLiveContentFromUp, which loads channels on
 * a pool thread and updates the list in a ForeTask. mShowExceptionView is the list's empty view,
 * and ListViewHint switches it between requesting, error and no-data states. isRefreshAction,
 * currentPageCount and isException are shared between the UI callbacks and the worker.
 */
package com.star.app.tvhelper.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.xutil.task.ForeTask;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.star.app.core.constants.ErrorCodeConstants;
import com.star.app.core.exception.StarAppException;
import com.star.app.core.util.ParseJackson;
import com.star.app.tvhelper.adapter.LiveFragmentItemAdapter;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.domain.Category;
import com.star.app.tvhelper.domain.LiveContent;
import com.star.app.tvhelper.ui.shanxi.R;
import com.star.app.tvhelper.util.ListViewHint;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播子fragment
 *
 */
public class LiveFragmentItem extends BaseFragment{

	private int mFragmentPositon = 0;
	
	private Context mContext;
	private ListViewHint listViewHint; 
	private PullToRefreshListView mPullToRefreshListView;
	private List<LiveContent> mLiveContentList;
	private LiveFragmentItemAdapter mContentAdapter;
	private Category mSumCategory;
	private View mShowExceptionView;
	
	private boolean isException = false;
	
	/**
	 * Reset to 0 by pull-down and raised by one on pull-up. It is passed to getLiveChannel as the
	 * page number.
	 */
	private int currentPageCount= 0;
	private int totalPageCount;
	/**
	 * Integer.MAX_VALUE makes one page hold every channel of the category.
	 */
	private static final int SIZEOFEACHPAGE = Integer.MAX_VALUE;
	private boolean isRefreshAction = true;
	
	public void setFragmentPositon(int positon) {
		mFragmentPositon = positon;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		View rootView = inflater.inflate(R.layout.fragment_live_item, null);
		initView(rootView);
		// getArguments() must be set, but a missing channel list is replaced with an empty one in
		// setListAdapter.
		mLiveContentList = (ArrayList<LiveContent>) getArguments().getSerializable("liveFragmentList");
		mSumCategory = (Category) getArguments().getSerializable("sumCategory");
		
		setListAdapter();	
		return rootView;
	}

	private void initView(View rootView) {
		mPullToRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.vod_content_pull_refresh_list);
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listViewHint = new ListViewHint();
		// The hint starts in the requesting state and is set as the list's empty view, so it shows
		// whenever the list has no rows.
		mShowExceptionView =((LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.common_net_request_prompt, null));
		listViewHint.showViewByException(mContext,
					mShowExceptionView, ErrorCodeConstants.REQUESTINGNETWORK, null);
		mPullToRefreshListView.setEmptyView(mShowExceptionView);
		mPullToRefreshListView
		.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				queryLiveContentFromUp();				
				isRefreshAction = true;				
				currentPageCount = 0;
			}

			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				queryLiveContentFromUp();	
				isRefreshAction = false;				
				currentPageCount++;
			}
		});			
	}
	
	private void setListAdapter() {
		if (mLiveContentList == null) {
			mLiveContentList = new ArrayList<LiveContent>();
		}
		mContentAdapter = new LiveFragmentItemAdapter(mContext, mLiveContentList, mSumCategory);
		mPullToRefreshListView.setAdapter(mContentAdapter);
	}
	
	private void queryLiveContentFromUp() {

		listViewHint.showViewByException(mContext,
				mShowExceptionView, ErrorCodeConstants.REQUESTINGNETWORK, null);
		TVHelperServiceFactory.threadPoolUtil.poolExecute(new Runnable() {
			List<LiveContent> result = null;
			@Override
			public void run() {
				// Cleared at the start of each query so that an earlier error does not hide this
				// query's no-data hint.
				isException = false;
				try {
					Log.v("liveDebug", "获取直播频道");
					result = TVHelperServiceFactory.tvHelperServiceFactory.getLiveService().getLiveChannel(
							mSumCategory, currentPageCount, 1, SIZEOFEACHPAGE);
				} catch (StarAppException e) {
					// isException keeps the no-data hint of this query from covering the error view.
					isException = true;
					// The exception message is parsed as the integer error code that the hint
					// displays.
					showViewByException(Integer.parseInt(e.getMessage()));
				}
				
				new ForeTask(true) {

					@Override
					public void onFore() {
						if (result != null && result.size() > 0) {
							// A refresh replaces the list, and a load-more appends the result to
							// it.
							if (isRefreshAction) {
								mLiveContentList.clear();
								mLiveContentList.addAll(result);
							} else {
								mLiveContentList.addAll(result);
							}
							
							mPullToRefreshListView.post(new Runnable() {
								@Override
								public void run() {
									mContentAdapter.refresh(mLiveContentList, mSumCategory);
								}
							});
						} else {
							// A refresh that found no channels empties the list, so the hint shows
							// as its empty view.
							if (result != null && isRefreshAction) {
								mLiveContentList.clear();
								mContentAdapter.refresh(mLiveContentList, mSumCategory);
							}
							if (!isException) { // 有异常则不需要显示服务返回正常但是没数据的info信息
								showViewByException(ErrorCodeConstants.REQUESTSUCCNODATA);
							}
						}
						// Called on every outcome, so the pull indicator stops even after an error
						// or an empty result.
						mPullToRefreshListView.onRefreshComplete();
					}
				};
			}
		});
	}
	
	/**
	 *  显示异常view
	 * @param pCode
	 */
	private void showViewByException(final int pCode) {
		// Wrapped in ForeTask so the worker thread can call it. The retry click reruns the query
		// with the current category.
		new ForeTask(true) {
			@Override
			public void onFore() {
				listViewHint.showViewByException(mContext,
						mShowExceptionView, pCode, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// 重新获取数据
								queryLiveContentFromUp();
							}
						});
			}
		};
	}
	
	/**
	 * 按新的分类重新查询并刷新
	 */
	public void refresh(Category pSumCategory) {
		// Only the category changes; currentPageCount and isRefreshAction keep their last values
		// for the new query.
		mSumCategory = pSumCategory;
		queryLiveContentFromUp();
	}
	
	/**
	 * 用传入的数据刷新Adapter
	 */
	public void refresh(Category pSumCategory,
			List<LiveContent> pLiveContentList) {
		// The given list goes straight to the adapter and mLiveContentList is left unchanged. The
		// adapter is created on first use, and a null or empty list shows the no-data hint
		// instead.
		mSumCategory = pSumCategory;
		Log.v("cascadeDebug", "这是级联查询的数据---" + ParseJackson.parseObjectToLightString(pLiveContentList));
		if (pLiveContentList != null && pLiveContentList.size() > 0) {
			if (mContentAdapter == null) {
				setListAdapter();
			}
			mContentAdapter.refresh(pLiveContentList, mSumCategory);
		} else {
			showViewByException(ErrorCodeConstants.REQUESTSUCCNODATA);
		}
	}
	
}
