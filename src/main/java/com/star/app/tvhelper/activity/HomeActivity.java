/*
 * Hosts four fragments (recommendations, live, video-on-demand and personal) in a ViewPager driven
 * by a bottom row of four tabs. onCreate clears cached recommendation, live and VOD data when the
 * network is connected. It then binds the tabs, builds the fragment list and the selected and
 * unselected icon lists in the same index order as the tab constants, swaps in a custom scroller
 * by reflection, and attaches the adapter. Tab clicks and jump2TargetFragment both recolor the
 * tabs through changeTab and move the pager. Live and VOD switches also write a preference flag:
 * false for a tab click, true for a jump. Selecting a page refreshes its fragment, except the
 * personal one.
 */
package com.star.app.tvhelper.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.star.app.core.ui.receiver.NetworkStateReceiver;
import com.star.app.core.ui.view.StarTextView;
import com.star.app.tvhelper.adapter.FragmentForbiddenPageAdapter;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.interfaces.IJump2TargetFragment;
import com.star.app.tvhelper.ui.FixedSpeedScroller;
import com.star.app.tvhelper.ui.MainLiveFragment;
import com.star.app.tvhelper.ui.MainMineFragment;
import com.star.app.tvhelper.ui.MainRecFragment;
import com.star.app.tvhelper.ui.MainVodFragment;
import com.star.app.tvhelper.ui.shanxi.R;
import com.star.app.tvhelper.util.CacheUtil;
import com.star.app.tvhelper.util.DoubleClickExit;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity implements IJump2TargetFragment, ViewPager.OnPageChangeListener {

	/** Fragment管理者 */
	private FragmentManager fm = null;
	/** vp与fragment的适配器 */
	private FragmentForbiddenPageAdapter mViewPageAdapter;
	/** fragment容器 */
	private ViewPager mViewPager;
	/** 应用主页中主要的四个fragment */
	private List<Fragment> mFragmentList;
	/** 底部四个按钮tab */
	private List<StarTextView> mTabList;
	/** 底部各按钮未被选中时图片 */
	private List<Integer> mDefaultResList;
	/** 底部各按钮被选中时图片 */
	private List<Integer> mSelectedResList;
	/**
	 * 四个底部fragment页面tab标志，等于0时为主页推荐；等于1时为正在直播；等于2时为点播影库；等于3时为个人中心TAB
	 */
	private final int REC_TAB_INDEX = 0;
	private final int LIVE_TAB_INDEX = 1;
	private final int VOD_TAB_INDEX = 2;
	private final int MINE_TAB_INDEX = 3;
	/** 底部各按钮的文字和图片之间的间距 */
	private final int VERTIVAL_SPACING = 0;
	/** 底部按钮推荐btn */
	private StarTextView mRecTab;
	/** 底部按钮直播btn */
	private StarTextView mLiveTab;
	/** 底部按钮VOD（点播影库）btn */
	private StarTextView mVODTab;
	/** 底部按钮个人中心btn */
	private StarTextView mMineTab;
	/** APP主页双击退出程序 */
	private DoubleClickExit mDClickExit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		/** 如果当前网络连接正常，清空此前缓存的推荐/直播/点播数据 */
		if (NetworkStateReceiver.isConnetedNetwork(this)) {
			// Runs only when connected, so previously cached data is kept when there is no
			// connection.
			CacheUtil.clearMainRecLiveVodCacheData(TVHelperServiceFactory.sp, "main_rec_live_vod_cache_time",
					"main_rec_live_vod_key");
		}

		// initView must run before setOnClickListener, which uses the tab fields it assigns.
		initView();
		/** app主页启动双击退出程序功能 */
		enabledDClickExit();

		setOnClickListener();

		mFragmentList = new ArrayList<Fragment>();
		// The order here must match REC/LIVE/VOD/MINE_TAB_INDEX (0 to 3), because page position,
		// tab index and icon index are used interchangeably.
		mFragmentList.add(MainRecFragment.getInstance());
		mFragmentList.add(MainLiveFragment.getInstance());
		mFragmentList.add(MainVodFragment.getInstance());
		mFragmentList.add(MainMineFragment.getInstance());

		mDefaultResList = new ArrayList<Integer>();
		mDefaultResList.add(R.drawable.main_rec_unselected_new_tab);
		mDefaultResList.add(R.drawable.main_live_unselected_new_tab);
		mDefaultResList.add(R.drawable.main_vod_unselected_new_tab);
		mDefaultResList.add(R.drawable.main_mine_unselected_new_tab);

		mSelectedResList = new ArrayList<Integer>();
		mSelectedResList.add(R.drawable.main_rec_selected_new_tab);
		mSelectedResList.add(R.drawable.main_live_selected_new_tab);
		mSelectedResList.add(R.drawable.main_vod_selected_new_tab);
		mSelectedResList.add(R.drawable.main_mine_selected_new_tab);

		mViewPager = (ViewPager) findViewById(R.id.id_viewpager);
		// Must follow the findViewById above, since setViewPagerScrollSpeed reads mViewPager and
		// would throw a NullPointerException if it were still null.
		setViewPagerScrollSpeed();
		fm = getSupportFragmentManager();
		mViewPageAdapter = new FragmentForbiddenPageAdapter(mFragmentList, fm);
		mViewPager.setOnPageChangeListener(this);
		mViewPager.setAdapter(mViewPageAdapter);
		Log.v("home_dev", "onCreate 执行完毕");
	}

	private void initView() {
		mRecTab = (StarTextView) findViewById(R.id.main_rec_btn);
		mLiveTab = (StarTextView) findViewById(R.id.main_live_btn);
		mMineTab = (StarTextView) findViewById(R.id.main_mine_btn);
		mVODTab = (StarTextView) findViewById(R.id.main_vod_btn);

		mTabList = new ArrayList<StarTextView>();
		mTabList.add(mRecTab);
		mTabList.add(mLiveTab);
		mTabList.add(mVODTab);
		mTabList.add(mMineTab);

		/**
		 * 设置底部图片与文字之间的padding
		 */
		mRecTab.setCompoundDrawablePadding(VERTIVAL_SPACING);
		mLiveTab.setCompoundDrawablePadding(VERTIVAL_SPACING);
		mMineTab.setCompoundDrawablePadding(VERTIVAL_SPACING);
		mVODTab.setCompoundDrawablePadding(VERTIVAL_SPACING);
	}

	/**
	 * 通过反射替换ViewPager的Scroller以修改滚动速度
	 */
	private void setViewPagerScrollSpeed() {
		try {
			Field mScroller;
			// mScroller is a private field of the support ViewPager; if it is not found or cannot
			// be set, the exception is printed and the pager keeps its default scroller.
			mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			FixedSpeedScroller scroller = new FixedSpeedScroller(mViewPager.getContext());
			mScroller.set(mViewPager, scroller);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	private void setOnClickListener() {
		mRecTab.setOnClickListener(navBtnTabClickListener);
		mLiveTab.setOnClickListener(navBtnTabClickListener);
		mMineTab.setOnClickListener(navBtnTabClickListener);
		mVODTab.setOnClickListener(navBtnTabClickListener);
	}

	/**
	 * 定义底部导航tab按钮的监听器
	 */
	private View.OnClickListener navBtnTabClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View navBtn) {

				// Every case both moves the pager and recolors the tabs; ids other than the four
				// tabs are ignored.
				switch (navBtn.getId()) {
				case R.id.main_rec_btn:
					mViewPager.setCurrentItem(REC_TAB_INDEX);
					changeTab(REC_TAB_INDEX);
					break;
				case R.id.main_live_btn:
					// Writing false records that the live page was opened from the bottom tab,
					// while jump2TargetFragment writes true for the same key.
					TVHelperServiceFactory.sp.edit().putBoolean("isFromHomeActivityClickLiveMore", false).commit();
					changeTab(LIVE_TAB_INDEX);
					mViewPager.setCurrentItem(LIVE_TAB_INDEX);
					break;

				case R.id.main_vod_btn:
					TVHelperServiceFactory.sp.edit().putBoolean("isFromHomeActivityClickVodMore", false).commit();
					changeTab(VOD_TAB_INDEX);
					mViewPager.setCurrentItem(VOD_TAB_INDEX);
					break;

				case R.id.main_mine_btn:
					changeTab(MINE_TAB_INDEX);
					mViewPager.setCurrentItem(MINE_TAB_INDEX);
					break;
				default:
					break;
				}
		}
	};

	protected void enabledDClickExit() {
		mDClickExit = new DoubleClickExit(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// mDClickExit is set in onCreate, so after that every key press goes to doubleClickExit
		// and its result is returned; the superclass handler is reached only while it is null.
		if (mDClickExit != null)
			return mDClickExit.doubleClickExit(keyCode);
		return super.onKeyDown(keyCode, event);
	}

	/** 主页跳转到直播或点播界面：flag等于1时跳转直播界面，否则跳转点播界面 */
	@Override
	public void jump2TargetFragment(int flag) {
		// Any flag other than 1, including 0 or negative values, opens the VOD page.
		if (flag == 1) {
			TVHelperServiceFactory.sp.edit().putBoolean("isFromHomeActivityClickLiveMore", true).commit();
			changeTab(LIVE_TAB_INDEX);
			mViewPager.setCurrentItem(LIVE_TAB_INDEX);
		} else {
			TVHelperServiceFactory.sp.edit().putBoolean("isFromHomeActivityClickVodMore", true).commit();
			changeTab(VOD_TAB_INDEX);
			mViewPager.setCurrentItem(VOD_TAB_INDEX);
		}
	}

	/**
	 * 使被选中的tab对应的文字和图片变色
	 *
	 * @param position
	 *            当前界面选中的tab位置索引，以0开始
	 */
	private void changeTab(int position) {
		// Loops over all four tabs so exactly the one at position shows the selected icon and
		// color, and every other tab is reset.
		int count = mTabList.size();
		for (int i = 0; i < count; i++) {
			if (position == i) {
				Drawable image = getResources().getDrawable(mSelectedResList.get(i));
				// setCompoundDrawables draws the drawable at its current bounds, so the bounds are
				// set to its minimum size first; without them the icon would not appear.
				image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
				mTabList.get(i).setCompoundDrawablePadding(VERTIVAL_SPACING);
				mTabList.get(i).setCompoundDrawables(null, image, null, null);
				mTabList.get(i).setTextColor(getResources().getColor(R.color.main_bottom_tab_select_new));
			} else {
				Drawable image = getResources().getDrawable(mDefaultResList.get(i));
				image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
				mTabList.get(i).setCompoundDrawablePadding(VERTIVAL_SPACING);
				mTabList.get(i).setCompoundDrawables(null, image, null, null);
				mTabList.get(i).setTextColor(getResources().getColor(R.color.main_bottom_tab_unselect_new));
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/** 切换到推荐、直播或点播页面时刷新对应fragment */
	@Override
	public void onPageSelected(int position) {
		// The tab row is not recolored here, because only the click listener and
		// jump2TargetFragment call changeTab. The personal page at MINE_TAB_INDEX is not
		// refreshed.
		if (position == REC_TAB_INDEX)
			MainRecFragment.getInstance().refresh();
		else if (position == LIVE_TAB_INDEX)
			MainLiveFragment.getInstance().refresh();
		else if (position == VOD_TAB_INDEX)
			MainVodFragment.getInstance().refresh();
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Both state callbacks only delegate to the superclass; no tab or page index is saved
		// here.
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
