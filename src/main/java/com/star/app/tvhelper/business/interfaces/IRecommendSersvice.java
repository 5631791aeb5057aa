package com.star.app.tvhelper.business.interfaces;

import com.star.app.tvhelper.domain.LiveVODRecommendContent;

/**
 * Paging starts at page 0. One call returns live and VOD recommendations together.
 */
public interface IRecommendSersvice {
	/**
	 * 请求推荐数据
	 * @param pageStart 页码，从0开始
	 * @param pageNumber 页数
	 * @param pageSize 每页限制数量
	 * @return LiveVODRecommendContent对象
	 */
	public LiveVODRecommendContent  getRecommendContent(int pageStart, int pageNumber, int pageSize);
}
