/*
 * Handles the account and play-authorisation calls: registration, SMS codes, login, logout,
 * password recovery, profile updates and play authorisation, each sending JSON or a GET and
 * parsing the reply. Login is the only writer of the stored session. On success it saves the token
 * under userToken and the serialised user under USER_INFO in TVHelperServiceFactory.sp.
 * checkLogin, logout, updateUserInfo and both play-authorisation methods read that state back, so
 * a login must succeed before any call that needs a user. Passwords go through
 * EncryptUtil.DESEncrypt before they are sent, and the codes 0000 and 0 count as success
 * throughout.
 */
package com.star.app.tvhelper.business.impls;

import android.content.SharedPreferences;

import com.star.app.core.exception.StarAppException;
import com.star.app.core.ui.receiver.NetworkStateReceiver;
import com.star.app.core.util.IOUtil;
import com.star.app.core.util.LogUtil;
import com.star.app.core.util.ParseJackson;
import com.star.app.service.constants.ServerConfigConstants;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.business.interfaces.ISecurityManagerService;
import com.star.app.tvhelper.domain.Content;
import com.star.app.tvhelper.domain.UserInfo;
import com.star.app.tvhelper.domain.dto.AuthorizationRequest;
import com.star.app.tvhelper.domain.dto.AuthorizationResult;
import com.star.app.tvhelper.domain.dto.LoginValidateRequest;
import com.star.app.tvhelper.domain.dto.LoginValidateResult;
import com.star.app.tvhelper.domain.dto.LogoutRequest;
import com.star.app.tvhelper.domain.dto.RegisterRequest;
import com.star.app.tvhelper.domain.dto.RegisterResult;
import com.star.app.tvhelper.domain.dto.RequestResult;
import com.star.app.tvhelper.domain.dto.UpdateUserInfoRequest;
import com.star.app.tvhelper.domain.enums.ContentServiceType;
import com.star.app.tvhelper.domain.spi.AbstractContent;
import com.star.app.tvhelper.util.EncryptUtil;
import com.star.app.tvhelper.util.PhoneUtil;
import com.star.ott.up.model.enums.ContentType;
import com.star.ott.up.model.enums.TerminalType;
import com.star.ott.up.model.enums.UserType;

import java.io.InputStream;

public class SecurityManagerService implements ISecurityManagerService {
	/**
	 * These are relative paths. The register and SMS-code paths are joined to a fixed AAA host,
	 * while the login and logout paths are joined to ServerConfigConstants.SERVER_UP_URL.
	 */
	private final String REGISTER_URL= "starott_aaa_client/aaa/registerUser";
	private final String GET_PHONE_CODE_URL = "starott_aaa_client/aaa/getPhoneCode";
	private final String LOGIN_URL = "starott_up_client/loginValidate";
	private final String LOGOUT_URL = "starott_up_client/logout";
	private final String AUTHORIZATION_URL = "starott_up_client/Authorization";

	/**
	 * Changes the caller's request in place: the client IP is filled in and the password is
	 * replaced by its encrypted form. Resubmitting the same object would therefore encrypt the
	 * password a second time. Any failure returns null.
	 */
	@Override
	public RegisterResult registerWithPhoneNumber(RegisterRequest registerRequest) {
		NetworkStateReceiver.checkNetwork(TVHelperServiceFactory.mContext);
		RegisterResult result = null;
		try {
			registerRequest.setClient_ip(PhoneUtil.getIp(TVHelperServiceFactory.mContext));// IP
			String pwd = EncryptUtil.DESEncrypt(registerRequest.getPassword());
			registerRequest.setPassword(pwd);
			// 请求注册接口
			String registerResultStr = IOUtil.httpPostToJSON("http://up.app.example:8085/"+REGISTER_URL, registerRequest);
			result = ParseJackson.parseStringToObject(registerResultStr, RegisterResult.class);
		} catch (Exception e) {
			LogUtil.e(getClass().getName(),"error: ",e);
		}
		return result;
	}
	
