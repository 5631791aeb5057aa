/*
 * Builds the AuthorizationRequest used to ask whether a live, on-demand or catch-up play may
 * start, with one builder method for each kind. Every builder follows the same path. It checks the
 * network through NetworkStateReceiver and asks the security manager service for the logged-in
 * user. It fills the user identity, then the content ids, terminal, content and play types. Last
 * it attaches a UserActionInfo from UserActionInfoUtil, stamped with an operation type, the
 * session id and the route. A single eagerly created instance is handed out by getInstance, and
 * the builders keep nothing between calls.
 */
package com.star.app.tvhelper.statistic;

import android.app.Activity;

import com.star.app.core.ui.receiver.NetworkStateReceiver;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.domain.Content;
import com.star.app.tvhelper.domain.EpgContent;
import com.star.app.tvhelper.domain.UserInfo;
import com.star.app.tvhelper.domain.dto.AuthorizationRequest;
import com.star.app.tvhelper.domain.dto.SessionInfoResult;
import com.star.app.tvhelper.domain.enums.ContentServiceType;
import com.star.app.tvhelper.domain.enums.UserOperationType;
import com.star.app.tvhelper.domain.spi.AbstractContent;
import com.star.app.tvhelper.util.PhoneUtil;
import com.star.app.tvhelper.util.SessionInfoUtil;
import com.star.ott.up.model.dto.UserActionInfo;
import com.star.ott.up.model.enums.ContentType;
import com.star.ott.up.model.enums.TerminalType;
import com.star.ott.up.model.enums.UserType;

