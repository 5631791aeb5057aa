/*
 * Fetches app catalogue data from the server: a paged list of sub-entries under a category, or
 * details for one or many app entries. Each public method builds a request, posts it as JSON and
 * parses the reply. The two detail lookups share getServerResult for the post, parse and status
 * check. Failures do not throw: a non-success code or any exception is logged and the method
 * returns null, so callers must test for null.
 */
package com.star.app.service;

import com.star.app.core.util.IOUtil;
import com.star.app.core.util.LogUtil;
import com.star.app.core.util.ParseJackson;
import com.star.app.service.constants.ServerConfigConstants;
import com.star.ott.up.model.dto.APPDetailJsonToObject;
import com.star.ott.up.model.dto.AppJsonToObject;
import com.star.ott.up.model.dto.QueryData;
import com.star.ott.up.model.dto.TerminalQueryDataRequest;
import com.star.ott.up.model.dto.TerminalQuerySubDataRequest;
import com.star.ott.up.model.enums.DataType;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class RequestAPPEpgUtil {
	/**
	 * The paging arguments are passed straight to RequestVODEpgUtil.applyParam together with the
	 * CATEGORY data number. The reply must carry code "0000" or "0" to be returned.
	 */
	public static AppJsonToObject requestAPPEpgFromServer(Long parentId, int pageStart, int pageNumbers,
			int sizeOfEachPage, String userNumber, String userType, String terminalType) {
		AppJsonToObject object = null;
		try {
			TerminalQuerySubDataRequest param = RequestVODEpgUtil.applyParam(parentId, pageStart, pageNumbers,
					sizeOfEachPage, userNumber, userType, terminalType, DataType.CATEGORY.getDbNumber());
			String tmp = IOUtil.httpPostToJSON(ServerConfigConstants.SERVER_UP_URL + "starott_up_client/up/querySubData", param);
			object = ParseJackson.parseStringToObject(tmp, AppJsonToObject.class);
			String code = object.getCode();
			if (!code.equals("0000") && !code.equals("0")) {
				LogUtil.e("com.star.app.service.RequestFromServerUtil", "requestAPPEpgFromServer error : server return error");
				object = null;
			}
		} catch (Exception e) {
			LogUtil.e("com.star.app.service.RequestFromServerUtil","requestEpgFromServer error: ", e);
			object = null;
		}
		return object;
	}
	

	/**
	 * preId must be a decimal number string, because Long.parseLong throws on anything else, such
	 * as "12a", and the catch then returns null. The data type is sent as the APPCONTENT name, not
	 * as the number that the sub-data queries use.
	 */
	public static APPDetailJsonToObject requestAppEpgFromServer(String preId, String userNumber, String userType,
			String terminalType) {
		APPDetailJsonToObject object = null;
		try {
			TerminalQueryDataRequest param = new TerminalQueryDataRequest();
			param.setQueryDatas(new ArrayList<QueryData>());
			QueryData queryData = new QueryData();
			queryData.setDataId(Long.parseLong(preId));
			queryData.setDataType(DataType.APPCONTENT.getName());
			param.getQueryDatas().add(queryData);
			param.setTerminalType(terminalType);
			param.setUserNumber(userNumber);
			param.setUserType(userType);
			object = getServerResult(param);
		} catch (Exception e) {
			LogUtil.e("com.star.app.service.RequestFromServerUtil", "requestAppEpgFromServer error :", e);
		}
		return object;
	}


	/**
	 * Posts to the queryData endpoint and returns null instead of throwing on a non-success code.
	 * Exceptions from posting or parsing are left to the callers' catch blocks.
	 */
	private static APPDetailJsonToObject getServerResult(TerminalQueryDataRequest param) {
		String epgJson = IOUtil.httpPostToJSON(ServerConfigConstants.SERVER_UP_URL + "starott_up_client/up/queryData", param);
		APPDetailJsonToObject epgVO = ParseJackson.parseStringToObject(epgJson,APPDetailJsonToObject.class);
		String code = epgVO.getCode();
		if (!code.equals("0000") && !code.equals("0")) {
			LogUtil.e("com.star.app.service.RequestVODEpgUtil", "getServerResult error : server return error");
			epgVO = null;
		}
		return epgVO;
	}
	
	public static APPDetailJsonToObject requestAppUpdateEpgFromServer(Map<String, String> preIdAndVersionCode, String userNumber, 
			String userType,String terminalType) {
		APPDetailJsonToObject object = null;
		try {
			TerminalQueryDataRequest param = new TerminalQueryDataRequest();
			param.setQueryDatas(new ArrayList<QueryData>());
			Set<String> preIds = preIdAndVersionCode.keySet();
			// One QueryData is added per map key, carrying that key's value as its version code.
			// Order follows the map's iteration order, and an empty map still sends a request with
			// no entries.
			for(String preId : preIds){
				QueryData queryData = new QueryData();
				queryData.setDataId(Long.parseLong(preId));
				queryData.setDataType(DataType.APPCONTENT.getName());
				queryData.setVersionCode(preIdAndVersionCode.get(preId));
				param.getQueryDatas().add(queryData);
			}
			param.setTerminalType(terminalType);
			param.setUserNumber(userNumber);
			param.setUserType(userType);
			object = getServerResult(param);
		} catch (Exception e) {
			LogUtil.e("com.star.app.service.RequestFromServerUtil", "requestAppUpdateEpgFromServer error :", e);
		}
		return object;
	}
	
}