	/**
	 * The phone number is appended to the query string as given. The reply stream is read to a
	 * string and parsed, and any failure gives null.
	 */
	@Override
	public RequestResult requestSMSCode(String phone) {
		NetworkStateReceiver.checkNetwork(TVHelperServiceFactory.mContext);
		RequestResult result;
		try {
			// 请求获取手机验证码接口
			InputStream in = IOUtil.httpGet("http://up.app.example:8085/"+GET_PHONE_CODE_URL+"?phone="+phone);
			String resultJson = IOUtil.streamToString(in);
			result = ParseJackson.parseStringToObject(resultJson, RequestResult.class);
		} catch (Exception e) {
			LogUtil.e(getClass().getName(),"error: ",e);
			result = null;
		}
		return result;
	}

	/**
	 * Only login type 0 has its password encrypted; other types send the password field unchanged.
	 * The terminal type is always set to MOBILEAPP, whatever the caller supplied.
	 */
	@Override
	public LoginValidateResult loginValidate(LoginValidateRequest loginValidateRequest) {
		NetworkStateReceiver.checkNetwork(TVHelperServiceFactory.mContext);
		LoginValidateResult loginValidateResult;
		try{
			loginValidateRequest.setClient_ip(PhoneUtil.getIp(TVHelperServiceFactory.mContext));
			if(loginValidateRequest.getLoginType() == 0){
				String pwd = EncryptUtil.DESEncrypt(loginValidateRequest.getPassword());
				loginValidateRequest.setPassword(pwd);
			}
			loginValidateRequest.setType(TerminalType.MOBILEAPP.getDbNumber());
			// 请求上行接口
			String loginResultJson = IOUtil.httpPostToJSON(ServerConfigConstants.SERVER_UP_URL + LOGIN_URL, loginValidateRequest);
			// 返回登录结果
			loginValidateResult = ParseJackson.parseStringToObject(loginResultJson, LoginValidateResult.class);

			// 只有登录成功才保存，登录失败时保留已存的用户
			if(loginValidateResult.getCode().equals("0000") || loginValidateResult.getCode().equals("0")){
				// commit writes synchronously, so the token and the user are visible to checkLogin
				// as soon as this method returns. A failed login never reaches this point and
				// leaves any earlier stored user in place.
				SharedPreferences.Editor editor = TVHelperServiceFactory.sp.edit();
				editor.putString("userToken", loginValidateResult.getToken());
				String value = ParseJackson.parseObjectToLightString(loginValidateResult.getUserInfo());
				editor.putString("USER_INFO", value);
				editor.commit();
			}
		} catch (Exception e) {
			LogUtil.e(getClass().getName(),"error: ",e);
			loginValidateResult = null;
		}
		return loginValidateResult;
	}
	
	/**
	 * Throws StarAppException(5) when no user is stored, before any request is made. The caller's
	 * request is posted unchanged.
	 */
	@Override
	public RequestResult logout(LogoutRequest logoutRequest) {
		// 检查网络
		NetworkStateReceiver.checkNetwork(TVHelperServiceFactory.mContext);
		UserInfo userInfo = checkLogin();
		if(userInfo == null) throw new StarAppException(5);
		try{
			// 请求上行接口
			String logoutResultStr = IOUtil.httpPostToJSON(ServerConfigConstants.SERVER_UP_URL + LOGOUT_URL,logoutRequest);
			RequestResult requestResult = ParseJackson.parseStringToObject(logoutResultStr, RequestResult.class);
			
			String result = requestResult.getCode();
			
			if(result.equals("0000") || result.equals("0")){
				// Only a successful logout clears the stored token, the stored user and the
				// collected live ids. On any other code the local session is kept.
				SharedPreferences.Editor editor = TVHelperServiceFactory.sp.edit();
				editor.remove("userToken");
				editor.remove("USER_INFO");
				editor.commit();
				TVHelperServiceFactory.collectLiveIds.clear();
			}
			return requestResult;
		} catch (Exception e) {
			LogUtil.e(getClass().getName(),"error: ",e);
			return null;
		}
	}

