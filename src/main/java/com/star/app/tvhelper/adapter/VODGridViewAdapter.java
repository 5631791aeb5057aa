package com.star.app.tvhelper.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.star.app.core.ui.view.StarTextView;
import com.star.app.tvhelper.domain.Content;
import com.star.app.tvhelper.ui.shanxi.R;

import java.util.List;

/**
 * 点播海报格子：海报、片名，收费内容显示VIP角标。没有海报时显示默认海报。
 */
public class VODGridViewAdapter extends BaseAdapter {

	private Context mContext;
	private List<Content> mDataList;

	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.vod_image_default).showImageForEmptyUri(R.drawable.vod_image_default)
			.showImageOnFail(R.drawable.vod_image_default).bitmapConfig(Bitmap.Config.RGB_565)
			.cacheInMemory(true).cacheOnDisk(true).build();

	public VODGridViewAdapter(Context pContext, List<Content> pDataList) {
		mContext = pContext;
		mDataList = pDataList;
	}

	/**
	 * The caller may pass the list this adapter already holds, so it is assigned, not copied.
	 */
	public void refresh(List<Content> pDataList) {
		mDataList = pDataList;
		notifyDataSetChanged();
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.vod_grid_item, parent, false);
			holder = new ViewHolder();
			holder.mPoster = (ImageView) convertView.findViewById(R.id.icon_iv);
			holder.mVipIcon = (ImageView) convertView.findViewById(R.id.iv_vip_icon);
			holder.mTitle = (StarTextView) convertView.findViewById(R.id.title_stv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Content item = mDataList.get(position);
		holder.mTitle.setText(item.getName());
		holder.mVipIcon.setVisibility(item.getVip() ? View.VISIBLE : View.INVISIBLE);
		// A null URI shows the default poster, also on a recycled cell.
		String url = null;
		if (item.getPosters() != null && item.getPosters().size() > 0) {
			url = item.getPosters().get(0).getImageURL();
		}
		ImageLoader.getInstance().displayImage(url, holder.mPoster, options);
		return convertView;
	}

	class ViewHolder {
		ImageView mPoster;
		ImageView mVipIcon;
		StarTextView mTitle;
	}
}
