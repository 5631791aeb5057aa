/*
 * Draws one outlined circle per page of a ViewPager and fills the circle of the selected page.
 * setViewPager hooks a page-change listener that records the selected page and redraws. onMeasure
 * and onDraw both read the adapter's count on each call, so the row follows adapter changes at the
 * next layout.
 */
package com.star.app.tvhelper.ui.imageswitcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 轮播图下方的圆点指示器：每页一个圆圈，当前页实心。
 */
public class CirclePageIndicator extends View {
	private ViewPager mViewPager;
	private int mCurrentPage;
	private float mRadius;
	private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			mCurrentPage = position;
			invalidate();
		}
	};

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float density = getResources().getDisplayMetrics().density;
		// Radius of 3 dp and a 1 dp stroke, both converted to pixels by the screen density.
		mRadius = 3 * density;
		mPaintFill.setStyle(Paint.Style.FILL);
		mPaintFill.setColor(Color.WHITE);
		mPaintStroke.setStyle(Paint.Style.STROKE);
		mPaintStroke.setStrokeWidth(density);
		mPaintStroke.setColor(0x88FFFFFF);
	}

	/**
	 * Called again whenever the pager gets a new adapter; the listener is registered once.
	 */
	public void setViewPager(ViewPager viewPager) {
		// Removing before adding also covers a second call with the same pager, so the listener is
		// never registered twice.
		if (mViewPager != null) {
			mViewPager.removeOnPageChangeListener(mPageListener);
		}
		mViewPager = viewPager;
		mViewPager.addOnPageChangeListener(mPageListener);
		mCurrentPage = mViewPager.getCurrentItem();
		// The page count may have changed, so the width is measured again as well as redrawn.
		requestLayout();
		invalidate();
	}

	private int getCount() {
		if (mViewPager == null || mViewPager.getAdapter() == null) {
			return 0;
		}
		return mViewPager.getAdapter().getCount();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count == 0) {
			return;
		}
		// Circles are three radii apart, centred in the padded area.
		float step = mRadius * 3;
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		// Worked example: radius 6 px gives a step of 18; 4 pages in 100 px give left = (100 - 54)
		// / 2 = 23 and centres 23, 41, 59, 77.
		float left = getPaddingLeft() + (width - step * (count - 1)) / 2;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			float cx = left + i * step;
			canvas.drawCircle(cx, cy, mRadius, mPaintStroke);
			if (i == mCurrentPage) {
				// Filled over the outline. A current page outside 0 to count-1 leaves every circle
				// hollow.
				canvas.drawCircle(cx, cy, mRadius, mPaintFill);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getCount();
		// count*2r + (count-1)*r equals the drawn span 3r*(count-1) + 2r: with 4 pages and r = 6
		// that is 66, plus 1 gives 67.
		int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius + Math.max(0, count - 1) * mRadius + 1);
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + mPaintStroke.getStrokeWidth() + 1);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

}
