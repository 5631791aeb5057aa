/*
 * Reports app-usage events through the report service from TVHelperServiceFactory, one event per
 * start command. The int extra reportUseApp selects the event and is handed, with routeUrl and
 * routeType, to a pooled task. That task first makes sure session info has been fetched and
 * cached, then builds a ReportUseAppInfoRequest, sends it when the event is due, records success
 * in TVHelperServiceFactory.sp and stops the service. Flags 1 to 4 are one-time events guarded by
 * stored keys; 5 to 8 are sent each time.
 */
package com.star.app.tvhelper.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.star.app.core.exception.StarAppException;
import com.star.app.core.util.LogUtil;
import com.star.app.core.util.ParseJackson;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.domain.UserInfo;
import com.star.app.tvhelper.domain.dto.ReportUseAppInfoRequest;
import com.star.app.tvhelper.domain.dto.RequestResult;
import com.star.app.tvhelper.domain.dto.SessionInfoRequest;
import com.star.app.tvhelper.domain.dto.SessionInfoResult;
import com.star.app.tvhelper.domain.enums.UserOperationType;
import com.star.app.tvhelper.statistic.UserActionInfoUtil;
import com.star.app.tvhelper.util.DeviceInfoUtil;
import com.star.app.tvhelper.util.PhoneUtil;
import com.star.ott.up.model.dto.UserActionInfo;
import com.star.ott.up.model.enums.TerminalType;
import com.star.ott.up.model.enums.UserType;

