/*
 * Fetches the home page and the mobile ad data from the querySubData endpoint. Both methods send
 * one ParentData that carries only a data type, plus ad metadata for ads, and no parent id. They
 * parse the reply as HomeJsonToObject. Any exception, or a code other than "0000" or "0", is
 * logged and turns into a null return.
 */
package com.star.app.service;

import com.star.app.core.util.IOUtil;
import com.star.app.core.util.LogUtil;
import com.star.app.core.util.ParseJackson;
import com.star.app.service.constants.ServerConfigConstants;
import com.star.ott.up.model.dto.HomeJsonToObject;
import com.star.ott.up.model.dto.ParentData;
import com.star.ott.up.model.dto.TerminalQuerySubDataRequest;
import com.star.ott.up.model.enums.DataType;

import java.util.ArrayList;
import java.util.List;

public class RequestFromServerUtil {
	/**
	 * The HOMEPAGE data number alone selects the content; no id, name or paging is set on the
	 * ParentData.
	 */
	public static HomeJsonToObject requestHomePageFromServer(String userNumber, String userType, String terminalType) {
		HomeJsonToObject object = null;
		try {
			TerminalQuerySubDataRequest param = new TerminalQuerySubDataRequest();
			List<ParentData> parentDatas = new ArrayList<ParentData>();
			ParentData pd = new ParentData();
			pd.setDataType(DataType.HOMEPAGE.getDbNumber());
			parentDatas.add(pd);
			param.setParentDatas(parentDatas);
			param.setTerminalType(terminalType);
			param.setUserNumber(userNumber);
			param.setUserType(userType);
			String tmp = IOUtil.httpPostToJSON(ServerConfigConstants.SERVER_UP_URL + "starott_up_client/up/querySubData", param);
			object = ParseJackson.parseStringToObject(tmp, HomeJsonToObject.class);
			// A null code would throw here and be caught below, which also yields null.
			String code = object.getCode();
			if (!code.equals("0000") && !code.equals("0")) {
				LogUtil.e("com.star.app.service.RequestFromServerUtil","requestHomePageFromServer error : server return error");
				object = null;
			}
		} catch (Exception e) {
			LogUtil.e("devuser", "requestHomePageFromServer error :", e);
			object = null;
		}
		return object;
	}
	
	/**
	 * Same flow as requestHomePageFromServer, except that the single ParentData carries the
	 * MOBILEAD data number and the caller's ad metadata string. The reply is parsed into the same
	 * HomeJsonToObject type.
	 */
	public static HomeJsonToObject requestADFromServer(String userNumber, String userType, String terminalType,
			String adMetaData) {
		HomeJsonToObject object = null;
		try {
			TerminalQuerySubDataRequest param = new TerminalQuerySubDataRequest();
			List<ParentData> parentDatas = new ArrayList<ParentData>();
			ParentData pd = new ParentData();
			pd.setDataType(DataType.MOBILEAD.getDbNumber());
			pd.setAdMetadata(adMetaData);
			parentDatas.add(pd);
			param.setParentDatas(parentDatas);
			param.setTerminalType(terminalType);
			param.setUserNumber(userNumber);
			param.setUserType(userType);
			String tmp = IOUtil.httpPostToJSON(ServerConfigConstants.SERVER_UP_URL + "starott_up_client/up/querySubData", param);
			object = ParseJackson.parseStringToObject(tmp, HomeJsonToObject.class);
			String code = object.getCode();
			if (!code.equals("0000") && !code.equals("0")) {
				LogUtil.e("com.star.app.service.RequestFromServerUtil", "requestHomePageFromServer error : server return error");
				object = null;
			}
		} catch (Exception e) {
			LogUtil.e("devuser", "requestHomePageFromServer error :", e);
			object = null;
		}
		return object;
	}

}
