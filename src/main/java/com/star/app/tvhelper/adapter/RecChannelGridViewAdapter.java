/*
 * Fills one recommended-channel grid cell per LiveContent, using the row layout that CommonAdapter
 * inflates. convert runs for every bound cell, recycled ones included, so it sets the name, the
 * badge, the frame colour and the logo each time. This keeps any value from carrying over from
 * another channel.
 */
package com.star.app.tvhelper.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.star.app.tvhelper.domain.LiveContent;
import com.star.app.tvhelper.ui.shanxi.R;
import com.star.app.tvhelper.util.ColorUtil;
import com.star.app.tvhelper.util.CommonAdapter;
import com.star.app.tvhelper.util.CommonViewHolder;

import java.util.List;

/**
 * 首页直播推荐格子：频道台标放在按位置取色的色块上，下面是频道名，收费频道显示VIP角标。
 * 列表由调用方持有，调用方重新填充后调用notifyDataSetChanged。
 */
public class RecChannelGridViewAdapter extends CommonAdapter<LiveContent> {

	/**
	 * The transparent drawable covers loading, a null or empty URI and a failed load. RGB_565 uses
	 * 2 bytes per pixel instead of ARGB_8888's 4. Images are cached both in memory and on disk.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.live_item_transparent).showImageForEmptyUri(R.drawable.live_item_transparent)
			.showImageOnFail(R.drawable.live_item_transparent).bitmapConfig(Bitmap.Config.RGB_565)
			.cacheInMemory(true).cacheOnDisk(true).build();

	public RecChannelGridViewAdapter(Context pContext, List<LiveContent> pDataList) {
		super(pContext, pDataList, R.layout.rec_channel_grid_item);
	}

	@Override
	public void convert(CommonViewHolder helper, LiveContent item) {
		helper.setText(R.id.stv_channel_name, item.getName());
		// INVISIBLE rather than GONE keeps the badge's space, so cells with and without it stay
		// aligned.
		helper.getView(R.id.iv_vip_icon).setVisibility(item.getVip() ? View.VISIBLE : View.INVISIBLE);
		View imageParent = helper.getView(R.id.ll_image_parent);
		// The colour is keyed by the cell's position, not by the channel, so the same channel can
		// get another colour when the list order changes.
		imageParent.setBackgroundColor(imageParent.getResources().getColor(
				ColorUtil.getRandomColorResId(helper.getPosition())));
		// A channel without a poster goes through the loader with a null URI, so a recycled cell
		// shows the placeholder instead of the previous channel's icon.
		String url = null;
		if (item.getPosters() != null && item.getPosters().size() > 0) {
			url = item.getPosters().get(0).getImageURL();
		}
		ImageLoader.getInstance().displayImage(url, (ImageView) helper.getView(R.id.iv_channel_icon), options);
	}
}
