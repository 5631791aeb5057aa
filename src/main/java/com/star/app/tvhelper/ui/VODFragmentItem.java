/*
 * A paged VOD grid for one category with pull-down reload and pull-up load-more. Each request runs
 * on a pool thread for one page of up to twelve items, then a ForeTask updates the shared list,
 * the adapter and the loading or error hint. The page counter and refresh mode are set by the pull
 * gesture before the query, and they decide whether results replace or extend the list.
 */
package com.star.app.tvhelper.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.xutil.task.ForeTask;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.star.app.core.constants.ErrorCodeConstants;
import com.star.app.tvhelper.activity.LoginNewActivity;
import com.star.app.tvhelper.adapter.VODGridViewAdapter;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.domain.Category;
import com.star.app.tvhelper.domain.Content;
import com.star.app.tvhelper.domain.UserInfo;
import com.star.app.tvhelper.ui.shanxi.R;
import com.star.app.tvhelper.util.ListViewHint;
import com.star.app.tvhelper.util.PlayerUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on the "contentList" and "sumCategory" arguments; a missing list starts empty.
 */
public class VODFragmentItem extends BaseFragment{
	
	//每页点播内容个数
	private static final int SIZEOFEACHPAGE = 12;
	
	private PullToRefreshGridView mPullToRefreshGridView;
	private  Context mContext;
	
	// 当前页数
	private int currentPageCount;
	// 总页面数
	private int totalPageCount;
	
	/**
	 * True means the next result replaces the list; false means it is appended as another page.
	 */
	private boolean isRefreshAction = true;
	//点播界面列表框的对应的类别的内容集合
	private List<Content> mVODContentList;
	
	private VODGridViewAdapter mVODGridViewAdapter;
	private View loadingView;
	private ListViewHint listViewHint;

	private Category mSumCategory;
	
	private boolean isException = false;
	/**
	 * Set after the first non-null result. After that, refresh only stores the new category and
	 * leaves the next query to a pull gesture.
	 */
	private boolean isGetDataFromUp = false;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		View root = inflater.inflate(R.layout.fragment_vod_item, null);
		initView(root);

