/*
 * Requests category and channel listings beneath one or more parents from the querySubData
 * endpoint. The public methods differ only in how parents are named: by id, by a collection of
 * ids, by names, or by one id with paging. Each adds ParentData entries carrying the CATEGORY data
 * number, then hands the request to postForCatAndChannel. That helper posts, parses and checks the
 * code, returning null on any code other than "0000" or "0". The callers also log any exception
 * and return null.
 */
package com.star.app.service;

import com.star.app.core.util.IOUtil;
import com.star.app.core.util.LogUtil;
import com.star.app.core.util.ParseJackson;
import com.star.app.service.constants.ServerConfigConstants;
import com.star.ott.up.model.dto.CatAndChaJsonToObject;
import com.star.ott.up.model.dto.ParentData;
import com.star.ott.up.model.dto.TerminalQuerySubDataRequest;
import com.star.ott.up.model.enums.DataType;

import java.util.ArrayList;
import java.util.Collection;

public class RequestCatAndChnUtil {
	/**
	 * One ParentData is added per id, in the collection's iteration order. An empty collection
	 * still posts a request with no parents, and a null collection throws inside the try, so the
	 * method returns null.
	 */
	public static CatAndChaJsonToObject requestCatAndChaFromServer(Collection<Long> parentIds, String userNumber,
			String userType, String terminalType) {
		CatAndChaJsonToObject object = null;
		try {
			TerminalQuerySubDataRequest param = new TerminalQuerySubDataRequest();
			param.setParentDatas(new ArrayList<ParentData>());
			for (Long preId : parentIds) {
				setParentDatas(preId, param, DataType.CATEGORY.getDbNumber());
			}
			param.setTerminalType(terminalType);
			param.setUserNumber(userNumber);
			param.setUserType(userType);
			object = postForCatAndChannel(param);
		} catch (Exception e) {
			LogUtil.e("com.star.app.service.RequestCatAndChnUtil", "requestCatFromServer(Collection<Long> parentIds) error: ", e);
		}
		return object;
	}


	/**
	 * Parents are identified by name rather than by id, through the private setParentData.
	 */
	public static CatAndChaJsonToObject requestCatFromServer(Collection<String> parentNames, String userNumber,
			String userType, String terminalType) {
		CatAndChaJsonToObject object = null;
		try {
			TerminalQuerySubDataRequest param = new TerminalQuerySubDataRequest();
			param.setParentDatas(new ArrayList<ParentData>());
			for (String parentName : parentNames) {
				setParentData(parentName, param, DataType.CATEGORY.getDbNumber());
			}
			param.setTerminalType(terminalType);
			param.setUserNumber(userNumber);
			param.setUserType(userType);
			object = postForCatAndChannel(param);
		} catch (Exception e) {
			LogUtil.e("com.star.app.service.RequestCatAndChnUtil","requestCatFromServer(Collection<String> parentNames) error: ", e);
		}
		return object;
	}


	public static CatAndChaJsonToObject requestCatFromServer(Long parentId, String userNumber, String userType,
			String terminalType) {
		CatAndChaJsonToObject object = null;
		try {
			TerminalQuerySubDataRequest param = new TerminalQuerySubDataRequest();
			param.setParentDatas(new ArrayList<ParentData>());
			RequestCatAndChnUtil.setParentDatas(parentId, param, DataType.CATEGORY.getDbNumber());
			param.setTerminalType(terminalType);
			param.setUserNumber(userNumber);
			param.setUserType(userType);
			object = postForCatAndChannel(param);
		} catch (Exception e) {
			LogUtil.e("com.star.app.service.RequestCatAndChnUtil", "requestCatFromServer(Long parentId) error: ", e);
		}
		return object;
	}
	
	/**
	 * The ParentData is built inline here, unlike in the other overloads, so that it can also
	 * carry the page start, the number of pages and the page size.
	 */
	public static CatAndChaJsonToObject requestCatFromServerByPage(Long parentId, int pageStart, int pageNumbers,
			int sizeOfEachPage, String userNumber, String userType, String terminalType) {
		CatAndChaJsonToObject object = null;
		try {
			TerminalQuerySubDataRequest param = new TerminalQuerySubDataRequest();
			param.setParentDatas(new ArrayList<ParentData>());
			ParentData pd = new ParentData();
			pd.setDataType(DataType.CATEGORY.getDbNumber());
			pd.setParentID(parentId);
			pd.setPageStart(pageStart);
			pd.setPageNumbers(pageNumbers);
			pd.setSizeOfEachPage(sizeOfEachPage);
			param.getParentDatas().add(pd);
			param.setTerminalType(terminalType);
			param.setUserNumber(userNumber);
			param.setUserType(userType);
			object = postForCatAndChannel(param);
		} catch (Exception e) {
			LogUtil.e("com.star.app.service.RequestCatAndChnUtil", "requestCatFromServer(Long parentId) error: ",e);
		}
		return object;
	}
	
	
	/**
	 * Catches nothing itself; exceptions from posting or parsing reach the calling method's catch
	 * block.
	 */
	private static CatAndChaJsonToObject postForCatAndChannel(TerminalQuerySubDataRequest param) {
		String tmp = IOUtil.httpPostToJSON(ServerConfigConstants.SERVER_UP_URL + "starott_up_client/up/querySubData", param);
		CatAndChaJsonToObject categoryResp = ParseJackson.parseStringToObject(tmp,
				CatAndChaJsonToObject.class);
		String code = categoryResp.getCode();
		if (!code.equals("0000") && !code.equals("0")) {
			LogUtil.e("com.star.app.service.RequestCatAndChnUtil", "requestCatFromServer error : server return error");
			categoryResp = null;
		}
		return categoryResp;
	}

	/**
	 * Public so that other request builders can reuse it; RequestLiveEpgUtil calls it with the
	 * LIVECONTENT number. The request's parent list must be set before the first call, since this
	 * appends to whatever getParentDatas returns.
	 */
	public static void setParentDatas(Long preId, TerminalQuerySubDataRequest param, int dataType) {
		ParentData pd = new ParentData();
		pd.setDataType(dataType);
		pd.setParentID(preId);
		param.getParentDatas().add(pd);
	}

	private static void setParentData(String parentName, TerminalQuerySubDataRequest param, int dataType) {
		ParentData pd = new ParentData();
		pd.setDataType(dataType);
		pd.setParentName(parentName);
		param.getParentDatas().add(pd);
	}
}
