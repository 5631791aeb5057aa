package com.star.app.tvhelper.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.star.app.core.ui.view.StarTextView;
import com.star.app.tvhelper.domain.LiveContent;
import com.star.app.tvhelper.ui.shanxi.R;
import com.star.app.tvhelper.util.ColorUtil;

import java.util.List;

/**
 * 首页直播推荐格子：频道台标放在按位置取色的色块上，下面是频道名，收费频道显示VIP角标。
 * The list is the caller's own; it refills it and calls notifyDataSetChanged.
 */
public class RecChannelGridViewAdapter extends BaseAdapter {

	private Context mContext;
	private List<LiveContent> mDataList;

	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.live_item_transparent).showImageForEmptyUri(R.drawable.live_item_transparent)
			.showImageOnFail(R.drawable.live_item_transparent).bitmapConfig(Bitmap.Config.RGB_565)
			.cacheInMemory(true).cacheOnDisk(true).build();

	public RecChannelGridViewAdapter(Context pContext, List<LiveContent> pDataList) {
		mContext = pContext;
		mDataList = pDataList;
	}

	@Override
	public int getCount() {
		return mDataList != null ? mDataList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.rec_channel_grid_item, parent, false);
			holder = new ViewHolder();
			holder.mImageParent = (RelativeLayout) convertView.findViewById(R.id.ll_image_parent);
			holder.mChannelIcon = (ImageView) convertView.findViewById(R.id.iv_channel_icon);
			holder.mVipIcon = (ImageView) convertView.findViewById(R.id.iv_vip_icon);
			holder.mChannelName = (StarTextView) convertView.findViewById(R.id.stv_channel_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LiveContent item = mDataList.get(position);
		holder.mChannelName.setText(item.getName());
		holder.mVipIcon.setVisibility(item.getVip() ? View.VISIBLE : View.INVISIBLE);
		holder.mImageParent.setBackgroundColor(mContext.getResources().getColor(
				ColorUtil.getRandomColorResId(position)));
		// A channel without a poster goes through the loader with a null URI, so a recycled cell
		// shows the placeholder instead of the previous channel's icon.
		String url = null;
		if (item.getPosters() != null && item.getPosters().size() > 0) {
			url = item.getPosters().get(0).getImageURL();
		}
		ImageLoader.getInstance().displayImage(url, holder.mChannelIcon, options);
		return convertView;
	}

	class ViewHolder {
		RelativeLayout mImageParent;
		ImageView mChannelIcon;
		ImageView mVipIcon;
		StarTextView mChannelName;
	}
}