		return root;
	}
	private void initView(View root){
		mPullToRefreshGridView = (PullToRefreshGridView) root.findViewById(R.id.vod_content_pull_refresh_list);
		mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);  // 既设置上拉，又设置下拉
		mPullToRefreshGridView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.poll_refresh_down_loadmore));                              
		mPullToRefreshGridView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.poll_refresh_down_refreshing));
		mPullToRefreshGridView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.poll_refresh_down_release));
		mPullToRefreshGridView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
		
		loadingView = View.inflate(mContext, R.layout.common_net_request_prompt, null);
		
		listViewHint = new ListViewHint();
		listViewHint.showViewByException(mContext, loadingView, ErrorCodeConstants.REQUESTINGNETWORK, null);
		mPullToRefreshGridView.setEmptyView(loadingView);
		
		mVODContentList = (ArrayList<Content>)getArguments().getSerializable("contentList");
		mSumCategory = (Category)getArguments().getSerializable("sumCategory");
		if (mVODContentList == null) {
			mVODContentList = new ArrayList<Content>();
		}
		
		// The adapter gets the same list instance that queries later clear and append to, and
		// refresh is then called with that same list.
		mVODGridViewAdapter = new VODGridViewAdapter(mContext, mVODContentList);
		mPullToRefreshGridView.setAdapter(mVODGridViewAdapter);
		mPullToRefreshGridView.setOnItemClickListener(onItemClickListener);
		
		mPullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				isRefreshAction = true;
				// A pull-down always restarts at page 0. A pull-up asks for the next page, for
				// example page 2 becomes page 3.
				currentPageCount = 0;
				queryVODListFromUp();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				isRefreshAction = false;
				currentPageCount++;
				queryVODListFromUp();
			}
		});
	}
	
	public void refresh(Category category) {
		mSumCategory = category;
		if (!isGetDataFromUp) {
			queryVODListFromUp();
		}
	}

	/**
	 * Uses the page number and mode as set before the call. A retry tap repeats the same request.
	 */
	private void queryVODListFromUp() {
		listViewHint.showViewByException(mContext, loadingView, ErrorCodeConstants.REQUESTINGNETWORK, null);
		TVHelperServiceFactory.threadPoolUtil.poolExecute(new Runnable() {
			List<Content> result;
			@Override
			public void run() {
				isException = false;
				try {
						result = TVHelperServiceFactory.tvHelperServiceFactory
								.getVodService()
								.getVODContent(
										mSumCategory,
										currentPageCount,
										1,
										SIZEOFEACHPAGE);

				} catch (Exception e) {
					// The exception message is read as the numeric error code for the hint. result
					// stays null, so the ForeTask takes the null branch, and isException keeps the
					// no-data hint from replacing this error hint.
					isException = true;
					showViewByException(Integer.parseInt(e.getMessage()));
				}

				// 数据回显到View
				new ForeTask(true) {

					@Override
					public void onFore() {
						mPullToRefreshGridView.onRefreshComplete();
						// A pull-up that brought no page asks for the same page next time.
						if (!isRefreshAction && (result == null || result.size() == 0)) {
							// For example, a pull-up from page 2 to page 3 that returns nothing
							// sets the counter back to 2.
							currentPageCount--;
						}
						if (result != null) {
							isGetDataFromUp = true;
							if (result.size() == 0) {
								// An empty page leaves the list as it is and shows the no-data
								// hint, even when earlier pages are displayed.
								showViewByException(ErrorCodeConstants.REQUESTSUCCNODATA);
							} else {
								if (isRefreshAction) {
									Log.v("vodtest","点播获取数据刷新界面" + isRefreshAction);
									mVODContentList.clear();
									mVODContentList.addAll(result);
								}else{
									mVODContentList.addAll(result);
								}
								
								mPullToRefreshGridView.post(new Runnable() {
									@Override
									public void run() {
										// Posted to the grid so the adapter refresh runs after the
										// current view work finishes.
										mVODGridViewAdapter.refresh(mVODContentList);
									}
								});
								
							}
						} else {
							if(!isException){
								showViewByException(ErrorCodeConstants.REQUESTSUCCNODATA);
							}
					}

					}
				};

			}
		});
		
	}

	/**
	 * Every hint it shows gets a retry click that reruns the query.
	 */
	private void showViewByException(final int pCode){
		new ForeTask(true) {

			@Override
			public void onFore() {
				listViewHint.showViewByException(mContext,loadingView, pCode, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						queryVODListFromUp();
					}
				});
			}
		};
	}
	
	/*********************************** 内部类, 内部接口 ***********************************/
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
			//vip内容需要先登录
			Content c = mVODContentList.get(position);
			// VIP items need a logged-in user. Without one, the login screen opens and nothing
			// plays, so the user must tap again after logging in.
			if(c.getVip()){
				UserInfo info = TVHelperServiceFactory.tvHelperServiceFactory.getSecurityManagerService().checkLogin();
				if(info == null){
					Intent intent = new Intent(mContext, LoginNewActivity.class);
					mContext.startActivity(intent);
				}else{
					// The page id is the category's preId turned into a string, and needs a
					// non-null mSumCategory.
					String sumcategoryPageId = "" + mSumCategory.getPreId();
					String knownVia = "";
					Integer routeType = 0;
					PlayerUtil.startVodPlayer(mContext, mVODContentList.get(position), knownVia, false,sumcategoryPageId,routeType);
				}
			}else{
				String sumcategoryPageId = "" + mSumCategory.getPreId();
				String knownVia = "";
				Integer routeType = 0;
				PlayerUtil.startVodPlayer(mContext, mVODContentList.get(position), knownVia, false,sumcategoryPageId,routeType);
			}

		}
	};
	
}
