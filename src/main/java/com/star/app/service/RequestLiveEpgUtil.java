/*
 * Fetches live-channel program guide data: listings under one or several parents through
 * querySubData, and paged detail for one live item through queryData. The listing methods fill
 * ParentData entries with the LIVECONTENT number and share postForLiveEpg; they catch all
 * exceptions and return null. The detail method builds a QueryData instead and has no try block,
 * so its exceptions reach the caller, while a failing code still yields null.
 */
package com.star.app.service;

import com.star.app.core.util.IOUtil;
import com.star.app.core.util.LogUtil;
import com.star.app.core.util.ParseJackson;
import com.star.app.service.constants.ServerConfigConstants;
import com.star.ott.up.model.dto.LiveDetailJsonToObject;
import com.star.ott.up.model.dto.LiveEpgJsonToObject;
import com.star.ott.up.model.dto.ParentData;
import com.star.ott.up.model.dto.QueryData;
import com.star.ott.up.model.dto.TerminalQueryDataRequest;
import com.star.ott.up.model.dto.TerminalQuerySubDataRequest;
import com.star.ott.up.model.dto.UserActionInfo;
import com.star.ott.up.model.enums.DataType;

import java.util.ArrayList;
import java.util.Collection;

public class RequestLiveEpgUtil {
	public static LiveEpgJsonToObject requestliveEpgFromServer(Long parentId, String userNumber, String userType,
			String terminalType) {
		LiveEpgJsonToObject object = null;
		try {
			TerminalQuerySubDataRequest param = new TerminalQuerySubDataRequest();
			param.setParentDatas(new ArrayList<ParentData>());
			ParentData pd = new ParentData();
			pd.setDataType(DataType.LIVECONTENT.getDbNumber());
			pd.setParentID(parentId);
			param.getParentDatas().add(pd);
			param.setTerminalType(terminalType);
			param.setUserNumber(userNumber);
			param.setUserType(userType);
			object = postForLiveEpg(param);
		} catch (Exception e) {
			LogUtil.e("com.star.app.service.RequestFromServerUtil", "requestliveEpgFromServer(Long parentId) error: ", e);
		}
		return object;
	}

	/**
	 * Reuses RequestCatAndChnUtil.setParentDatas to append one entry per id, passing the
	 * LIVECONTENT number in place of the CATEGORY one.
	 */
	public static LiveEpgJsonToObject requestliveEpgFromServer(Collection<Long> parentIds,
			String userNumber, String userType, String terminalType) {
		LiveEpgJsonToObject object = null;
		try {
			TerminalQuerySubDataRequest param = new TerminalQuerySubDataRequest();
			param.setParentDatas(new ArrayList<ParentData>());
			for (Long preId : parentIds) {
				RequestCatAndChnUtil.setParentDatas(preId, param, DataType.LIVECONTENT.getDbNumber());
			}
			param.setTerminalType(terminalType);
			param.setUserNumber(userNumber);
			param.setUserType(userType);
			object = postForLiveEpg(param);
		} catch (Exception e) {
			LogUtil.e("com.star.app.service.RequestFromServerUtil", "requestliveEpgFromServer(Collection<Long> parentIds) error: ", e);
		}
		return object;
	}

	/**
	 * Posts, parses and returns null on any code other than "0000" or "0". Exceptions propagate to
	 * the listing methods' catch blocks.
	 */
	private static LiveEpgJsonToObject postForLiveEpg(TerminalQuerySubDataRequest param) {
		String tmp = IOUtil.httpPostToJSON(ServerConfigConstants.SERVER_UP_URL + "starott_up_client/up/querySubData", param);
		LiveEpgJsonToObject categoryResp = ParseJackson.parseStringToObject(tmp, LiveEpgJsonToObject.class);
		String code = categoryResp.getCode();
		if (!code.equals("0000") && !code.equals("0")) {
			LogUtil.e("com.star.app.service.RequestFromServerUtil", "requestliveEpgFromServer error : server return error");
			categoryResp = null;
		}
		return categoryResp;
	}

	/**
	 * parentId is sent as the data id of a single QueryData typed by the LIVECONTENT name, along
	 * with the paging values and the caller's action info. A failing code returns null without a
	 * log entry, and parse or network failures throw to the caller.
	 */
	public static LiveDetailJsonToObject requestDetailLiveContent(Long parentId, int pageStart, int pageNumbers,
			int sizeOfEachPage, String userNumber, String userType, String terminalType,UserActionInfo userActionInfo) {
		TerminalQueryDataRequest param = new TerminalQueryDataRequest();
		param.setQueryDatas(new ArrayList<QueryData>());
		QueryData queryData = new QueryData();
		queryData.setDataId(parentId);
		queryData.setDataType(DataType.LIVECONTENT.getName());
		queryData.setPageStart(pageStart);
		queryData.setPageNumbers(pageNumbers);
		queryData.setSizeOfEachPage(sizeOfEachPage);
		param.getQueryDatas().add(queryData);
		param.setTerminalType(terminalType);
		param.setUserNumber(userNumber);
		param.setUserType(userType);
		param.setUserActionInfo(userActionInfo);
		String tmp = IOUtil.httpPostToJSON(ServerConfigConstants.SERVER_UP_URL + "starott_up_client/up/queryData", param);
		LiveDetailJsonToObject liveContent = ParseJackson.parseStringToObject(tmp,
				LiveDetailJsonToObject.class);
		// A null code throws a NullPointerException here, since nothing in this method catches it.
		if (!liveContent.getCode().equals("0000") && !liveContent.getCode().equals("0")) {
			liveContent = null;
		}
		return liveContent;
	}

}
