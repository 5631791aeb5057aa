/*
 * Builds paged query requests for the UP server, posts them as JSON and turns the reply into
 * response objects. Category listings go through requestVodEpgFromServer, which wraps one
 * ParentData in a TerminalQuerySubDataRequest via applyParam and posts to the querySubData path.
 * Content details go through requestDetailVODEpg, which wraps one QueryData and posts to the
 * queryData path. Both private posting methods keep a reply only when its code matches one of the
 * two success codes; otherwise they log and return null. The public entry points also return null
 * when any exception is thrown.
 */
package com.star.app.service;

import com.star.app.core.util.IOUtil;
import com.star.app.core.util.LogUtil;
import com.star.app.core.util.ParseJackson;
import com.star.app.service.constants.ServerConfigConstants;
import com.star.ott.up.model.dto.ParentData;
import com.star.ott.up.model.dto.QueryData;
import com.star.ott.up.model.dto.TerminalQueryDataRequest;
import com.star.ott.up.model.dto.TerminalQuerySubDataRequest;
import com.star.ott.up.model.dto.UserActionInfo;
import com.star.ott.up.model.dto.VODDetailJsonToObject;
import com.star.ott.up.model.dto.VodJsonToObject;
import com.star.ott.up.model.enums.DataType;

import java.util.ArrayList;

public class RequestVODEpgUtil {

    // 请求VODEPG数据
    public static VodJsonToObject requestVodEpgFromServer(Long parentId,
            int pageStart, int pageNumbers, int sizeOfEachPage,
            String userNumber, String userType, String terminalType) {

        VodJsonToObject serverResult = null;
        try {
            // The data type is fixed to the category type's database number, so this entry point
            // always lists the children of a category node; applyParam itself accepts any data
            // type.
            TerminalQuerySubDataRequest param = applyParam(parentId, pageStart,
                    pageNumbers, sizeOfEachPage, userNumber, userType,
                    terminalType, DataType.CATEGORY.getDbNumber());
            serverResult = postForSumVodEpg(param);
        } catch (Exception e) {
            LogUtil.e(RequestVODEpgUtil.class.getName(),
                    "requestEpgFromServer error: ", e);
        }

        return serverResult;
    }

    public static TerminalQuerySubDataRequest applyParam(Long parentId,
            int pageStart, int pageNumbers, int sizeOfEachPage,
            String userNumber, String userType, String terminalType,
            int dataType) {
        // Fills a request with exactly one ParentData entry: the parent ID, data type and paging
        // values go on that entry, while the terminal and user fields sit on the request itself.
        TerminalQuerySubDataRequest param = new TerminalQuerySubDataRequest();

        param.setParentDatas(new ArrayList<ParentData>());
        ParentData pd = new ParentData();
        pd.setDataType(dataType);
        pd.setParentID(parentId);
        pd.setPageStart(pageStart);
        pd.setPageNumbers(pageNumbers);
        pd.setSizeOfEachPage(sizeOfEachPage);
        param.getParentDatas().add(pd);
        param.setTerminalType(terminalType);
        param.setUserNumber(userNumber);
        param.setUserType(userType);
        return param;
    }
    
    // 向UP发送post请求
    private static VodJsonToObject postForSumVodEpg(TerminalQuerySubDataRequest param) {
        // The endpoint is joined at call time from SERVER_UP_URL, which is not final, so a base
        // URL reassigned at runtime applies to the next request.
        String tmp = IOUtil.httpPostToJSON(ServerConfigConstants.SERVER_UP_URL
                + ServerConfigConstants.QUERY_SUBDATA_URL, param);
        
        // 将post响应的结果转换到VodJsonToObject对象
        VodJsonToObject categoryResp = ParseJackson
                .parseStringToObject(tmp, VodJsonToObject.class);

        // A null code makes equals throw; that exception reaches the catch in
        // requestVodEpgFromServer, which logs it and returns null.
        String code = categoryResp.getCode();

        // code等于0000或者等于0都属于正确的响应
        if (!code.equals(ServerConfigConstants.SERVER_SUC_CODE1)
                && !code.equals(ServerConfigConstants.SERVER_SUC_CODE2)) {
            LogUtil.e(RequestVODEpgUtil.class.getName(),
                    "getVodServerResult error : server return error");
            // Dropping the parsed object means a rejected reply looks the same to the caller as a
            // failed request.
            categoryResp = null;
        }
        return categoryResp;
    }
    /**
     * 请求VOD Epg
     * 
     * @param pageStart  分页的时候从哪个位置开始
     * @param sizeOfEachPage  向服务器请求的数据列表大小
     * @return VODDetailJsonToObject对象
     */
    public static VODDetailJsonToObject requestDetailVODEpg(Long parentId,
            int pageStart, int pageNumbers, int sizeOfEachPage,
            String userNumber, String userType, String terminalType,
            UserActionInfo userActionInfo) {

        VODDetailJsonToObject serverResult = null;

        try {
            TerminalQueryDataRequest param = new TerminalQueryDataRequest();
            // QueryData类型的列表
            param.setQueryDatas(new ArrayList<QueryData>());
            QueryData queryData = new QueryData();
            queryData.setDataId(parentId);
            // Unlike applyParam, which sends the numeric database number of a DataType, this query
            // names the type with getName, and it uses the content type rather than the category
            // type; parentId is sent as the data ID.
            queryData.setDataType(DataType.CONTENT.getName());
            queryData.setPageStart(pageStart);
            queryData.setPageNumbers(pageNumbers);
            queryData.setSizeOfEachPage(sizeOfEachPage);

            param.getQueryDatas().add(queryData);
            param.setTerminalType(terminalType);
            param.setUserNumber(userNumber);
            param.setUserType(userType);
            // userActionInfo is attached as given; this is the only request built in this class
            // that carries it.
            param.setUserActionInfo(userActionInfo);
            // 发送post请求，并返回响应结果
            serverResult = getServerResult(param);

        } catch (Exception e) {
            LogUtil.e(RequestVODEpgUtil.class.getName(),
                    "requestVODEpgFromServer error :", e);
        }
        return serverResult;
    }

    private static VODDetailJsonToObject getServerResult(
            TerminalQueryDataRequest param) {
        // 向服务器请求post请求，并返回请求结果
        String epgJson = IOUtil.httpPostToJSON(ServerConfigConstants.SERVER_UP_URL
                + ServerConfigConstants.QUERY_DATA_URL, param);
        // 将返回的结果转成VODDetailJsonToObject对象
        VODDetailJsonToObject epgVO = ParseJackson
                .parseStringToObject(epgJson, VODDetailJsonToObject.class);

        String code = epgVO.getCode();
        // Same success check as postForSumVodEpg: either success code keeps the parsed object,
        // anything else logs and yields null.
        if (!code.equals(ServerConfigConstants.SERVER_SUC_CODE1)
                && !code.equals(ServerConfigConstants.SERVER_SUC_CODE2)) {
            LogUtil.e(RequestVODEpgUtil.class.getName(),
                    "getServerResult error : server return error");
            epgVO = null;
        }
        return epgVO;
    }
}