public class PlayAuthorizationRequestUtil {
	/**
	 * Created when the class loads; the class has no other fields, so every caller shares one
	 * builder with no state.
	 */
	private static  PlayAuthorizationRequestUtil  instance = new PlayAuthorizationRequestUtil() ; 
	public static PlayAuthorizationRequestUtil getInstance(){
		return instance;
	}
	/**
	 * 获取直播的授权请求参数信息
	 * @param activity
	 * @param rootContent
	 * @param contentServiceType
	 * @param routeUrl
	 * @param routeType
	 * @return
	 */
	public AuthorizationRequest getAuthorRequestParamsForLive(Activity activity,AbstractContent<?> rootContent,ContentServiceType contentServiceType,String routeUrl,Integer routeType ) {
		// The return value is not read, so nothing later in the method depends on the outcome of
		// this check.
		NetworkStateReceiver.checkNetwork(TVHelperServiceFactory.mContext) ; 
		// Read once per request; a null result is treated as a user who is not logged in.
		UserInfo userInfo = TVHelperServiceFactory.tvHelperServiceFactory
				.getSecurityManagerService().checkLogin();
	
		
		AuthorizationRequest authorizationRequest = new AuthorizationRequest() ; 
		// Anonymous requests use the device IMEI from PhoneUtil as the user number with the
		// ONLYNUMBER type name; logged-in requests copy number and type from UserInfo.
		if (userInfo == null ) {
			//用户没有登陆
			String imei = PhoneUtil.getIMEI(activity);
			authorizationRequest.setUserNumber(imei);
			authorizationRequest.setUserType(UserType.ONLYNUMBER.getName());
		}else {
			authorizationRequest.setUserNumber(userInfo.getUserNumber());
			authorizationRequest.setUserType(userInfo.getUserType());
		}
		// Live requests carry only the root content's preId; no child, last-child or resource ids
		// are set.
		authorizationRequest.setContentId(rootContent.getPreId());
		// Concatenating with an empty string turns the int database number into its decimal text.
		authorizationRequest.setTerminalType(TerminalType.MOBILEAPP.getDbNumber()+"");
		authorizationRequest.setContentType(ContentType.LIVECONTENT);
		// String concatenation gives the enum's toString text, or the text "null" when
		// contentServiceType is null.
		authorizationRequest.setPlayType(contentServiceType+"");
		// The shared app and device details from UserActionInfoUtil are then tailored to this
		// request with an operation type, session and route.
		UserActionInfo userActionInfo = UserActionInfoUtil.getUserActionInfo(activity, false);
		//设置节目直播父类路由的用户操作类型
		userActionInfo.setOperationType(UserOperationType.LIVEWATCHING);
		//设置会话的Id
		SessionInfoResult sessionInfoResult = SessionInfoUtil.getSessionInfoResult(activity);
		// The session id is set only when SessionInfoUtil returns a result; otherwise the id keeps
		// whatever value the stored info carried.
		if ( userActionInfo !=null && sessionInfoResult!= null) {
			userActionInfo.setSessionID(sessionInfoResult.getSessionID());
		}
		
		// Route url and type are copied as given, nulls included.
		userActionInfo.setRouteUrl(routeUrl);
		userActionInfo.setRouteType(routeType);
		
		
		authorizationRequest.setUserActionInfo(userActionInfo);
		return authorizationRequest ; 
	}
	/**
	 * 查询点播的授权信息请求参数
	 * @param activity
	 * @param lastChildContent
	 * @param rootContent
	 * @param childContent
	 * @param resourceId
	 * @param contentServiceType
	 * @param routeUrl
	 * @param routeType
	 * @return
	 */
	public AuthorizationRequest getAuthorRequestParamsForVod(Activity activity,Content lastChildContent,Content rootContent,Content childContent,Long resourceId,ContentServiceType contentServiceType,String routeUrl,Integer routeType ) {
		NetworkStateReceiver.checkNetwork(TVHelperServiceFactory.mContext) ; 
		UserInfo userInfo = TVHelperServiceFactory.tvHelperServiceFactory
				.getSecurityManagerService().checkLogin();
		AuthorizationRequest authorizationRequest = new AuthorizationRequest() ;
		if (userInfo == null ) {
			//用户没有登陆
			String imei = PhoneUtil.getIMEI(activity);
			authorizationRequest.setUserNumber(imei);
			authorizationRequest.setUserType(UserType.ONLYNUMBER.getName());
		}else {
			authorizationRequest.setUserNumber(userInfo.getUserNumber());
			authorizationRequest.setUserType(userInfo.getUserType());
		}
		
				
		// 如果是组合节目的话，则向父类设置  rootContent 和孩子节目 childContent   ，如果是普通节目，则向父类节点设置 rootContent节目信息 
		if (rootContent.getContentType().equals(com.star.app.tvhelper.domain.enums.ContentType.COMPOSITE)) {
			authorizationRequest.setContentId(rootContent.getPreId());
			// Content id is the root's preId in both branches; only composites add
			// lastChildContentID, when it and its preId are non-null, and childContentId, whenever
			// childContent is non-null even if its preId is null.
			if (lastChildContent != null && lastChildContent.getPreId() != null ) {
				authorizationRequest.setLastChildContentID(lastChildContent.getPreId());
			}
			if (childContent !=null) {
				authorizationRequest.setChildContentId(childContent.getPreId());
			}
			 
		}else {
			authorizationRequest.setContentId(rootContent.getPreId());
		}
	
		authorizationRequest.setTerminalType(TerminalType.MOBILEAPP.getDbNumber()+"");
		// On-demand is sent as the ott model's CONTENT type, while the check above used the app's
		// own ContentType enum.
		authorizationRequest.setContentType(ContentType.CONTENT);
		authorizationRequest.setPlayType(contentServiceType+"");
		//1.3 设置resourceId属性
		if (resourceId != null && resourceId.longValue() != 0L) {
			// Null and 0 both leave ResourceID unset, e.g. 0L sends no resource while 42L sends
			// 42.
			authorizationRequest.setResourceID(resourceId);
		}
		
		
	
		//1.1 设置用户操作信息
		UserActionInfo userActionInfo = UserActionInfoUtil.getUserActionInfo(activity, false);
		//设置节目点播父类路由的用户操作类型
		userActionInfo.setOperationType(UserOperationType.VODWATCHING);
		//设置会话的Id
		SessionInfoResult sessionInfoResult = SessionInfoUtil.getSessionInfoResult(activity);
		if ( userActionInfo !=null && sessionInfoResult!= null) {
			userActionInfo.setSessionID(sessionInfoResult.getSessionID());
		}
		
		userActionInfo.setRouteUrl(routeUrl);
		userActionInfo.setRouteType(routeType);
		
		authorizationRequest.setUserActionInfo(userActionInfo);
		return authorizationRequest ; 
	}
	/**
	 * 回看授权信息
	 * @param activity
	 * @param lastChildContent
	 * @param rootContent
	 * @param childContent
	 * @param resourceId
	 * @param contentServiceType
	 * @param routeUrl
	 * @param routeType
	 * @return
	 */
	public AuthorizationRequest getAuthorRequestParamsForCatchup(	Activity activity,EpgContent lastChildContent,
																	AbstractContent<?> rootContent,
																	AbstractContent<?> childContent,Long resourceId,
																	ContentServiceType contentServiceType,
																	String routeUrl,
																	Integer routeType ) {
		NetworkStateReceiver.checkNetwork(TVHelperServiceFactory.mContext) ;
		
		UserInfo userInfo = TVHelperServiceFactory.tvHelperServiceFactory.getSecurityManagerService().checkLogin();
		
		AuthorizationRequest authorizationRequest = new AuthorizationRequest() ; 
		
		if (userInfo == null ) {
			//用户没有登陆
			String imei = PhoneUtil.getIMEI(activity);
			authorizationRequest.setUserNumber(imei);
			authorizationRequest.setUserType(UserType.ONLYNUMBER.getName());
		}else {
			authorizationRequest.setUserNumber(userInfo.getUserNumber());
			authorizationRequest.setUserType(userInfo.getUserType());
		}
		
		// Unlike the on-demand builder, child ids are set whatever the root content type; the last
		// child comes from an EPG entry.
		if (lastChildContent != null && lastChildContent.getPreId() != null ) {
			authorizationRequest.setLastChildContentID(lastChildContent.getPreId());
		}
		
		authorizationRequest.setContentId(rootContent.getPreId());
		if (childContent !=null) {
			authorizationRequest.setChildContentId(childContent.getPreId());
		}
		
	
		authorizationRequest.setTerminalType(TerminalType.MOBILEAPP.getDbNumber()+"");
		// Catch-up is sent with the same LIVECONTENT type as live, and is told apart by the
		// CATCHUP_WATCHING operation type set below.
		authorizationRequest.setContentType(ContentType.LIVECONTENT);
		authorizationRequest.setPlayType(contentServiceType+"");
		//1.3 设置resourceId属性
		if (resourceId != null && resourceId.longValue() != 0L) {
			authorizationRequest.setResourceID(resourceId);
		}
		
		
	
		//1.1 设置用户操作信息
		UserActionInfo userActionInfo = UserActionInfoUtil.getUserActionInfo(activity, false);
		//设置节目回看的用户操作类型
		userActionInfo.setOperationType(UserOperationType.CATCHUP_WATCHING);
		//设置会话的Id
		SessionInfoResult sessionInfoResult = SessionInfoUtil.getSessionInfoResult(activity);
		if ( userActionInfo !=null && sessionInfoResult!= null) {
			userActionInfo.setSessionID(sessionInfoResult.getSessionID());
		}
		
		userActionInfo.setRouteUrl(routeUrl);
		userActionInfo.setRouteType(routeType);
		
		authorizationRequest.setUserActionInfo(userActionInfo);
		return authorizationRequest ; 
	}
	
}
