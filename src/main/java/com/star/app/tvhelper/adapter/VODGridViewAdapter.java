/*
 * Binds each Content to a vod_grid_item cell. CommonAdapter calls convert with the cell's view
 * holder and the item, and convert sets the title, the VIP badge and the poster. Posters load
 * asynchronously through the shared ImageLoader, using one option set per adapter.
 */
package com.star.app.tvhelper.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.star.app.tvhelper.domain.Content;
import com.star.app.tvhelper.ui.shanxi.R;
import com.star.app.tvhelper.util.CommonAdapter;
import com.star.app.tvhelper.util.CommonViewHolder;

import java.util.List;

/**
 * 点播海报格子：海报、片名，收费内容显示VIP角标。没有海报时显示默认海报。
 * 列表由调用方持有，调用方重新填充后调用refresh或notifyDataSetChanged。
 */
public class VODGridViewAdapter extends CommonAdapter<Content> {

	/**
	 * The default poster is shown while loading, for a null URI and after a failure. RGB_565 uses
	 * two bytes per pixel instead of four, and loaded images are cached in memory and on disk.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.vod_image_default).showImageForEmptyUri(R.drawable.vod_image_default)
			.showImageOnFail(R.drawable.vod_image_default).bitmapConfig(Bitmap.Config.RGB_565)
			.cacheInMemory(true).cacheOnDisk(true).build();

	public VODGridViewAdapter(Context pContext, List<Content> pDataList) {
		super(pContext, pDataList, R.layout.vod_grid_item);
	}

	/**
	 * The caller passes the list this adapter already holds, refilled.
	 */
	public void refresh(List<Content> pDataList) {
		notifyDataSetChanged();
	}

	@Override
	public void convert(CommonViewHolder helper, Content item) {
		helper.setText(R.id.title_stv, item.getName());
		// Set in both directions because cells are recycled. INVISIBLE keeps the badge's space, so
		// the cell's layout does not change with the VIP flag.
		helper.getView(R.id.iv_vip_icon).setVisibility(item.getVip() ? View.VISIBLE : View.INVISIBLE);
		// A null URI shows the default poster, also on a recycled cell.
		String url = null;
		if (item.getPosters() != null && item.getPosters().size() > 0) {
			url = item.getPosters().get(0).getImageURL();
		}
		ImageLoader.getInstance().displayImage(url, (ImageView) helper.getView(R.id.icon_iv), options);
	}
}
