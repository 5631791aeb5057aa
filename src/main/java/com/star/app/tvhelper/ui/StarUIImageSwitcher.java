/*
 * Supplies UIImageSwitcher with HomePageItem data. queryDataFromUP fills the inherited mDataList,
 * setImageUrl loads an item's first poster URL through ImageLoader, and setDescText writes one
 * fixed text.
 */
package com.star.app.tvhelper.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.star.app.tvhelper.domain.HomePageItem;

import java.util.ArrayList;

public class StarUIImageSwitcher extends UIImageSwitcher<HomePageItem>{
	
	public StarUIImageSwitcher(Context context) {
		this(context , null);
	}

	public StarUIImageSwitcher(Context context, AttributeSet attrs) {
		this(context, attrs , 0);
	}

	public StarUIImageSwitcher(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void queryDataFromUP() {
		try {
			// Replaces the list on each call. The same item object is added three times, so a
			// change to one entry shows in all three.
			mDataList = new ArrayList<HomePageItem>();
			HomePageItem item = new HomePageItem();
			item.setName("hahahha");
			item.setDescription("desc");
			mDataList.add(item);
			mDataList.add(item);
			mDataList.add(item);
		} catch (Exception ex) {
		}
	}

	@Override
	protected void setImageUrl(ImageView pImageView, int pos) {
		// Each item needs at least one poster.
		ImageLoader.getInstance()
        .displayImage(mDataList.get(pos).getPosters().get(0).getImageURL() , pImageView);
	}

	@Override
	protected void setDescText(TextView pTextView, int pos) {
		// Ignores both pTextView and pos, and writes the fixed text to the inherited
		// tvDescription.
		tvDescription.setText("\u6b22\u8fce\u4f7f\u7528\u76f4\u64adAPP");
	}
}
