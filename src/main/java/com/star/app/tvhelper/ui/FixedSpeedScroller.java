/*
 * Makes every scroll last mDuration, 500 ms, whatever duration the caller asks for.
 */
package com.star.app.tvhelper.ui;

import android.content.Context;
import android.widget.Scroller;

/**
 * Scroller whose scrolls always last the same time, put into a ViewPager by reflection so that
 * page changes run at a fixed speed.
 */
public class FixedSpeedScroller extends Scroller {
	/** 每次翻页的时长（毫秒） */
	private int mDuration = 500;

	public FixedSpeedScroller(Context context) {
		super(context);
	}

	/**
	 * Both overloads pass mDuration, so neither a requested time nor the Scroller default reaches
	 * the animation.
	 */
	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, mDuration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, mDuration);
	}
}
