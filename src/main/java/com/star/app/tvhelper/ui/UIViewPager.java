/*
 * ViewPager whose touch input can be switched off. While isCanScroll is false, dispatchTouchEvent
 * reports every touch as handled without passing it on, so neither the pager nor its pages react;
 * setCurrentItem still moves it.
 */
package com.star.app.tvhelper.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 实现禁止ViewPager左右滑动
 *
 */
public class UIViewPager extends ViewPager {
	
	private boolean isCanScroll = true;//默认可以滑动
	
	public UIViewPager(Context context) {
		this(context, null);
	}

	public UIViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * 设置是否可以滚动
	 * @param isCanScroll
	 */
	public void setCanScroll(boolean isCanScroll){
		this.isCanScroll = isCanScroll;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if(isCanScroll)
			return super.dispatchTouchEvent(ev);
		
		return true;
	}
}
