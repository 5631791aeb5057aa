/*
 * Shows episode numbers as square text cells in a grid; each cell's side is a fifth of the screen
 * width minus 100dp. The highlight is read from the grid's own checked state on every getView, so
 * the adapter keeps no selection of its own. refresh swaps in the whole list and redraws.
 */
package com.star.app.tvhelper.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.star.app.core.ui.util.DensityUtil;
import com.star.app.core.ui.view.StarTextView;
import com.star.app.tvhelper.domain.Content;
import com.star.app.tvhelper.ui.shanxi.R;

import java.util.List;

/**
 * Episode cells of the player detail page, one episode number each. The highlighted cell is the
 * grid's checked item, so the host moves it with setItemChecked and notifyDataSetChanged.
 */
public class FragmentEpisodesItemAdapter extends BaseAdapter {
	private Context mContext;

	/** 为null时表示剧集尚未加载 */
	private List<Content> mContents;
	private int itemWidth;

	/**
	 * The context must be an Activity, because it is cast to read the screen width.
	 */
	public FragmentEpisodesItemAdapter(Context context, List<Content> contents) {
		mContext = context;
		mContents = contents;
		// 与VODPackageGridViewAdapter相同：每行五格，共享去掉100dp后的屏幕宽度
		itemWidth = (DensityUtil.getScreenWidth((Activity) mContext) - DensityUtil.dip2px(mContext, 100)) / 5;
	}

	public void refresh(List<Content> contents) {
		mContents = contents;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero cells, so the grid asks for no item or view before the
		// episodes arrive.
		return mContents != null ? mContents.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mContents.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StarTextView textView;
		if (convertView == null) {
			textView = new StarTextView(mContext);
			// The width follows the grid column, and the height is set to the same itemWidth,
			// which makes the cells square.
			textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemWidth));
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(18f);
			textView.setTextColor(mContext.getResources().getColor(R.color.vod_teleplay_episode_text));
			convertView = textView;
		} else {
			textView = (StarTextView) convertView;
		}
		// Appending "" turns the episode value into a String, so setText shows it as text whatever
		// type getEpisode returns.
		textView.setText(mContents.get(position).getEpisode() + "");
		// Both branches set the background, so a recycled cell never keeps the highlight.
		if (((AbsListView) parent).isItemChecked(position)) {
			textView.setBackgroundResource(R.drawable.vod_episode_up);
		} else {
			textView.setBackgroundResource(R.drawable.vod_teleplaybtn_selector);
		}
		return convertView;
	}
}
