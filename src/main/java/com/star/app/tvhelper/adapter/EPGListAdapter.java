/*
 * Shows a channel's programme guide as list rows, each row reading the programme's formatted start
 * time and its name. One flag passed with the list decides whether every row also shows a
 * watch-back label. Callers either swap the whole list and flag through refresh, or grow or empty
 * the list they passed in through add and clear. Each call notifies the list view so that it
 * rebinds its rows.
 */
package com.star.app.tvhelper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.star.app.core.ui.view.StarTextView;
import com.star.app.core.util.DateUtil;
import com.star.app.tvhelper.domain.EpgContent;
import com.star.app.tvhelper.ui.shanxi.R;

import java.util.ArrayList;

public class EPGListAdapter extends BaseAdapter
{
	/**
	 * The list held is the caller's own object, so add and clear change the caller's list as well;
	 * both need a non-null list, although getCount treats null as empty.
	 */
	private ArrayList<EpgContent> mList;
	private Context mContext;
	/**
	 * Zero hides the watch-back label and one shows it; the same value applies to every row.
	 */
	private int mFlag;

	public EPGListAdapter(ArrayList<EpgContent> pEpgList, Context pContext, int pFlag)
	{
		mFlag = pFlag;
		this.mList = pEpgList;
		this.mContext = pContext;
	}

	/**
	 * Replaces the list reference and the flag together, so rows rebound after this call use both
	 * new values.
	 */
	public void refresh(ArrayList<EpgContent> _ArrayList, int pFlag)
	{
		mFlag = pFlag;
		this.mList = _ArrayList;
		notifyDataSetChanged();
	}

	public void add(ArrayList<EpgContent> _ArrayList)
	{
		mList.addAll(_ArrayList);
		notifyDataSetChanged();
	}

	public void clear()
	{
		mList.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return mList != null && mList.size() > 0 ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return mList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled row keeps its holder in the view tag, which avoids looking the two text views
		// up again on every bind.
		ViewHolder viewHolder = null;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_live_epg_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.mShowNameTV = (StarTextView) convertView.findViewById(R.id.stv_epg_list_item);
			viewHolder.mCallBackShowNameTV = (StarTextView) convertView.findViewById(R.id.stv_callback_epg_list_item);
			convertView.setTag(viewHolder);
		} else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		/** mFlag 为 0 时隐藏回看标签，为 1 时显示 **/
		if (mFlag == 0)
		{
			// A flag other than 0 or 1 leaves the label's visibility as it was, which on a
			// recycled row is whatever its previous binding set.
			viewHolder.mCallBackShowNameTV.setVisibility(View.GONE);
		} else if (mFlag == 1)
		{
			viewHolder.mCallBackShowNameTV.setVisibility(View.VISIBLE);
		}
		String _DateStr = DateUtil.data2Str(mList.get(position).getStartTime());
		// Two spaces separate the time from the name, for example a formatted start time followed
		// by two spaces and then the programme name.
		viewHolder.mShowNameTV.setText(_DateStr + "  " + mList.get(position).getName());
		viewHolder.mCallBackShowNameTV.setText(mContext.getResources().getString(R.string.living_watch_back));
		return convertView;
	}

	private class ViewHolder
	{
		StarTextView mShowNameTV;
		StarTextView mCallBackShowNameTV;
	}
}
