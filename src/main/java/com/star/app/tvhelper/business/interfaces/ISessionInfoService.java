package com.star.app.tvhelper.business.interfaces;

import com.star.app.tvhelper.domain.dto.SessionInfoRequest;
import com.star.app.tvhelper.domain.dto.SessionInfoResult;

/**
 * 根据用户输入筛选条件查询对应的SESSION信息
 */
public interface ISessionInfoService {
	
	/**
	 * 根据用户输入筛选条件查询对应的SESSION信息
	 * @param sessionInfoRequest 用户输入属性
	 * @return 查询结果
	 */
	public SessionInfoResult getSessionInfo(SessionInfoRequest sessionInfoRequest);
	
}
