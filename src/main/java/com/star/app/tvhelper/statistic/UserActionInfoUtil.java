/*
 * Supplies the UserActionInfo that each play authorization request carries: app package, version
 * code, device info, location address and download channel. When nothing is stored yet, it gathers
 * these from the manifest, device, location and channel helpers and saves them as JSON in the
 * factory's shared preferences under userActionInfo. Later calls parse that JSON back into a new
 * object. The latest result is also kept in a static field.
 */
package com.star.app.tvhelper.statistic;

import android.app.Activity;
import android.text.TextUtils;

import com.star.app.core.util.ParseJackson;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.multichannel.ChannelUtil;
import com.star.app.tvhelper.util.AndroidManifestUtil;
import com.star.app.tvhelper.util.BaiduMapUtil;
import com.star.app.tvhelper.util.DeviceInfoUtil;
import com.star.ott.up.model.dto.DeviceInfo;
import com.star.ott.up.model.dto.UserActionInfo;

public class UserActionInfoUtil {
	private static UserActionInfo  userActionInfo = null ; 
	public static final String  USERACTIONINFO_KEY = "userActionInfo" ; 
	/**
	 * Compared with the stored address; a match triggers a new location lookup before the info is
	 * returned.
	 */
	private static final String unknown = "未知";
	public static synchronized UserActionInfo getUserActionInfo (Activity activity , boolean isFirstCall ){
		// The result is one shared static: synchronized so reports sent at once each get their own.
		// A missing or empty stored value takes the build-and-save path.
		String tmp = TVHelperServiceFactory.sp.getString(USERACTIONINFO_KEY, "") ;
		if (!TextUtils.isEmpty(tmp)) {
			userActionInfo = ParseJackson.parseStringToObject(tmp, UserActionInfo.class);
			// Only the returned object gets the new address; the saved JSON is not rewritten, so
			// each call repeats the lookup while the stored address stays at this value.
			if (userActionInfo.getAddress().equals(unknown)) {
				BaiduMapUtil.startLocation(activity);
				userActionInfo.setAddress(BaiduMapUtil.getLocation());
			}
		} else {
			userActionInfo =new UserActionInfo() ;
			
			String appPackName = AndroidManifestUtil.getAppPackName(activity);
			int versionCode = AndroidManifestUtil.getVersionCode(activity);
			DeviceInfo deviceInfo = DeviceInfoUtil.getDeviceInfo(activity,false);
			BaiduMapUtil.startLocation(activity);
			String adress = BaiduMapUtil.getLocation();
			String downloadChannel = ChannelUtil.getChannel(activity);
			userActionInfo.setAppPackName(appPackName);
			userActionInfo.setAppVersion(versionCode+"");
			userActionInfo.setDeviceInfo(deviceInfo);
			userActionInfo.setAddress(adress);
			userActionInfo.setDownloadChannel(downloadChannel);
			//2.保存对象
			TVHelperServiceFactory.sp.edit().putString(USERACTIONINFO_KEY, ParseJackson.parseObjectToLightString(userActionInfo)).commit() ; 
		}
		return userActionInfo ; 
	} 
	
}
