/*
 * Runs the app's one-time setup of shared helpers in a fixed order: thread helpers, global
 * variables from the context, crash capture, logging, three image loaders, the service factory,
 * tracking and map support.
 */
package com.star.app.tvhelper.application;

import android.content.Context;
import android.xutil.Singlton;
import android.xutil.ThreadUtil;

import com.star.app.core.util.LogUtil;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.util.BaiduMapUtil;
import com.star.app.tvhelper.util.CrashHandlerUtil;
import com.star.app.tvhelper.util.ImageLoaderUtil;
import com.star.app.tvhelper.util.TrackerUtil;
import com.star.app.tvhelper.variable.TVHelperVariable;

public class TVHelperInit {

	public static TVHelperInit getInstance(){
		return Singlton.getInstance(TVHelperInit.class);
	}
	
	public void init(Context pContext){
		ThreadUtil.init(5, 3);
		TVHelperVariable.init(pContext);
		CrashHandlerUtil.init(pContext);//捕捉crash
		LogUtil.init();//初始化Log
		ImageLoaderUtil.init(pContext);
		ImageLoaderUtil.initNoClearCacheImageLoader(pContext);
		ImageLoaderUtil.initMainRecNoClearCacheImageLoader(pContext);
		// Builds the service factory, which opens preference files and queues a background
		// live-collection query.
		TVHelperServiceFactory.initTVHelperInstance(pContext);
		TrackerUtil.init(pContext);
		BaiduMapUtil.init(pContext);
	}
}
