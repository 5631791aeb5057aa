/*
 * Sends personal-data calls to the server as JSON POSTs and turns each reply into a result object.
 * The report call posts a request it builds and hands back the parsed reply without checking its
 * code. The query and recommend calls check the reply code and throw StarAppException on failure,
 * so callers handle exceptions rather than a null return. Nothing is caught here, so transport or
 * parse errors also reach the caller.
 */
package com.star.app.service;

import com.star.app.core.constants.ErrorCodeConstants;
import com.star.app.core.exception.StarAppException;
import com.star.app.core.util.IOUtil;
import com.star.app.core.util.LogUtil;
import com.star.app.core.util.ParseJackson;
import com.star.app.service.constants.ServerConfigConstants;
import com.star.ott.up.model.dto.PersonalInfoDto;
import com.star.ott.up.model.dto.PersonalResult;
import com.star.ott.up.model.dto.RecommendJsonToObject;
import com.star.ott.up.model.dto.ReportPersonalResult;
import com.star.ott.up.model.dto.TerminalQueryPersonalDataRequest;
import com.star.ott.up.model.dto.TerminalRecommendRequest;
import com.star.ott.up.model.dto.TerminalReportPersonalDataRequest;
import com.star.ott.up.model.dto.UserActionInfo;
import com.star.ott.up.model.enums.TerminalType;

import java.util.List;

public class PersonalRequestFromServerUtil {
	/**
	 * Wraps the caller's data in a report request. terminalType must be non-null because its
	 * number is read and turned into a string, so a number 2 is sent as "2". The reply code is not
	 * inspected, so a failure status comes back inside the returned result.
	 */
	public static ReportPersonalResult reportPersonalInfoRequest(List<PersonalInfoDto> personalInfoDtos,
			String userNumber,String userType,TerminalType terminalType,UserActionInfo userActionInfo) {
		TerminalReportPersonalDataRequest reportPersonalData = new TerminalReportPersonalDataRequest();
		reportPersonalData.setUserNumber(userNumber);
		reportPersonalData.setUserType(userType);
		reportPersonalData.setPersonalInfoDtos(personalInfoDtos);
		reportPersonalData.setTerminalType(terminalType.getDbNumber()+"");
		reportPersonalData.setUserActionInfo(userActionInfo);
		String URL = "http://api.example:8085/starott_aaa_client/subscriber/reportPersonalInfos";
		String tmp = IOUtil.httpPostToJSON(URL, reportPersonalData);
		ReportPersonalResult reportResult = ParseJackson
				.parseStringToObject(tmp, ReportPersonalResult.class);
		return reportResult;
	}
	
	public static PersonalResult queryPersonalInfoRequest(TerminalQueryPersonalDataRequest queryPersonalData) {
		String tmp = IOUtil.httpPostToJSON(ServerConfigConstants.SERVER_UP_URL
				+ "starott_up_client/up/queryAllPersonalData", queryPersonalData);
		PersonalResult personalResult = ParseJackson
				.parseStringToObject(tmp, PersonalResult.class);
		String code = personalResult.getCode();
		// Code "0104" is tested before the general check so that it surfaces as the
		// token-invalidate error rather than the generic server error.
		if(code.equals("0104")){
			throw new StarAppException(ErrorCodeConstants.TOKEN_INVALIDATE);
		}
		// Both "0000" and "0" count as success; any other code is logged and thrown as a server
		// error.
		if (!code.equals("0000") && !code.equals("0")) {
			LogUtil.e(PersonalRequestFromServerUtil.class.getName(),
					"queryPersonalInfoRequest error : server return error");
			throw new StarAppException(ErrorCodeConstants.SERVER_ERROR);
		}
		return personalResult;
	}
	
	public static RecommendJsonToObject queryRecommendRequest(TerminalRecommendRequest queryRecommendRequest) {
		String tmp = IOUtil.httpPostToJSON(ServerConfigConstants.SERVER_UP_URL
				+ "starott_up_client/up/recommendContents", queryRecommendRequest);
		RecommendJsonToObject recommendResult = ParseJackson
				.parseStringToObject(tmp, RecommendJsonToObject.class);
		String code = recommendResult.getCode();
		if (!code.equals("0000") && !code.equals("0")) {
			LogUtil.e(PersonalRequestFromServerUtil.class.getName(),
					"queryRecommendRequest error : server return error");
			throw new StarAppException(ErrorCodeConstants.SERVER_ERROR);
		}
		return recommendResult;
	}
}