	/**
	 * Works purely locally: it returns null when USER_INFO is absent (the empty default) or cannot
	 * be parsed, and it makes no network call.
	 */
	@Override
	public UserInfo checkLogin() {
		UserInfo userInfo = null;
		try {
			String value = TVHelperServiceFactory.sp.getString("USER_INFO", "");
			if(value.equals("")){
				userInfo = null;
			}else{
				userInfo = (UserInfo) ParseJackson.parseStringToObject(value, UserInfo.class);
			}
		} catch (Exception e) {
			LogUtil.e(getClass().getName(),"error: ",e);
			userInfo = null;
		}
		return userInfo;
	}

	/**
	 * Reuses LoginValidateRequest as the body, with only the client IP and the phone number set. A
	 * success code returns the parsed result; any other code, a null code or an exception gives
	 * null.
	 */
	@Override
	public RequestResult findBackPassword(String phoneNumber) {
		NetworkStateReceiver.checkNetwork(TVHelperServiceFactory.mContext);
		RequestResult requestResult;
		try{
			LoginValidateRequest loginValidateRequest = new LoginValidateRequest();
			loginValidateRequest.setClient_ip(PhoneUtil.getIp(TVHelperServiceFactory.mContext));
			loginValidateRequest.setPhone(phoneNumber);
			// 请求AAA接口
			String findPwdResultStr = IOUtil.httpPostToJSON("http://up.app.example:8085/starott_aaa_client/aaa/getBackPassword", loginValidateRequest);
			requestResult = ParseJackson.parseStringToObject(findPwdResultStr, RequestResult.class);
			String result = requestResult.getCode();
			if(result.equals("0000")){
				return requestResult;
			} else if(result.equals("0")){
				return requestResult;
			}else{
				return null;
			}
		} catch (Exception e) {
			LogUtil.e(getClass().getName(),"error: ",e);
			return null;
		}
	}

	@Override
	public RequestResult updateUserInfo(UpdateUserInfoRequest newUserInfo) {
		// 检查网络
		NetworkStateReceiver.checkNetwork(TVHelperServiceFactory.mContext);
		UserInfo userInfo = checkLogin();
		if(userInfo == null) throw new StarAppException(5);
		try {
			// Phone and code are both required. If either is missing, the method returns null
			// without contacting the server, after the login check above has already passed.
			if(newUserInfo.getPhone() == null || newUserInfo.getCode() == null){
				return null;
			}
			newUserInfo.setClient_ip(PhoneUtil.getIp(TVHelperServiceFactory.mContext));
			if(newUserInfo.getPassword() != null){
				String pwd = EncryptUtil.DESEncrypt(newUserInfo.getPassword());
				newUserInfo.setPassword(pwd);
			}
			// The user number, user type and token come from the stored login and override
			// whatever the caller set. A missing token is sent as an empty string.
			newUserInfo.setUserNumber(userInfo.getUserNumber());
			newUserInfo.setUserType(userInfo.getUserType());
			newUserInfo.setToken(TVHelperServiceFactory.sp.getString("userToken", ""));
			// 请求AAA接口
			String resultStr = IOUtil.httpPostToJSON("http://up.app.example:8085/starott_aaa_client/aaa/updateUserInfo", newUserInfo);
			RequestResult requestResult = ParseJackson.parseStringToObject(resultStr, RequestResult.class);
			
			String result = requestResult.getCode();
			if(result.equals("0000") || result.equals("0")){
				return requestResult;
			}else{
				return null;
			}
		} catch (Exception e) {
			LogUtil.e(getClass().getName(),"error: ",e);
			return null;
		}
	}
		
