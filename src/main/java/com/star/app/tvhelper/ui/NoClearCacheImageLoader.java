/*
 * Image loader subclass whose static accessor returns the Singlton-provided instance of this
 * class.
 */
package com.star.app.tvhelper.ui;

import android.xutil.Singlton;

import com.nostra13.universalimageloader.core.ImageLoader;

public class NoClearCacheImageLoader extends ImageLoader{
	public static NoClearCacheImageLoader getDefaultInstance(){
		return Singlton.getInstance(NoClearCacheImageLoader.class);
	}
}
