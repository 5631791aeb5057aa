/*
 * Shows live categories as swipeable tab pages, each a LiveFragmentItem. refresh fetches category
 * and channel data on a pool thread when none is held, or otherwise only applies a one-time "go to
 * first tab" flag from shared preferences. The fetched result, kept in mCascadeLiveCatAndChn, is
 * shared between the worker thread and a ForeTask callback, which either shows the hint panel or
 * rebuilds the pages. Page 0 gets its contents up front. Every other page loads the first time it
 * is selected, tracked in mChaClickedPosition. Tapping the hint panel repeats the fetch.
 */
package com.star.app.tvhelper.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.xutil.Singlton;
import android.xutil.task.ForeTask;

import com.star.app.tvhelper.adapter.FragmentPageAdapter;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.domain.CascadeLiveCatAndChn;
import com.star.app.tvhelper.domain.Category;
import com.star.app.tvhelper.ui.shanxi.R;
import com.star.app.tvhelper.variable.MainTabVariable;
import com.viewpagerindicator.NoLineTabPagerIndicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播主页界面
 */
public class MainLiveFragment extends BaseFragment implements
		ViewPager.OnPageChangeListener {

	private FragmentManager fm = null;
	private TextView mTitleCenter;
	private List<Category> mLiveCategoryDataList = null;
	private NoLineTabPagerIndicator mIndicator;
	private ViewPager mViewPager;
	private FragmentPageAdapter mViewPageAdapter;
	private List<Fragment> fragments;
	private SparseBooleanArray mChaClickedPosition;
	private Context mContext;
	private CascadeLiveCatAndChn mCascadeLiveCatAndChn;
	private LinearLayout viewpagerParentLL, nonDataLL;
	private boolean isNoDataButLeaveThisPage = false;
	private boolean isException = false;// 获取数据是否异常
	private int curTabPostion = 0;
	public MainLiveFragment() {
	}

	/**
	 * Returns the instance that Singlton keeps for this class, rather than a new fragment.
	 */
	public static MainLiveFragment getInstance() {
		return Singlton.getInstance(MainLiveFragment.class);
	}

	@Override
	public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer,
			Bundle pSavedInstanceState) {
		mContext = getActivity();
		View view = pInflater.inflate(R.layout.main_live_fragment, null);
		initView(view);
		initData();
		// A view made again after the data came gets its pages from that data at once.
		if (mCascadeLiveCatAndChn != null) {
			setLiveFragmentUI();
		}
		refresh();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.v("LiveRefresh", "getLiveCategoryAndChn() onResume");
	}
	
	private void setTab(){
		// The flag is read once and then always cleared below, so a single "see more" jump resets
		// the tab at most once.
		boolean isFromHomeActivityClickLiveMore=TVHelperServiceFactory.sp.getBoolean("isFromHomeActivityClickLiveMore", false);
		if(isFromHomeActivityClickLiveMore){
			// Also changes the tab that a later rebuild in setLiveFragmentUI selects.
			curTabPostion=0;
			if (mLiveCategoryDataList != null && mLiveCategoryDataList.size() > 0) {
				mViewPager.setCurrentItem(curTabPostion);
			}
		}
		TVHelperServiceFactory.sp.edit().putBoolean("isFromHomeActivityClickLiveMore", false).commit();
	}

	private void initView(View pView) {
		viewpagerParentLL = (LinearLayout) pView.findViewById(R.id.viewpager_parent);
		nonDataLL = (LinearLayout) pView.findViewById(R.id.non_fl);
		viewpagerParentLL.setVisibility(View.GONE);
		nonDataLL.setVisibility(View.VISIBLE);
		TextView titleLeft = (TextView) pView.findViewById(R.id.tv_title_left);
		titleLeft.setCompoundDrawables(null, null, null, null);
		titleLeft.setText(getString(R.string.title_left_to_show));
		titleLeft.setPadding(0, 0, 0, 0);
		titleLeft.setVisibility(View.INVISIBLE);
		mTitleCenter = (TextView) pView.findViewById(R.id.tv_title_center);
		mTitleCenter.setText(getString(R.string.main_live_btn));
		mIndicator = (NoLineTabPagerIndicator) pView.findViewById(R.id.id_indicator);
		mViewPager = (ViewPager) pView.findViewById(R.id.id_viewpager);
		// Keeps up to three pages on each side of the current one alive, so already-loaded pages
		// keep their state while swiping.
		mViewPager.setOffscreenPageLimit(3);

	}

	/**
	 * Without held data it fetches; with data it only applies the tab flag and does not fetch
	 * again.
	 */
	public void refresh() {
		if (mCascadeLiveCatAndChn == null) {
			getLiveCategoryAndChn();
			Log.v("LiveRefresh", "MainLiveFragment 数据为空，重新获取");
		} else {
			setTab();
			Log.v("LiveRefresh", "MainLiveFragment 有数据，再次刷新");			
		}
	}

	private void initData() {
		mChaClickedPosition = new SparseBooleanArray();
		// Page 0 is marked as already loaded because it gets its contents through its arguments,
		// so onPageSelected skips it.
		mChaClickedPosition.put(0, true);
		fragments = new ArrayList<Fragment>();
		mLiveCategoryDataList = new ArrayList<Category>();
		fm = getChildFragmentManager();
		// The adapter starts with these empty lists; setLiveFragmentUI later passes the real ones
		// through refresh.
		mViewPageAdapter = new FragmentPageAdapter(fragments,mLiveCategoryDataList, fm);
		mViewPager.setOnPageChangeListener(this);
		mIndicator.setOnPageChangeListener(this);
		mViewPager.setAdapter(mViewPageAdapter);
		mIndicator.setViewPager(mViewPager);
		mIndicator.notifyDataSetChanged();
		nonDataLL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View pV) {
				getLiveCategoryAndChn();
			}
		});
	}

	private void getLiveCategoryAndChn() {
		nonDataLL.findViewById(R.id.loding_hint).setVisibility(View.VISIBLE);
		nonDataLL.findViewById(R.id.after_loding_hint_layout).setVisibility(View.GONE);
		// Cleared before each attempt so an earlier failure does not mislabel a later empty
		// result.
		isException = false;
		TVHelperServiceFactory.threadPoolUtil.poolExecute(new Runnable() {
			public void run() {
				try {
					Log.v("LiveLog", "获取直播数据");
					mCascadeLiveCatAndChn = TVHelperServiceFactory.tvHelperServiceFactory.getLiveService().getLiveCategoryAndChn(0,1,Integer.MAX_VALUE);
				} catch (Exception e) {
					// On failure the field keeps its earlier value, which is null on a first load,
					// so the failure hint is shown.
					isException = true;
				}
				// The UI update is queued whether or not the call succeeded, so the loading hint
				// is always replaced.
				new ForeTask(true) {
					public void onFore() {
						Log.v("LiveLog", "获取直播数据更新界面");
						setLiveFragmentUI();
					}
				};
			}
		});
	}

	private void setLiveFragmentUI() {
		MainTabVariable.isSecondSelect=true;
		if (mCascadeLiveCatAndChn == null) {
			nonDataLL.findViewById(R.id.loding_hint).setVisibility(View.GONE);
			nonDataLL.findViewById(R.id.after_loding_hint_layout).setVisibility(View.VISIBLE);
			// A null result without an exception means the service returned nothing, so "no data"
			// is shown instead of "click to refresh".
			if (isException) {
				((TextView) nonDataLL.findViewById(R.id.hint_txt)).setText(getString(R.string.query_data_fail_click_to_refresh));
				((ImageView) nonDataLL.findViewById(R.id.hint_image)).setImageResource(R.drawable.common_click_refresh_selector);
			} else {
				((TextView) nonDataLL.findViewById(R.id.hint_txt)).setText(getString(R.string.now_no_data));
				((ImageView) nonDataLL.findViewById(R.id.hint_image)).setImageResource(R.drawable.common_no_data_startvhelper);
			}
		} else {
			viewpagerParentLL.setVisibility(View.VISIBLE);
			nonDataLL.setVisibility(View.GONE);
			// The field is replaced with the new category list, so onPageSelected reads the
			// categories that match the rebuilt pages.
			mLiveCategoryDataList = mCascadeLiveCatAndChn.getCategories();
			// One page per category. Only the first gets the preloaded contents and its category;
			// the others load when first selected. Pages of an earlier result are dropped first.
			fragments.clear();
			for (int i = 0; i < mLiveCategoryDataList.size(); i++) {
				LiveFragmentItem fragmentItem_new = new LiveFragmentItem();
				fragmentItem_new.setFragmentPositon(i);
				Bundle bundle_new = new Bundle();
				if (i == 0) {
					bundle_new.putSerializable("liveFragmentList", (Serializable) mCascadeLiveCatAndChn.getLiveContents());
					bundle_new.putSerializable("sumCategory", mLiveCategoryDataList.get(0));
				}
				fragmentItem_new.setArguments(bundle_new);
				fragments.add(fragmentItem_new);
			}
			// 刷新ViewPager
			mViewPageAdapter.refresh(fragments, mLiveCategoryDataList);
			mIndicator.notifyDataSetChanged();
			// Posted to the pager's queue so the tab is selected after the adapter and indicator
			// refresh are handled.
			mViewPager.post(new Runnable() {
				@Override
				public void run() {
					mViewPager.setCurrentItem(curTabPostion);
				}
			});
		}
	}
	@Override
	public void onPageScrollStateChanged(int pArg0) {
	}

	@Override
	public void onPageScrolled(int pArg0, float pArg1, int pArg2) {
	}

	@Override
	public void onPageSelected(int pPosition) {

		// SparseBooleanArray returns false for unseen keys. For example, a first visit to page 2
		// marks it and loads category 2, and later visits skip the load.
		if (!mChaClickedPosition.get(pPosition)) {
			mChaClickedPosition.put(pPosition, true);
			((LiveFragmentItem) fragments.get(pPosition)).refresh(mLiveCategoryDataList.get(pPosition));
		}

	}

	@Override
	public void onStop() {
		super.onStop();
		isNoDataButLeaveThisPage = true;
	}
}