	/**
	 * Guests may still authorise non-VIP content, identified by IMEI through getAuthUrl. An empty
	 * reply returns url unchanged. A 0000 or 0 code appends the query, for example url becomes
	 * url?entitlementCode=E&onDemandSessionId=S. Exceptions from the request or the parse are only
	 * logged, and the plain url is then returned.
	 */
	@Override
	public String playAuthorization(AbstractContent<?> content, String url,ContentServiceType contentServiceType) {
		UserInfo userInfo = checkLogin();
		if(userInfo == null && content.getVip()){
			throw new StarAppException(5);
		}
		String resultCode = null;
		StringBuilder sb = getAuthUrl(content,contentServiceType,userInfo);
		try {
			InputStream in = IOUtil.httpGet(sb.toString());
			String result = IOUtil.streamToString(in);
			if("".equals(result)){
				return url;
			}
			
			AuthorizationResult authorizationResult = (AuthorizationResult) ParseJackson.parseStringToObject(result, AuthorizationResult.class);
			resultCode = authorizationResult.getReturnCode();
			if(resultCode.equals("0000") || resultCode.equals("0")){
				url += "?entitlementCode="+authorizationResult.getEntitlementCode()+"&onDemandSessionId="+authorizationResult.getSessionId();
			}
		} catch (Exception e) {
			LogUtil.e(getClass().getName(),"Error: ",e);
		}

		// These checks come after the catch so that the thrown exceptions are not swallowed by it.
		// For example, a return code of 0301 throws StarAppException(6) and 0104 throws
		// StarAppException(8); in both cases no url is returned.
		if(resultCode != null && (resultCode.equals("0302") || resultCode.equals("0301"))){
			throw new StarAppException(6);
		}else if(resultCode != null && resultCode.equals("0104")){
			throw new StarAppException(8);
		}

		return url;
	}
	
	/**
	 * Follows the same outcome rules as playAuthorization, except that the caller builds the
	 * request body. The body is posted to the authorisation path with a /2 suffix, and content is
	 * used only for the VIP login check. Errors are printed rather than logged.
	 */
	@Override
	public String playAuthorizationByPost(AbstractContent<?> content,AuthorizationRequest authorizationRequest, String url) {
		// 检查网络
		NetworkStateReceiver.checkNetwork(TVHelperServiceFactory.mContext);
		UserInfo userInfo = checkLogin();
		if(userInfo == null && content.getVip()){
			throw new StarAppException(5);
		}
		String resultCode = null;
		String authorizeUrl = "http://up.app.example:8085/starott_aaa_client/aaa/Authorization";
		try {
			String resultString = IOUtil.httpPostToJSON(authorizeUrl+"/2", authorizationRequest);
			if("".equals(resultString)){
				return url;
			}
			AuthorizationResult authorizationResult = (AuthorizationResult)ParseJackson.parseStringToObject(resultString, AuthorizationResult.class);
			resultCode = authorizationResult.getReturnCode();
			if(resultCode.equals("0000") || resultCode.equals("0")){
				url += "?entitlementCode="+authorizationResult.getEntitlementCode()+"&onDemandSessionId="+authorizationResult.getSessionId();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(resultCode != null && (resultCode.equals("0302") || resultCode.equals("0301"))){
			throw new StarAppException(6);
		}else if(resultCode != null && resultCode.equals("0104")){
			throw new StarAppException(8);
		}

		return url;
	}

	/**
	 * Builds the GET query. A logged-in user is sent by user number with the TOKEN user type, and
	 * a guest by IMEI with ONLYNUMBER. playType uses the enum's string form. contentType is
	 * CONTENT for Content instances and LIVECONTENT for every other AbstractContent.
	 */
	private StringBuilder getAuthUrl(AbstractContent<?> content,ContentServiceType contentServiceType, UserInfo userInfo){
		String authorizationUrl = "http://up.app.example:8085/starott_aaa_client/aaa/Authorization";
		StringBuilder sb = new StringBuilder(authorizationUrl);
		if (userInfo != null) {
			String userToken = userInfo.getUserNumber();
			sb.append("?userNumber=" + userToken)
					.append("&userType=" + UserType.TOKEN.getName());
		} else {// 未登录时用IMEI号作鉴权
			sb.append("?userNumber=" + PhoneUtil.getIMEI(TVHelperServiceFactory.mContext))
					.append("&userType=" + UserType.ONLYNUMBER.getName());
		}
		sb.append("&terminalType=" + TerminalType.MOBILEAPP.getDbNumber());
		sb.append("&contentId=" + content.getPreId())
				.append("&playType=" + contentServiceType);
		if(content instanceof Content){
			sb.append("&contentType=" + ContentType.CONTENT);
		}else {
			sb.append("&contentType=" + ContentType.LIVECONTENT);
		}
		return sb;
	}
}
