/*
 * Auto-advances a ViewPager every 4 s with a self-rescheduling Runnable posted on the view,
 * wrapping from the last page to the first. startAutoScroll and stopAutoScroll switch the flag
 * that scheduleNext checks, and a touch pauses the cycle from press until release.
 */
package com.star.app.tvhelper.ui.imageswitcher;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动轮播的ViewPager：每隔一段时间翻到下一页，最后一页之后回到第一页；手指按住时暂停。
 */
public class AutoLoopViewPager extends ViewPager {
	/** 翻页间隔（毫秒） */
	private static final long INTERVAL = 4000;

	private boolean isAutoScroll = false;

	private final Runnable mScrollTask = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			// The adapter may be set later than startAutoScroll; an empty pager just waits.
			if (adapter != null && adapter.getCount() > 1) {
				// The modulo wraps: with 5 pages, page 4 moves to page 0.
				setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
			}
			scheduleNext();
		}
	};

	public AutoLoopViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startAutoScroll() {
		isAutoScroll = true;
		scheduleNext();
	}

	public void stopAutoScroll() {
		isAutoScroll = false;
		removeCallbacks(mScrollTask);
	}

	private void scheduleNext() {
		// Removing first keeps at most one task pending, so repeated starts or releases never
		// speed up the cycle.
		removeCallbacks(mScrollTask);
		if (isAutoScroll) {
			postDelayed(mScrollTask, INTERVAL);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			removeCallbacks(mScrollTask);
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// After a release the next page comes a full interval later; nothing is posted when
			// auto scroll is off.
			scheduleNext();
		}
		return super.dispatchTouchEvent(ev);
	}
}