public class ReportUseAppService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			// Missing extras default to flag 0 and routeType 0; flag 0 or any value outside 1 to 8
			// still fetches session info but sends no report.
			final int flag = intent.getIntExtra("reportUseApp", 0);
			final String routeUrl = intent.getStringExtra("routeUrl");
			final int routeType = intent.getIntExtra("routeType", 0);
			Log.v("lqj", "上报使用APP统计信息flag----" + flag);
			TVHelperServiceFactory.threadPoolUtil.poolExecute(new Runnable() {

				@Override
				public void run() {
					try {
						// 获取sessionInfoRequest
						boolean isReportSessionInfoSucc = TVHelperServiceFactory.sp.getBoolean("isReportSessionInfoSucc", false);
						String cacheSessionInfo = TVHelperServiceFactory.sp.getString("report_sessioninfo_content_key", "");
						// Session info is requested again whenever the success flag is false or
						// the cached JSON is empty, so clearing either key forces a new request.
						// The success flag is set only when getSessionInfo returned a result,
						// which happens only after it cached a non-empty SessionID.
						if (!isReportSessionInfoSucc || TextUtils.isEmpty(cacheSessionInfo)) {
							SessionInfoResult result = getSessionInfo();
							if (result != null && (result.getCode().equals("0000") || result.getCode().equals("0"))) {
								// 请求成功保存状态
								TVHelperServiceFactory.sp.edit().putBoolean("isReportSessionInfoSucc", true).commit();
							}
						}
						
						// 获取 ReportUseAppInfoRequest
						ReportUseAppInfoRequest requestParams = getReportUseAppInfoRequest(routeUrl, routeType, flag);
						// 判断用户是否第一次启动，安装
						boolean isInstallApp = TVHelperServiceFactory.sp.getBoolean("has_install_app_key", false);
						boolean isStartApp = TVHelperServiceFactory.sp.getBoolean("has_start_app_key", false);
						boolean isExitApp = TVHelperServiceFactory.sp.getBoolean("has_exit_app_key", false);
						boolean isUpdateApp = TVHelperServiceFactory.sp.getBoolean("has_update_app_key", false);
						// Events 1 to 4 go out only while their has_*_app_key flag is false, so
						// each is retried until one send succeeds; 5 to 8 are sent on every start.
						// Example: flag 2 with has_start_app_key false sends a START report, a
						// "0000" reply sets the key, and the next flag 2 start skips the request.
						if ((flag == 1 && !isInstallApp) || (flag == 2 && !isStartApp) || (flag == 3 && !isExitApp) || (flag == 4 && !isUpdateApp) || (flag == 5) || (flag == 6) || (flag == 7) || (flag == 8)) {
							RequestResult result = TVHelperServiceFactory.tvHelperServiceFactory.getReportUseAppInfoService().getReportUseAppInfo(requestParams);
							// 请求成功保存状态
							requsetSucc2SaveState(result, flag);
						}
						// stopSelf() without a start id stops the service even if later starts are
						// still queued. If anything above throws, the catch below stops it.
						stopSelf();
					} catch (Exception e) {
						e.printStackTrace();
						stopSelf();
					}
				}
				
			});
		}
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * Writes the per-event preference only for a non-null result whose code is "0000" or "0"; a
	 * null code throws here and the caller's catch stops the service.
	 */
	private void requsetSucc2SaveState(RequestResult result, int flag) {
		if (result != null && (result.getCode().equals("0000") || result.getCode().equals("0"))) {
			if (flag == 1) {
				// 安装
				TVHelperServiceFactory.sp.edit().putBoolean("has_install_app_key", true).commit();			
			} else if (flag == 2) {
				// 启动
				TVHelperServiceFactory.sp.edit().putBoolean("has_start_app_key", true).commit();			
			} else if (flag == 3) {
				// 退出
				TVHelperServiceFactory.sp.edit().putBoolean("has_exit_app_key", true).commit();			
			} else if (flag == 4) {
				// 更新
				TVHelperServiceFactory.sp.edit().putBoolean("has_update_app_key", true).commit();			
			} else if (flag == 5) {
				// 回看暂停-直播
				TVHelperServiceFactory.sp.edit().putBoolean("has_pause_catchup_watching_key", true).commit();						
			} else if (flag == 6) {
				// 继续回看-直播
				TVHelperServiceFactory.sp.edit().putBoolean("has_continue_catchup_watch_key", true).commit();
			} else if (flag == 7) {
				// 点播暂停
				TVHelperServiceFactory.sp.edit().putBoolean("has_pause_vod_watching_key", true).commit();						
			} else if (flag == 8) {
				// 点播继续-播放
				TVHelperServiceFactory.sp.edit().putBoolean("has_continue_vod_watch_key", true).commit();
			}
		}
	}
	
	/**
	 * Builds the request from UserActionInfoUtil's base info plus device info and the route. A
	 * logged-in user is sent as TOKEN with their user number, which also becomes the action token;
	 * otherwise the request uses ONLYNUMBER with the device IMEI. The flag picks the
	 * UserOperationType, and values outside 1 to 8 keep the operation type as getUserActionInfo
	 * returned it.
	 */
	private ReportUseAppInfoRequest getReportUseAppInfoRequest(String routeUrl, int routeType, int flag) {
		ReportUseAppInfoRequest requestParams = new ReportUseAppInfoRequest();
		requestParams.setTerminalType(TerminalType.MOBILEAPP.getDbNumber());
		UserActionInfo userActionInfo = UserActionInfoUtil
				.getUserActionInfo(null, false);
		userActionInfo.setDeviceInfo(DeviceInfoUtil.getDeviceInfo(null, false));
		userActionInfo.setRouteUrl(routeUrl);
		userActionInfo.setRouteType(routeType);
		UserInfo userInfo = checkLogin();
		if (userInfo != null) {
			requestParams.setUserType(UserType.TOKEN.getDbNumber() + "");
			requestParams.setUserNumber(userInfo.getUserNumber());
			userActionInfo.setToken(userInfo.getUserNumber());
		} else {
			requestParams.setUserType("" + UserType.ONLYNUMBER.getDbNumber()); // 只传用户号码
			requestParams.setUserNumber(PhoneUtil
					.getIMEI(TVHelperServiceFactory.mContext));
		}
		
		// 安装
		if (flag == 1) {
			userActionInfo.setOperationType(UserOperationType.INSTALL_APP);
		} else if (flag == 2) {
			// 启动
			userActionInfo.setOperationType(UserOperationType.START);
		} else if (flag == 3) {
			// 退出
			userActionInfo.setOperationType(UserOperationType.QUIT);
		} else if (flag == 4) {
			// 更新
			userActionInfo.setOperationType(UserOperationType.UPDATE);
		} else if (flag == 5) {
			// 回看暂停-直播
			userActionInfo.setOperationType(UserOperationType.PAUSE_CATCHUP_WATCHING);					
		} else if (flag == 6) {
			// 继续回看-直播
			userActionInfo.setOperationType(UserOperationType.CONTINUE_CATCHUP_WATCH);	
		} else if (flag == 7) {
			// 点播暂停
			userActionInfo.setOperationType(UserOperationType.PAUSE_VOD_WATCHING);					
		} else if (flag == 8) {
			// 点播继续-播放
			userActionInfo.setOperationType(UserOperationType.CONTINUE_VOD_WATCH);	
		}
				
		requestParams.setUserActionInfo(userActionInfo);
		return requestParams;
	}
	
	// 获取sessionInfo
	private SessionInfoResult getSessionInfo() {
		// Identifies the user the same way as getReportUseAppInfoRequest and calls the session
		// service. It caches the whole result as JSON only when it carries a non-empty SessionID.
		// A missing ID or a StarAppException returns null, while other exceptions reach the
		// caller's catch.
		try {
			SessionInfoRequest sessionInfoRequest = new SessionInfoRequest();
			UserInfo userInfo = checkLogin();
			if (userInfo == null) {
				sessionInfoRequest.setUserNumber(PhoneUtil
						.getIMEI(TVHelperServiceFactory.mContext));
				sessionInfoRequest.setUserType(UserType.ONLYNUMBER
						.getDbNumber() + "");
			} else {
				sessionInfoRequest.setUserNumber(userInfo.getUserNumber());
				sessionInfoRequest.setUserType(UserType.TOKEN.getDbNumber()
						+ "");
			}
			sessionInfoRequest.setTerminalType(TerminalType.MOBILEAPP
					.getDbNumber());
			SessionInfoResult sessionInfoResult = TVHelperServiceFactory.tvHelperServiceFactory
					.getSessionInfoService().getSessionInfo(
							sessionInfoRequest);
			// 缓存请求内容
			if (sessionInfoResult != null
					&& !TextUtils.isEmpty(sessionInfoResult.getSessionID())) {
				TVHelperServiceFactory.sp.edit().putString(
						"report_sessioninfo_content_key",
						ParseJackson
								.parseObjectToLightString(sessionInfoResult))
						.commit();
				return sessionInfoResult;
			}
		} catch (StarAppException e) {
			if (e.getMessage().equals("3")) {
				// 没网的情况
			}
		}
		return null;
	}
	
	/**
	 * Same USER_INFO lookup as in the push service, but read through TVHelperServiceFactory.sp
	 * instead of opening TAG_TVHELPER_CACHE itself; an empty string or a parse failure yields
	 * null.
	 */
	private UserInfo checkLogin() {
		UserInfo userInfo = null;
		try {
			String userInfoStr = TVHelperServiceFactory.sp.getString("USER_INFO", "");
			if (!userInfoStr.equals("")) {
				userInfo = ParseJackson.parseStringToObject(userInfoStr, UserInfo.class);
			}
		} catch (Exception e) {
			LogUtil.e(this.getClass().getName(), "error: ", e);
			userInfo = null;
		}
		return userInfo;
	}

}
