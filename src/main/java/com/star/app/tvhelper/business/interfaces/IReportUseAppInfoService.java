package com.star.app.tvhelper.business.interfaces;

import com.star.app.tvhelper.domain.dto.ReportUseAppInfoRequest;
import com.star.app.tvhelper.domain.dto.RequestResult;

/**
 * 上传APP使用信息到服务端接口
 *
 */
public interface IReportUseAppInfoService {
	
	/**
	 * 上传APP使用信息到服务端
	 * @param reportUseAppInfoRequest 上传APP使用信息对象
	 * @return 上传结果
	 */
	public RequestResult getReportUseAppInfo(ReportUseAppInfoRequest reportUseAppInfoRequest);
}
