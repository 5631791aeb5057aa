package com.star.app.tvhelper.util;

import com.star.app.tvhelper.ui.shanxi.R;

/**
 * Maps a grid position to one of three color resources by its remainder modulo 9.
 */
public class ColorUtil {
	/**
	 * 根据位置对9取余选择颜色
	 * @param position
	 * @return
	 */
	public static int getRandomColorResId(int position){
		// Negative positions give a negative remainder, match no case and keep blue; for example,
		// 13 % 9 = 4 picks yellow.
		int tempPosition = position%9;
		// Blue stays for remainders 0, 3, 5 and 8.
		int colorResId=R.color.main_rec_gridview_item_blue;
		switch (tempPosition){
			case 0:
				break;
			case 1:
				colorResId=R.color.main_rec_gridview_item_zi;
				break;
			case 2:
				colorResId=R.color.main_rec_gridview_item_zi;
				break;
			case 3:
				break;
			case 4:
				colorResId=R.color.main_rec_gridview_item_yellow;
				break;
			case 5:
				break;
			case 6:
				colorResId=R.color.main_rec_gridview_item_zi;
				break;
			case 7:
				colorResId=R.color.main_rec_gridview_item_yellow;
				break;
			case 8:
				break;
		}
		return colorResId;
	}
}
