/*
 * Shows the user's saved items on two ViewPager pages, live at index 0 and on-demand at index 1,
 * and both pages share one delete/cancel button in the title bar. Each page has its own edit-mode
 * flag and empty flag. Switching pages redraws the shared button from the flags of the selected
 * page. Tapping the button toggles multi-select in the current fragment. setTitleRightHide updates
 * the empty flags from outside. Back leaves edit mode before finishing, and result code 1001
 * reloads the selected page.
 */
package com.star.app.tvhelper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.star.app.core.ui.view.StarTextView;
import com.star.app.tvhelper.adapter.CollectFragmentPageAdapter;
import com.star.app.tvhelper.ui.LiveCollectFragment;
import com.star.app.tvhelper.ui.VODCollectFragment;
import com.star.app.tvhelper.ui.shanxi.R;
import com.star.app.tvhelper.util.TextViewUtil;
import com.viewpagerindicator.NoLineTabPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏 Activity
 */
public class CloudColletActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {

	private NoLineTabPagerIndicator mIndicator;
	private ViewPager mViewPager;
	private CollectFragmentPageAdapter mViewPageAdapter;
	private List<Fragment> fragments;
	private LiveCollectFragment mLiveCollectFragment;
	private VODCollectFragment mVodCollectFragment;
	private StarTextView mTitleLeft;
	private StarTextView mTitleCenter;
	private StarTextView mTitleRight;
	private FragmentManager fm = null;
	/**
	 * Toggled by the title button for the live and on-demand pages, and read again when the user
	 * returns to that page.
	 */
	private boolean isLiveClickTopDelete = false;// 顶部删除按钮是否点击
	private boolean isVodClickTopDelete = false;
	
	/**
	 * These two are set in opposite pairs; both stay false until the runnable posted in initData
	 * runs.
	 */
	private boolean isSelectLiveFragment = false;// 当前选中是直播收藏Fragment
	private boolean isSelectVodFragment = false;// 当前选中为点播收藏Fragment
	
	// 因为左右滑动后，删除按钮是共用的，所以切换fragment时，取当前fragment的删除状态！
	private boolean isLiveEmpty = false;// 直播收藏是否为空
	private boolean isVODEmpty = false;// 点播收藏是否为空

	/**
	 * Mirrors the pager index set in onPageSelected: 0 is live, 1 is on-demand.
	 */
	private int curpage = 0;// 当前查看的fragment

