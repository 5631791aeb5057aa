/*
 * Fills a grid or list of live channels: name, current and next programme, a VIP badge, and a
 * poster loaded asynchronously over a background colour chosen by position. A tap plays the
 * channel, except that VIP channels first need a logged-in user and send anyone else to the login
 * screen. Poster loads report to one shared listener, which reloads a failed address once and
 * records that address in a set kept for the adapter's lifetime.
 */
package com.star.app.tvhelper.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.star.app.core.ui.view.StarTextView;
import com.star.app.tvhelper.activity.LoginNewActivity;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.domain.Category;
import com.star.app.tvhelper.domain.LiveContent;
import com.star.app.tvhelper.domain.UserInfo;
import com.star.app.tvhelper.ui.shanxi.R;
import com.star.app.tvhelper.util.ColorUtil;
import com.star.app.tvhelper.util.PlayerUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LiveFragmentItemAdapter extends BaseAdapter
{

	private Context mContext;

	private List<LiveContent> mDataList;

	/**
	 * Its pre-id, turned into a string, is passed to the player as the route for every channel
	 * tapped; it must be non-null by the time a row is clicked.
	 */
	private Category mSumCategory;

	/**
	 * Shows a transparent drawable while loading, decodes to RGB_565 at two bytes per pixel, and
	 * caches in memory and on disk; a recycled icon keeps its old bitmap until the new one
	 * arrives.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.live_item_transparent).bitmapConfig(Bitmap.Config.RGB_565)
			.resetViewBeforeLoading(false).cacheInMemory(true).cacheOnDisk(true).build();

	private ImageLoaderSimpleAdapter mImageLoaderSimpleAdapter = new ImageLoaderSimpleAdapter();

	/** Poster addresses already reloaded once after a failure. */
	private Set<String> mRetriedUris = new HashSet<String>();

	public LiveFragmentItemAdapter(Context pContext, List<LiveContent> pDataList, Category pSumCategory)
	{
		mContext = pContext;
		mDataList = pDataList;
		mSumCategory = pSumCategory;
	}

	/**
	 * Updates the list and category together, so the click handlers bound after this call use the
	 * new category.
	 */
	public void refresh(List<LiveContent> pDataList, Category pSumCategory)
	{
		mDataList = pDataList;
		mSumCategory = pSumCategory;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return mDataList != null ? mDataList.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_live_item_new, null);
			holder = new ViewHolder();
			holder.mChannelName = (StarTextView) convertView.findViewById(R.id.stv_channel_name);
			holder.mChannelDesc = (StarTextView) convertView.findViewById(R.id.stv_channel_desc);
			holder.mChannelFutureDesc = (StarTextView) convertView.findViewById(R.id.stv_channel_future_desc);
			holder.mChannelIcon = (ImageView) convertView.findViewById(R.id.iv_channel_icon);
			holder.mVipIcon = (ImageView) convertView.findViewById(R.id.iv_vip_icon);
			holder.mImageParent = (RelativeLayout) convertView.findViewById(R.id.ll_image_parent);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// Final so that the click listener created below captures this row's item.
		final LiveContent item = mDataList.get(position);
		holder.mChannelName.setText(item.getName());
		// The two description lines are cleared when there are too few guide entries, so a
		// recycled row does not keep text from a channel bound to it earlier. Two or more entries
		// fill the current and next lines from indexes 0 and 1; exactly one entry fills only the
		// current line.
		if (item.getLiveEpgs() != null)
		{
			if (item.getLiveEpgs().size() >= 2)
			{
				holder.mChannelDesc.setText(mContext.getString(R.string.now_play_new) + " "
						+ item.getLiveEpgs().get(0).getName());
				holder.mChannelFutureDesc.setText(mContext.getString(R.string.future_play_new) + " "
						+ item.getLiveEpgs().get(1).getName());
			} else if (item.getLiveEpgs().size() >= 1)
			{
				holder.mChannelDesc.setText(mContext.getString(R.string.now_play_new) + " "
						+ item.getLiveEpgs().get(0).getName());
				holder.mChannelFutureDesc.setText("");
			} else
			{
				holder.mChannelDesc.setText("");
				holder.mChannelFutureDesc.setText("");
			}
		} else
		{
			holder.mChannelDesc.setText("");
			holder.mChannelFutureDesc.setText("");
		}
		if (item.getVip())
		{
			holder.mVipIcon.setVisibility(View.VISIBLE);
		} else
		{
			// INVISIBLE rather than GONE keeps the badge's space, so the layout is the same with
			// or without VIP.
			holder.mVipIcon.setVisibility(View.INVISIBLE);
		}

		if (item.getPosters() != null && item.getPosters().size() > 0)
		{
			ImageLoader.getInstance().displayImage(item.getPosters().get(0).getImageURL(),
					holder.mChannelIcon, options, mImageLoaderSimpleAdapter);
		} else
		{
			// With no poster, a fixed string goes in as the URI with no options or listener, so
			// the retry listener never sees this load.
			ImageLoader.getInstance().displayImage("error", holder.mChannelIcon);
		}

		// Set visible each time because bound rows may be recycled.
		holder.mChannelIcon.setVisibility(View.VISIBLE);
		// 设置背景颜色。
		holder.mImageParent.setBackgroundColor(mContext.getResources().getColor(
				ColorUtil.getRandomColorResId(position)));

		// A new listener is set on every bind because a recycled view would otherwise play the
		// item it showed before.
		convertView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The route type is always 0 here.
				Integer routeType = 0;
				String routeUrl = mSumCategory.getPreId() + "";
				if (item.getVip())
				{
					UserInfo userInfo = TVHelperServiceFactory.tvHelperServiceFactory.getSecurityManagerService()
							.checkLogin();
					if (userInfo == null)
					{
						// 未登录状态下，跳转到登录界面
						Intent intent = new Intent(mContext, LoginNewActivity.class);
						mContext.startActivity(intent);
					} else
					{
						// Reached only with a logged-in user; the item's own pre-id goes in as a
						// string, and false is passed as the fourth argument, as on the free path
						// below.
						PlayerUtil.startLivePlayer(mContext, item, item.getPreId() + "", false, routeUrl, routeType);
						Log.e("lihua", "直播点击进行播放" + routeUrl + "=============routeType" + routeType);
					}
				} else
				{
					// 不收费的直播
					PlayerUtil.startLivePlayer(mContext, item, item.getPreId() + "", false, routeUrl, routeType);
					Log.e("lihua", "直播TAB页点击进行播放" + routeUrl + "=============routeType" + routeType);
				}
			}
		});

		return convertView;
	}

	class ImageLoaderSimpleAdapter extends SimpleImageLoadingListener
	{
		@Override
		public void onLoadingStarted(String imageUri, View view)
		{
			super.onLoadingStarted(imageUri, view);
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason)
		{
			// 加载失败时重新加载一次
			if (mRetriedUris.add(imageUri))
			{
				// The retry passes no options, so the image loader's configured defaults apply
				// instead of the placeholder and caching set above. It reuses this listener, so a
				// second failure reaches this method again but goes no further, because add now
				// returns false.
				ImageLoader.getInstance().displayImage(imageUri, (ImageView) view, mImageLoaderSimpleAdapter);
			}
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
		{
			super.onLoadingComplete(imageUri, view, loadedImage);
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view)
		{
			super.onLoadingCancelled(imageUri, view);
		}
	}

	class ViewHolder
	{
		StarTextView mChannelName;
		StarTextView mChannelDesc;
		StarTextView mChannelFutureDesc;
		ImageView mChannelIcon;
		ImageView mVipIcon;
		RelativeLayout mImageParent;
	}
}
