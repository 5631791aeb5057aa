/*
 * Measures a grid tall enough for all its rows, so an enclosing scrolling view does the scrolling;
 * the width is measured as the parent asks.
 */
package com.star.app.tvhelper.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * GridView that is as tall as all its rows, for grids inside a scrolling page: the page scrolls,
 * not the grid.
 */
public class StarGridView extends GridView {

	public StarGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StarGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with the largest size makes GridView measure every row.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		// Shifting right by 2 keeps the size within the 30 bits a MeasureSpec leaves beside its
		// two mode bits.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
