/*
 * Sends tag and letter searches to the UP server and returns the parsed search result. Each method
 * posts its request object as JSON to its own search path under SERVER_UP_URL, parses the reply
 * into SearchResultJsonToObject and checks the code against the two success codes. Unlike the VOD
 * queries, a rejected reply throws StarAppException with the server error code instead of
 * returning null. No exceptions are caught here, so callers must also handle failures from posting
 * or parsing.
 */
package com.star.app.service;

import com.star.app.core.constants.ErrorCodeConstants;
import com.star.app.core.exception.StarAppException;
import com.star.app.core.util.IOUtil;
import com.star.app.core.util.LogUtil;
import com.star.app.core.util.ParseJackson;
import com.star.app.service.constants.ServerConfigConstants;
import com.star.ott.up.model.dto.SearchResultJsonToObject;
import com.star.ott.up.model.dto.TerminalLetterSearchRequest;
import com.star.ott.up.model.dto.TerminalTagSearchRequest;

public class SearchRequestUtil {

    // 向UP请求Tag信息
    public static SearchResultJsonToObject searchByTagRequest(
            TerminalTagSearchRequest searchByTagData) {

        String tmp = IOUtil.httpPostToJSON(ServerConfigConstants.SERVER_UP_URL
                + ServerConfigConstants.SEARCH_BYTAG_URL, searchByTagData);

        SearchResultJsonToObject searchResult = ParseJackson
                .parseStringToObject(tmp, SearchResultJsonToObject.class);

        String code = searchResult.getCode();

        if (!code.equals(ServerConfigConstants.SERVER_SUC_CODE1)
                && !code.equals(ServerConfigConstants.SERVER_SUC_CODE2)) {
            LogUtil.e(PersonalRequestFromServerUtil.class.getName(),
                    "searchByTagRequest error : server return error");
            // Because a rejected reply throws, a normal return always holds a reply whose code was
            // "0000" or "0".
            throw new StarAppException(ErrorCodeConstants.SERVER_ERROR);
        }

        return searchResult;
    }

    // 向UP请求Letter信息
    public static SearchResultJsonToObject searchByLetterRequest(
            TerminalLetterSearchRequest searchByLetterData) {

        String tmp = IOUtil.httpPostToJSON(ServerConfigConstants.SERVER_UP_URL
                + ServerConfigConstants.SEARCH_BYLETTER_URL, searchByLetterData);

        SearchResultJsonToObject searchResult = ParseJackson
                .parseStringToObject(tmp, SearchResultJsonToObject.class);

        String code = searchResult.getCode();

        if (!code.equals(ServerConfigConstants.SERVER_SUC_CODE1)
                && !code.equals(ServerConfigConstants.SERVER_SUC_CODE2)) {
            LogUtil.e(PersonalRequestFromServerUtil.class.getName(),
                    "searchByLetterRequest error : server return error");
            throw new StarAppException(ErrorCodeConstants.SERVER_ERROR);
        }
        return searchResult;
    }
}
