/*
 * Reports app usage to the UP server by posting the request as JSON and parsing the reply into a
 * RequestResult, with the shared instance obtained through Singlton.
 */
package com.star.app.tvhelper.business.impls;

import android.text.TextUtils;
import android.xutil.Singlton;

import com.star.app.core.util.IOUtil;
import com.star.app.core.util.ParseJackson;
import com.star.app.service.constants.ServerConfigConstants;
import com.star.app.tvhelper.business.interfaces.IReportUseAppInfoService;
import com.star.app.tvhelper.domain.dto.ReportUseAppInfoRequest;
import com.star.app.tvhelper.domain.dto.RequestResult;

public class ReportUseAppInfoService implements IReportUseAppInfoService {
	public static ReportUseAppInfoService getInstance(){
		return Singlton.getInstance(ReportUseAppInfoService.class);
	}

	/**
	 * Returns null both for an empty reply and for any exception, which is only printed. Callers
	 * therefore cannot tell a failed post apart from an empty response.
	 */
	@Override
	public RequestResult getReportUseAppInfo(ReportUseAppInfoRequest useAppInfoRequest) {
		RequestResult requestResult = null;
		try {
			String str = IOUtil.httpPostToJSON(ServerConfigConstants.SERVER_UP_URL+"up/reportUseAppInfo", useAppInfoRequest);
	        if(TextUtils.isEmpty(str)){
	        	requestResult = null;
			}else{
				requestResult = ParseJackson.parseStringToObject(str, RequestResult.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return requestResult;
	}

}