	private LinearLayout root;// 根布局

	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_cloud_collet);
		// initView must run first, since initData uses the pager, indicator and root views it
		// looks up.
		initView();
		initData(); 
		setListener();
	}

	/**
	 * 初始化
	 */
	private void initView() {
		mTitleLeft = (StarTextView) findViewById(R.id.tv_title_left);
		mTitleCenter = (StarTextView) findViewById(R.id.tv_title_center);
		mTitleRight = (StarTextView) findViewById(R.id.tv_title_right);

		TextViewUtil.setLeftIamge(this, mTitleLeft, R.drawable.common_back);
		TextViewUtil.setRightIamge(this, mTitleRight,
				R.drawable.icon_delete_startvhelper);

		mTitleCenter.setText(getResources().getString(
				R.string.main_mine_my_collection));
		mTitleRight.setVisibility(View.VISIBLE);

		mIndicator = (NoLineTabPagerIndicator) findViewById(R.id.id_indicator);
		mViewPager = (ViewPager) findViewById(R.id.id_viewpager);
		// With only two pages, a limit of 1 keeps both fragments alive while the user swipes.
		mViewPager.setOffscreenPageLimit(1);
		root = (LinearLayout) findViewById(R.id.cloud_collect_root);

	}

	private void initData() {
		fragments = new ArrayList<Fragment>();
		fm = getSupportFragmentManager();
		mLiveCollectFragment = new LiveCollectFragment();
		mVodCollectFragment = new VODCollectFragment();
		fragments.add(mLiveCollectFragment);
		fragments.add(mVodCollectFragment);
		List<String> titleList = new ArrayList<String>();

		titleList.add(getResources().getString(R.string.main_mine_live_collection));
		titleList.add(getResources().getString(R.string.main_mine_vod_collection));
		mViewPageAdapter = new CollectFragmentPageAdapter(fragments, titleList,
				fm);
		// Both the pager and the indicator report page changes to this activity.
		mViewPager.setOnPageChangeListener(this);
		mIndicator.setOnPageChangeListener(this);
		mViewPager.setAdapter(mViewPageAdapter);
		mIndicator.setViewPager(mViewPager);
		mIndicator.notifyDataSetChanged();

		// Posting defers the first load until the fragment has been set up; page 0 is otherwise
		// never loaded at startup, because onPageSelected handles only later page changes.
		root.post(new Runnable() {
			@Override
			public void run() {
				// 这里如果直接调用mLiveCollectFragment的方法去刷新数据就会出现抛出空指针异常 ,这里利用runnable是运行在ui主线程
				// 在此时完成fragment初始化，然后在获取数据刷新数据
				mLiveCollectFragment.refreshLiveCollectFragmentData();
				isSelectLiveFragment = true;
			}
		});
	}

	/**
	 * 根据传递的isShowTitle的值显示不同的边框图片
	 * 
	 * @param isShowTitle
	 */
	private void showTitleRight(boolean isShowTitle) {
		// false shows the delete icon with empty text; true removes the icon and shows the cancel
		// text.
		if (!isShowTitle) {
			TextViewUtil.setRightIamge(this, mTitleRight,
					R.drawable.icon_delete_startvhelper);
			mTitleRight.setText("");
		} else {
			mTitleRight.setCompoundDrawables(null, null, null, null);
			mTitleRight.setText(getResources().getString(R.string.cloud_record_cancle));
		}
	}

	private void setListener() {
		mTitleLeft.setOnClickListener(titleLeftOnClickListener);
		mTitleRight.setOnClickListener(titleRightOnClickListener);
	}

	private View.OnClickListener titleLeftOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			finish();
		}
	};

	private View.OnClickListener titleRightOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			changeTitleRightState();
		}
	};

	/**
	 * 切换当前选中fragment的删除编辑状态
	 */
	private void changeTitleRightState() {
		// Values of curpage other than 0 or 1 do nothing. For example, a first tap on the live
		// page sets isLiveClickTopDelete to true, the list turns multi-select and the button reads
		// cancel; a second tap reverts all three.
		if (curpage == 0) {
			isSelectLiveFragment = true;// 只有当直播收藏被选中 该值才为true
			isSelectVodFragment = false;// 与上面标志相反
			isLiveClickTopDelete = !isLiveClickTopDelete;
			((LiveCollectFragment) fragments.get(0))
					.showMultiSelectorListView(isLiveClickTopDelete);
			showTitleRight(isLiveClickTopDelete);
		} else if (curpage == 1) {
			isSelectVodFragment = true;// 只有当点播收藏被选中 该值才为true
			isSelectLiveFragment = false;// 与上面标志相反
			isVodClickTopDelete = !isVodClickTopDelete;
			((VODCollectFragment) fragments.get(1))
					.showMultiSelectorListView(isVodClickTopDelete);
			showTitleRight(isVodClickTopDelete);
		}
	}

	/**
	 * 根据isHide 设置当前选中fragment删除状态
	 * 
	 * @param isHide
	 * @param diff
	 */
	public void setTitleRightHide(boolean isHide, int diff) {
		if (isHide) {
			// The live page is marked empty only when it is both current and flagged selected; in
			// every other case the on-demand page is marked empty.
			if (curpage == 0 && isSelectLiveFragment) {
				isLiveEmpty = true;
			} else {
				isVODEmpty = true;
			}
			// The button is blanked and made unclickable, so taps do nothing until it is shown
			// again.
			mTitleRight.setCompoundDrawables(null, null, null, null);
			mTitleRight.setText("");
			mTitleRight.setClickable(false);
		} else {
			mTitleRight.setClickable(true);
			// diff 1 resets the live flags, diff 2 the on-demand flags, and any other value
			// neither; then the delete icon is shown because isHide is false.
			if (diff == 1) {
				isLiveEmpty = false;
				isLiveClickTopDelete = false;
			} else if (diff == 2) {
				isVODEmpty = false;
				isVodClickTopDelete = false;
			}
			showTitleRight(isHide);
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// curpage is updated before the refresh, so any setTitleRightHide call made during it sees
		// the new page.
		curpage = arg0;
		if (arg0 == 0) {
			mLiveCollectFragment.refreshLiveCollectFragmentData();

			isSelectLiveFragment = true;
			isSelectVodFragment = false;

			if (!isLiveEmpty) {// 当前fragment下listview中有数据的话 删除按钮可见(此时视窗编辑状态取决于isLiveClickTopDelete)
				showTitleRight(isLiveClickTopDelete);
				mTitleRight.setClickable(true);
			} else {// 当前fragment下listview中无数据删除按钮不可见
				// diff is ignored when hiding, so -1 only fills the argument.
				setTitleRightHide(true, -1);
			}
		} else {
			mVodCollectFragment.refreshVodCollectFragmentData();
			isSelectVodFragment = true;
			isSelectLiveFragment = false;

			if (!isVODEmpty) {// 当前fragment下listview中有数据的话 删除按钮可见(此时视窗编辑状态取决于isVodClickTopDelete)
				showTitleRight(isVodClickTopDelete);
				mTitleRight.setClickable(true);
			} else {// 当前fragment下listview中无数据删除按钮不可见
				setTitleRightHide(true, -1);
			}
		}
	}

	/**
	 * 覆盖系统返回键 当此时有选中删除视频 要先退出该状态 再点击退出Activity
	 */
	@Override
	public void onBackPressed() {
		// findFragmentByTag returns null when no fragment carries the tag; the null checks then
		// fall through to finish.
		LiveCollectFragment mLive = (LiveCollectFragment) getSupportFragmentManager()
				.findFragmentByTag("LiveCollectFragment");
		VODCollectFragment mVod = (VODCollectFragment) getSupportFragmentManager()
				.findFragmentByTag("VODCollectFragment");

		if (isSelectLiveFragment) {
			if (null != mLive && mLive.isMultiDeleteListViewShown()) {
				mLive.showMultiSelectorListView(false);
				isLiveClickTopDelete = false;
				showTitleRight(isLiveClickTopDelete);
			} else
				finish();
		} else {
			// The on-demand branch also needs isVodClickTopDelete, while the live branch checks
			// only the fragment's own state.
			if (isVodClickTopDelete) {
				if (null != mVod && mVod.isMultiDeleteListViewShown()) {
					mVod.showMultiSelectorListView(false);
					isVodClickTopDelete = false;
					showTitleRight(isVodClickTopDelete);
				} else
					finish();
			} else
				finish();
		}
	}

	/**
	 * resultCode为1001时刷新当前选中的收藏页面数据，否则关闭页面
	 * 只判断isSelectLiveFragment/isSelectVodFragment，可能存在没有删除任何收藏但被调用了刷新方法
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only 1001 triggers a refresh; any other code, such as a cancelled result of 0, closes
		// this activity, and so does 1001 when neither page is flagged selected.
		if (resultCode == 1001 && isSelectLiveFragment) {
			mLiveCollectFragment.refreshLiveCollectFragmentData();
		} else if (resultCode == 1001 && isSelectVodFragment) {
			mVodCollectFragment.refreshVodCollectFragmentData();
		} else {
			this.finish();
		}
	}
}
