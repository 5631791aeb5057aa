package com.star.app.tvhelper.business.interfaces;

import com.star.app.tvhelper.domain.HomePageItem;

import java.util.List;

/**
 * Startup guide pages, filtered, and advert lists looked up by advert id.
 */
public interface IHomePageManagerService {
	/**
	 * 获取结果过滤后的APP启动引导页面
	 * @return APP启动引导页面展示数据
	 */
	public List<HomePageItem> getFilterAppHomePageInfoDtoList();
	
	/**
	 * 获取指定id下所有广告信息
	 * @param adId 请求广告信息指定的id
	 * @return 该广告下所有的广告数据接口
	 */
	public List<HomePageItem> getADInfoDtoList(String adId);
	
}
