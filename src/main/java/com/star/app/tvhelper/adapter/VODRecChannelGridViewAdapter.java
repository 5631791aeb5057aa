/*
 * Inherits the cell binding, image options and refresh from VODGridViewAdapter unchanged; only the
 * type differs.
 */
package com.star.app.tvhelper.adapter;

import android.content.Context;

import com.star.app.tvhelper.domain.Content;

import java.util.List;

/**
 * 首页点播推荐格子，与点播影库的海报格相同。列表由调用方持有，调用方重新填充后调用
 * notifyDataSetChanged。
 */
public class VODRecChannelGridViewAdapter extends VODGridViewAdapter {

	public VODRecChannelGridViewAdapter(Context pContext, List<Content> pDataList) {
		super(pContext, pDataList);
	}
}
