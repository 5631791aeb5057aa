/*
 * Image loader subclass with a Singlton-backed accessor; MainRecFragment loads its banner images
 * through it.
 */
package com.star.app.tvhelper.ui;

import android.xutil.Singlton;

import com.nostra13.universalimageloader.core.ImageLoader;

public class MainRecNoClearCacheImageLoader extends ImageLoader{
	public static MainRecNoClearCacheImageLoader getDefaultInstance(){
		return Singlton.getInstance(MainRecNoClearCacheImageLoader.class);
	}
}
