/*
 * Looks up the statistics session in shared preferences first, and asks the session service only
 * when nothing is cached. Once a session with an id is stored, later calls read it back without a
 * request. The request names the user by IMEI when checkLogin returns null and by user number
 * otherwise, always as a mobile-app terminal.
 */
package com.star.app.tvhelper.util;

import android.app.Activity;
import android.text.TextUtils;

import com.star.app.core.util.LogUtil;
import com.star.app.core.util.ParseJackson;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.domain.UserInfo;
import com.star.app.tvhelper.domain.dto.SessionInfoRequest;
import com.star.app.tvhelper.domain.dto.SessionInfoResult;
import com.star.ott.up.model.enums.TerminalType;
import com.star.ott.up.model.enums.UserType;

/**
 * The statistics session: the session kept under "report_sessioninfo_content_key" (written by
 * ReportUseAppService too), fetched and kept on first need. Runs on pool threads; never throws.
 */
public class SessionInfoUtil {

	private static final String SESSION_INFO_KEY = "report_sessioninfo_content_key";

	/**
	 * The cached session, else a fresh one from the server; null when neither is had.
	 */
	public static SessionInfoResult getSessionInfoResult(Activity activity) {
		try {
			// The "" default makes a missing key and an empty stored value both count as no cache.
			String cache = TVHelperServiceFactory.sp.getString(SESSION_INFO_KEY, "");
			if (!TextUtils.isEmpty(cache)) {
				return ParseJackson.parseStringToObject(cache, SessionInfoResult.class);
			}
			// Same identity as ReportUseAppService.getSessionInfo: IMEI when logged out.
			SessionInfoRequest request = new SessionInfoRequest();
			UserInfo userInfo = TVHelperServiceFactory.tvHelperServiceFactory.getSecurityManagerService().checkLogin();
			if (userInfo == null) {
				request.setUserNumber(PhoneUtil.getIMEI(TVHelperServiceFactory.mContext));
				request.setUserType(UserType.ONLYNUMBER.getDbNumber() + "");
			} else {
				request.setUserNumber(userInfo.getUserNumber());
				request.setUserType(UserType.TOKEN.getDbNumber() + "");
			}
			request.setTerminalType(TerminalType.MOBILEAPP.getDbNumber());
			SessionInfoResult result = TVHelperServiceFactory.tvHelperServiceFactory
					.getSessionInfoService().getSessionInfo(request);
			// Only a reply with a non-empty sessionID is stored. A failed or id-less reply is
			// still returned, but the next call asks the server again. commit writes
			// synchronously.
			if (result != null && !TextUtils.isEmpty(result.getSessionID())) {
				TVHelperServiceFactory.sp.edit()
						.putString(SESSION_INFO_KEY, ParseJackson.parseObjectToLightString(result)).commit();
			}
			return result;
		} catch (Exception e) {
			// Any failure, whether parsing the cache, reading login state or the request itself,
			// yields null; nothing here removes the cached value.
			LogUtil.e(SessionInfoUtil.class.getName(), "error: ", e);
			return null;
		}
	}
}
