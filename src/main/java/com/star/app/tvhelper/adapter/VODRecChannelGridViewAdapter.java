package com.star.app.tvhelper.adapter;

import android.content.Context;

import com.star.app.tvhelper.domain.Content;

import java.util.List;

/**
 * 首页点播推荐格子，与点播影库的海报格相同。The list is the caller's own; it refills it and calls
 * notifyDataSetChanged.
 */
public class VODRecChannelGridViewAdapter extends VODGridViewAdapter {

	public VODRecChannelGridViewAdapter(Context pContext, List<Content> pDataList) {
		super(pContext, pDataList);
	}
}
