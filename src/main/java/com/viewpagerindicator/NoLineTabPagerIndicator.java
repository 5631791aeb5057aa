/*
 * Shows one text tab per page of a ViewPager in a horizontal scroller and keeps the highlighted
 * tab in step with the pager. setViewPager installs this view as the pager's page-change listener
 * and builds the tabs. A tab click sets the pager's item, the pager reports the page back through
 * onPageSelected, and setCurrentItem then recolors the tabs and posts a scroll that centers the
 * chosen one. Page events are also forwarded to a second listener when one is set. setViewPager
 * must come before notifyDataSetChanged or setCurrentItem, because both use the pager.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.star.app.tvhelper.ui.shanxi.R;

/**
 * 无下划线的分类Tab条：Tab标题取自ViewPager适配器的getPageTitle，点击Tab切换页面，选中的Tab变色并滚动到可见处。
 * setViewPager后由本控件接收ViewPager的翻页事件，再转给setOnPageChangeListener设置的监听器。
 */
public class NoLineTabPagerIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
	/** 播放器弹窗模式：深色背景上的Tab颜色 */
	private static final int STAR_PLAYER_MODE = 1;

	/**
	 * Holds one TextView per page, each tagged with its Integer page index; updateTabs casts every
	 * child to TextView.
	 */
	private final LinearLayout mTabLayout;
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	/**
	 * Index of the highlighted tab; it is kept across rebuilds and clamped in notifyDataSetChanged
	 * when pages are removed.
	 */
	private int mSelectedTabIndex;
	/**
	 * Only the value STAR_PLAYER_MODE turns the unselected tab color white; any other value keeps
	 * the normal color.
	 */
	private int mStarPlayerMode;
	/**
	 * The pending centering scroll, kept so that a newer selection can cancel one that has not run
	 * yet; it is nulled once it runs.
	 */
	private Runnable mTabSelector;

	private final View.OnClickListener mTabClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View tab) {
			// The tag is the page index set in addTab; when the page changes, the pager calls
			// onPageSelected, which highlights this tab.
			mViewPager.setCurrentItem((Integer) tab.getTag());
		}
	};

	public NoLineTabPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// 分类少时Tab平分宽度，分类多时可横向滚动
		setFillViewport(true);
		mTabLayout = new LinearLayout(context);
		addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setStarPlayerMode(int mode) {
		mStarPlayerMode = mode;
		// Recolors the existing tabs at once; when there are no tabs yet, the loop does nothing.
		updateTabs();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	/**
	 * Takes over the pager's page-change listener; a listener set on the pager afterwards
	 * replaces this indicator, which then follows only setCurrentItem.
	 */
	public void setViewPager(ViewPager viewPager) {
		// Setting the same pager again returns early, so its tabs are not rebuilt.
		if (mViewPager == viewPager) {
			return;
		}
		if (mViewPager != null) {
			// Detaches from the previous pager so that its page changes no longer drive these
			// tabs.
			mViewPager.setOnPageChangeListener(null);
		}
		mViewPager = viewPager;
		mViewPager.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	/**
	 * Rebuilds the tabs from the pager's adapter, after the adapter's pages changed.
	 */
	public void notifyDataSetChanged() {
		mTabLayout.removeAllViews();
		PagerAdapter adapter = mViewPager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			// A null page title becomes an empty tab label.
			addTab(i, title == null ? "" : title);
		}
		// Example: tab 5 was selected and the adapter now has 3 pages, so the index becomes 2;
		// with no pages it becomes 0.
		if (mSelectedTabIndex >= count) {
			mSelectedTabIndex = count > 0 ? count - 1 : 0;
		}
		setCurrentItem(mSelectedTabIndex);
		requestLayout();
	}

	private void addTab(int index, CharSequence text) {
		TextView tab = new TextView(getContext());
		tab.setTag(index);
		tab.setText(text);
		tab.setSingleLine();
		tab.setGravity(Gravity.CENTER);
		tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		// 10 dp converted to pixels, for example 20 px at density 2.0.
		int padding = (int) (10 * getResources().getDisplayMetrics().density);
		tab.setPadding(padding, 0, padding, 0);
		tab.setOnClickListener(mTabClickListener);
		// Width 0 with weight 1 splits the row equally among the tabs when the viewport stretches
		// it.
		mTabLayout.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
	}

	public void setCurrentItem(int item) {
		mSelectedTabIndex = item;
		// Moves the pager as well; the pager's onPageSelected then leads back here with the same
		// index.
		mViewPager.setCurrentItem(item);
		updateTabs();
	}

	private void updateTabs() {
		int selectedColor = getResources().getColor(R.color.main_bottom_tab_select_new);
		int normalColor = getResources().getColor(mStarPlayerMode == STAR_PLAYER_MODE ? R.color.white
				: R.color.main_bottom_tab_unselect_new);
		for (int i = 0; i < mTabLayout.getChildCount(); i++) {
			TextView tab = (TextView) mTabLayout.getChildAt(i);
			boolean isSelected = i == mSelectedTabIndex;
			tab.setSelected(isSelected);
			tab.setTextColor(isSelected ? selectedColor : normalColor);
			if (isSelected) {
				animateToTab(tab);
			}
		}
	}

	/** 把选中的Tab滚动到中间 */
	private void animateToTab(final View tab) {
		if (mTabSelector != null) {
			removeCallbacks(mTabSelector);
		}
		mTabSelector = new Runnable() {
			@Override
			public void run() {
				// Centers the tab: a tab at left 400 and 100 wide, in a view 600 wide, scrolls to
				// 400 - (600 - 100) / 2 = 150.
				smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
				mTabSelector = null;
			}
		};
		// The scroll is posted rather than run now, so it runs after the pending layout has given
		// new tabs their positions.
		post(mTabSelector);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// The tabs are highlighted first, so the forwarded listener sees the page already
		// selected.
		setCurrentItem(position);
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}
}
