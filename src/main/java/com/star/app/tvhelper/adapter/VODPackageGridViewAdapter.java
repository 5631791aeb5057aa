/*
 * Shows a series' episodes as a grid of square text cells whose size is worked out once from the
 * screen width. The cell whose position matches the stored selection gets a highlighted background
 * and every other cell gets the normal selector background.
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

public class VODPackageGridViewAdapter extends BaseAdapter {
	private Context mContext;

	private List<Content> mContents;
	private int itemWidth;
	private int selectedPosition;

	public VODPackageGridViewAdapter(Context context, List<Content> teleplayConetnts) {

		mContext = context;
		mContents = teleplayConetnts;
		int startPosWidth = DensityUtil.dip2px(mContext, 100);
		// The context must be an Activity because of this cast.
		int screenWidth = DensityUtil.getScreenWidth((Activity) mContext);
		// Five cells share the width left after a 100 dp margin, for example a 1080 px screen at
		// density 3 gives (1080 - 300) / 5 = 156 px per cell.
		itemWidth = (screenWidth - startPosWidth) / 5;
	}

	@Override
	public int getCount() {
		return mContents.size();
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
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = new StarTextView(mContext);
			// The cells are square, with the height equal to the width.
			convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
			((StarTextView)convertView).setGravity(Gravity.CENTER);
			((StarTextView)convertView).setTextSize(18f);
			((StarTextView)convertView).setTextColor(mContext.getResources().getColor(R.color.vod_teleplay_episode_text));
			holder = new ViewHolder();
			holder.textView = (StarTextView) convertView;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The episode is appended to an empty string so that it is shown as text rather than used
		// as a resource id.
		holder.textView.setText(mContents.get(position).getEpisode()+"");
		if(selectedPosition ==position){
			holder.textView.setBackgroundResource(R.drawable.vod_episode_up);
		}else{
			holder.textView.setBackgroundResource(R.drawable.vod_teleplaybtn_selector);
		}
		return convertView;
	}

	private class ViewHolder {
		StarTextView textView;
	}

	/**
	 * Only stores the position, so the caller has to call notifyDataSetChanged for the new
	 * highlight to show; until this is called the field's default of 0 highlights the first cell.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

}
