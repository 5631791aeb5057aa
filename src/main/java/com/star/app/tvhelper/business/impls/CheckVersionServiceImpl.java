/*
 * Checks the server for a newer app release. It confirms the network first, downloads the update
 * description over HTTP, and parses it into a TVHelperUpdateEntity. It then compares the server's
 * version number with the installed one and returns the entity only when the server's is strictly
 * higher, otherwise null.
 */
package com.star.app.tvhelper.business.impls;

import com.star.app.core.ui.receiver.NetworkStateReceiver;
import com.star.app.core.util.CoreAPPUtil;
import com.star.app.core.util.IOUtil;
import com.star.app.core.util.LogUtil;
import com.star.app.core.util.ParseJackson;
import com.star.app.service.constants.ServerConfigConstants;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.business.interfaces.ICheckVersionService;
import com.star.app.tvhelper.domain.TVHelperUpdateEntity;

import java.io.InputStream;

/**
 * 这个类，用来检查版本更新
 * 
 *
 */
public class CheckVersionServiceImpl implements ICheckVersionService {

	@Override
	public TVHelperUpdateEntity isVersionUpdate() {
		// Checks connectivity before the request, using the context held by the service factory.
		NetworkStateReceiver.checkNetwork(TVHelperServiceFactory.mContext);
		try{
			InputStream is = IOUtil.httpGet(ServerConfigConstants.VERSION_UPDATE_URL+ServerConfigConstants.PHONE_VERSION_UPDATE_URL_PACKNAME);
			String result = IOUtil.streamToString(is);
			TVHelperUpdateEntity entity = ParseJackson.parseStringToObject(result, TVHelperUpdateEntity.class);
			// The server sends the version as text, and it must parse as an integer. A non-numeric
			// value throws and ends in the catch below, so the caller gets null.
			int versionCode = Integer.parseInt(entity.getAppVersion());
			int currentVersionCode = CoreAPPUtil.getUtilInstance(TVHelperServiceFactory.mContext).getVersionCode();
			// A current code of -1 means the installed version could not be read, so no update is
			// offered. For example, server 12 against installed 11 returns the entity, while 12
			// against 12 returns null.
			if (entity != null && currentVersionCode != -1 && versionCode > currentVersionCode) {
				return entity;
			} else {
				return null;
			}
		} catch(Exception e){
			// Any failure, whether network, parsing or number format, is only logged, and the
			// method falls through to return null.
			LogUtil.e(getClass().getName(), "CheckVersionUpdate error: ", e);
		}
		return null;
	}
	
}
