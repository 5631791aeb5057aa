package com.star.app.tvhelper.domain.enums;

/**
 * 0-HISTORY 1-FAVORITE 2-SUBSCRIPTIONEPG 3-FOLLOWCONTENT
 *
 */
public interface RouteIDType {
	
	/**
	 * Each code chains from the one before it, so reordering shifts every later value.
	 */
	int HISTORY = 0;//历史记录
	int FAVORITE = HISTORY+1;//点播收藏
	int SUBSCRIPTIONEPG = FAVORITE+1;//直播预约
	int FOLLOWCONTENT = SUBSCRIPTIONEPG+1;//追剧	
}
