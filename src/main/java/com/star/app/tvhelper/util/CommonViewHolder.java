/*
 * Wraps one inflated row: created on first use, stored in the row's tag and fetched again when the
 * list recycles the row. Views found by id are kept in a SparseArray, so findViewById runs once
 * per id that is found.
 */
package com.star.app.tvhelper.util;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The ViewHolder of CommonAdapter: kept in the row's tag, caches the views it has looked up.
 */
public class CommonViewHolder {

	/** setVisibility flags: 1 visible, 2 invisible, 3 gone. */
	private static final int[] VISIBILITIES = { View.VISIBLE, View.INVISIBLE, View.GONE };

	private final SparseArray<View> mViews = new SparseArray<View>();
	private final View mConvertView;
	private int mPosition;

	private CommonViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		mConvertView.setTag(this);
		mPosition = position;
	}

	public static CommonViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		if (convertView == null) {
			return new CommonViewHolder(context, parent, layoutId, position);
		}
		// A recycled row must have been made by this class, or the tag cast fails; the stored
		// position is updated to the new item.
		CommonViewHolder holder = (CommonViewHolder) convertView.getTag();
		holder.mPosition = position;
		return holder;
	}

	public View getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return view;
	}

	public CommonViewHolder setText(int viewId, String text) {
		((TextView) getView(viewId)).setText(text);
		return this;
	}

	public CommonViewHolder setVisibility(int viewId, int flag) {
		// Flags 1 to 3 map through VISIBILITIES, e.g. 2 gives INVISIBLE; any other value throws
		// ArrayIndexOutOfBoundsException.
		getView(viewId).setVisibility(VISIBILITIES[flag - 1]);
		return this;
	}

	public int getPosition() {
		return mPosition;
	}

	public View getConvertView() {
		return mConvertView;
	}
}
