/*
 * Holds one process-wide set of business service implementations, plus shared static state: the
 * context, three preference files, a five-thread pool and a list of live ids. initTVHelperInstance
 * must run first. It builds the factory once, which opens the preferences, creates the services
 * and queues a background query that preloads the user's live collections. Callers reach services
 * through the static tvHelperServiceFactory field and its getters. Session info and app-usage
 * reporting come from those classes' own getInstance methods instead of fields.
 */
package com.star.app.tvhelper.business;

import android.content.Context;
import android.content.SharedPreferences;

import com.star.app.core.util.ThreadPoolUtil;
import com.star.app.tvhelper.business.impls.CheckVersionServiceImpl;
import com.star.app.tvhelper.business.impls.DownloadFileServiceImpl;
import com.star.app.tvhelper.business.impls.HomePageManagerService;
import com.star.app.tvhelper.business.impls.LiveServiceImpl;
import com.star.app.tvhelper.business.impls.PersonalManagerServiceImpl;
import com.star.app.tvhelper.business.impls.ProductOrderServiceImpl;
import com.star.app.tvhelper.business.impls.RecommendServiceImpl;
import com.star.app.tvhelper.business.impls.ReportUseAppInfoService;
import com.star.app.tvhelper.business.impls.SecurityManagerService;
import com.star.app.tvhelper.business.impls.SessionInfoService;
import com.star.app.tvhelper.business.impls.SettingServiceImpl;
import com.star.app.tvhelper.business.impls.VODServiceImpl;
import com.star.app.tvhelper.business.interfaces.ICheckVersionService;
import com.star.app.tvhelper.business.interfaces.IDownloadFileService;
import com.star.app.tvhelper.business.interfaces.IHomePageManagerService;
import com.star.app.tvhelper.business.interfaces.ILiveService;
import com.star.app.tvhelper.business.interfaces.IPersonalManagerService;
import com.star.app.tvhelper.business.interfaces.IProductOrderService;
import com.star.app.tvhelper.business.interfaces.IRecommendSersvice;
import com.star.app.tvhelper.business.interfaces.IReportUseAppInfoService;
import com.star.app.tvhelper.business.interfaces.ISecurityManagerService;
import com.star.app.tvhelper.business.interfaces.ISessionInfoService;
import com.star.app.tvhelper.business.interfaces.ISettingService;
import com.star.app.tvhelper.business.interfaces.IVODService;

import java.util.ArrayList;
import java.util.List;

public class TVHelperServiceFactory {
	/**
	 * Set by the constructor to whatever context initTVHelperInstance received; it stays in this
	 * static field for the life of the process.
	 */
	public static Context mContext;
	/**
	 * Stays null until initTVHelperInstance runs, so code that reads it and calls a getter before
	 * then fails with a NullPointerException.
	 */
	public static TVHelperServiceFactory tvHelperServiceFactory;
	public static SharedPreferences sp = null;
	public static SharedPreferences receiverMessageSP = null;
	public static SharedPreferences preOrderObjectSP = null;//保存订单返回的信息，主要用于微信支付
	
	/**
	 * Created when the class loads and shared by all users of the factory; the live-collection
	 * preload is submitted here.
	 */
	public static ThreadPoolUtil threadPoolUtil = new ThreadPoolUtil(5);
	public static List<Long> collectLiveIds = new ArrayList<Long>();
	
	private ICheckVersionService checkVersionService;
	private IDownloadFileService downloadFileService;
	
	private IVODService vodService;
	private ILiveService liveService;
	private ISecurityManagerService securityManagerService;
	private IHomePageManagerService homePageManagerService;
	private IPersonalManagerService personalManagerService;
	private IProductOrderService productOrderService;
	private IRecommendSersvice recommendSersvice;
	private ISettingService settingService;
	
	/**
	 * Only the first call builds the factory; later calls return at once and ignore their context.
	 */
	public static void initTVHelperInstance(Context context){
		if(tvHelperServiceFactory == null){
			tvHelperServiceFactory = new TVHelperServiceFactory(context);
		}
	}

	private TVHelperServiceFactory(Context context) {
		mContext = context;
		// Each preference file is opened only while its static field is still null, so an existing
		// handle is kept.
		if(sp == null){
			sp = mContext.getSharedPreferences("TAG_TVHELPER_CACHE", Context.MODE_PRIVATE);
		}
		if(receiverMessageSP == null){
			receiverMessageSP = mContext.getSharedPreferences("TAG_RECEIVE_MESSAGE", Context.MODE_PRIVATE);
		}
		if(preOrderObjectSP == null){
			preOrderObjectSP = mContext.getSharedPreferences("TAG_WEIXIN_PAY_ORDER", Context.MODE_PRIVATE);
		}
		// The services must exist before prepareLiveCollectionCache runs, because the queued task
		// calls personalManagerService.
		checkVersionService = new CheckVersionServiceImpl();
		downloadFileService = new DownloadFileServiceImpl();
		vodService = new VODServiceImpl();
		liveService = new LiveServiceImpl();
		securityManagerService = new SecurityManagerService();
		homePageManagerService = new HomePageManagerService();
		personalManagerService = new PersonalManagerServiceImpl();
		productOrderService = new ProductOrderServiceImpl();
		recommendSersvice = new RecommendServiceImpl();
		settingService = new SettingServiceImpl();
		//预加载我的直播收藏
		prepareLiveCollectionCache();
	}
	
	public ICheckVersionService getCheckVersionService(){
		return checkVersionService;
	}
	public IDownloadFileService getDownloadFileService(){
		return downloadFileService;
	}
	public IVODService getVodService() {
		return vodService;
	}
	public ILiveService getLiveService() {
		return liveService;
	}
	public ISecurityManagerService getSecurityManagerService() {
		return securityManagerService;
	}
	public IHomePageManagerService getHomePageManagerService() {
		return homePageManagerService;
	}
	public IPersonalManagerService getPersonalManagerService() {
		return personalManagerService;
	}
	public IProductOrderService getProductOrderService() {
		return productOrderService;
	}
	public IRecommendSersvice getRecommendSersvice() {
		return recommendSersvice;
	}
	public ISettingService getSettingService() {
		return settingService;
	}
	
	/**
	 * Unlike the getters above, these two delegate on every call to each class's own getInstance
	 * and keep no field.
	 */
	public ISessionInfoService getSessionInfoService() {
		return SessionInfoService.getInstance();
	}
	public IReportUseAppInfoService getReportUseAppInfoService(){
		return ReportUseAppInfoService.getInstance();
	}
	
	/**
	 * Runs on a pool thread, so the constructor returns without waiting for the query.
	 */
	private void prepareLiveCollectionCache(){
		threadPoolUtil.poolExecute(new Runnable(){
			@Override
			public void run() {
				// Any exception from the preload is caught and dropped, so a failed query neither
				// ends the pool thread nor reaches the caller.
				try{
					personalManagerService.queryMyLiveCollection(0, 1, Integer.MAX_VALUE);
				}catch(Exception e){
				}
			}
		});
	}
}
