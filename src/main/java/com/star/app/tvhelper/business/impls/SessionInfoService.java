/*
 * Fetches playback session information by posting the request as JSON to the UP server's
 * getSession path after a network check, with the shared instance held through Singlton.
 */
package com.star.app.tvhelper.business.impls;

import android.text.TextUtils;
import android.xutil.Singlton;

import com.star.app.core.ui.receiver.NetworkStateReceiver;
import com.star.app.core.util.IOUtil;
import com.star.app.core.util.ParseJackson;
import com.star.app.service.constants.ServerConfigConstants;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.business.interfaces.ISessionInfoService;
import com.star.app.tvhelper.domain.dto.SessionInfoRequest;
import com.star.app.tvhelper.domain.dto.SessionInfoResult;

public class SessionInfoService implements ISessionInfoService {
	public static SessionInfoService getInstance(){
		return Singlton.getInstance(SessionInfoService.class);
	}

	/**
	 * The post sits outside the try, so its exceptions reach the caller. Only an empty reply or a
	 * parse failure returns null.
	 */
	@Override
	public SessionInfoResult getSessionInfo(SessionInfoRequest sessionInfoRequest) {
		NetworkStateReceiver.checkNetwork(TVHelperServiceFactory.mContext);
		SessionInfoResult sessionInfoResult;
		// 请求上行接口
		String str = IOUtil.httpPostToJSON(ServerConfigConstants.SERVER_UP_URL+"starott_up_client/up/getSession", sessionInfoRequest);
		if(TextUtils.isEmpty(str)){
			return null;
		}
		try {
			sessionInfoResult = ParseJackson.parseStringToObject(str, SessionInfoResult.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return sessionInfoResult;
	}

}
