/*
 * Base for a recommendation block of a title bar, a see-more label and a grid, inflated from
 * common_base_rec_gridview into this LinearLayout. The one- and two-argument constructors delegate
 * to the three-argument one. That constructor runs initView, initData, setListener,
 * setGridViewAdapter and setGridViewOnClickListener in that order. Because this happens inside the
 * superclass constructor, subclass overrides run before the subclass's own field initializers and
 * constructor body.
 */
package com.star.app.tvhelper.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.star.app.core.constants.ErrorCodeConstants;
import com.star.app.core.ui.view.StarTextView;
import com.star.app.tvhelper.ui.shanxi.R;
import com.star.app.tvhelper.util.ListViewHint;

public abstract class BaseRecView extends LinearLayout {
	protected Context mContext;
	protected StarTextView mRecTitleTV, mRecSeeMoreTV;
	protected StarGridView mBaseGridView;
	protected RelativeLayout mRecContainer;
	protected View mShowExceptionView;
	protected ListViewHint listViewHint;

	public BaseRecView(Context context) {
		this(context, null);
	}

	public BaseRecView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BaseRecView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
		initData();
		setListener();
		setGridViewAdapter();
		setGridViewOnClickListener();
	}

	public abstract void setListener();

	public abstract void setGridViewAdapter();

	public abstract void setGridViewOnClickListener();

	public abstract void resetAdapterNull();

	/**
	 * Inflating with attachToRoot true puts the layout under this view, so the lookups below
	 * search this block.
	 */
	public void initView() {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.common_base_rec_gridview, this, true);
		mRecTitleTV = (StarTextView) view.findViewById(R.id.common_rec_title);
		mRecSeeMoreTV = (StarTextView) view.findViewById(R.id.common_see_more);
		mBaseGridView = (StarGridView) view
				.findViewById(R.id.common_rec_gridview);
		mRecContainer = (RelativeLayout) view.findViewById(R.id.rec_title);
		listViewHint = new ListViewHint();
		mShowExceptionView = (LinearLayout) LayoutInflater.from(mContext)
				.inflate(R.layout.common_net_request_prompt, null);
		listViewHint.showViewByException(mContext, mShowExceptionView,
				ErrorCodeConstants.REQUESTINGNETWORK, null);
		// The prompt view starts in the REQUESTINGNETWORK state and, as the grid's empty view, is
		// swapped in while the adapter is null or empty.
		mBaseGridView.setEmptyView(mShowExceptionView);
	}

	public abstract void initData();

}
