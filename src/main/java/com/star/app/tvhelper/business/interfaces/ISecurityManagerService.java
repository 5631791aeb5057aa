package com.star.app.tvhelper.business.interfaces;

import com.star.app.tvhelper.domain.UserInfo;
import com.star.app.tvhelper.domain.dto.AuthorizationRequest;
import com.star.app.tvhelper.domain.dto.LoginValidateRequest;
import com.star.app.tvhelper.domain.dto.LoginValidateResult;
import com.star.app.tvhelper.domain.dto.LogoutRequest;
import com.star.app.tvhelper.domain.dto.RegisterRequest;
import com.star.app.tvhelper.domain.dto.RegisterResult;
import com.star.app.tvhelper.domain.dto.RequestResult;
import com.star.app.tvhelper.domain.dto.UpdateUserInfoRequest;
import com.star.app.tvhelper.domain.enums.ContentServiceType;
import com.star.app.tvhelper.domain.spi.AbstractContent;

/**
 * Accounts and playback authorization. When checkLogin returns null, the VOD and settings services
 * identify the device by IMEI with type ONLYNUMBER. A non-null UserInfo makes them send its user
 * number with type TOKEN.
 */
public interface ISecurityManagerService {
	/**
	 * 用户注册
	 * @param registerRequest 注册请求对象
	 * @return 注册结果
	 */
	RegisterResult registerWithPhoneNumber(RegisterRequest registerRequest);
	
	/**
	 * 找回密码接口
	 * @param phoneNumber 请求手机号码
	 * @return 找回密码结果
	 */
	RequestResult findBackPassword(String phoneNumber);
	
	/**
	 * 登陆验证接口
	 * @param loginValidateRequest 登陆验证请求对象
	 * @return 登陆验证返回结果
	 */
	LoginValidateResult loginValidate(LoginValidateRequest loginValidateRequest);
	
	/**
	 * 校验当前登陆状态
	 * @return 返回null表示没有登陆或者token不可用 ，否则返回用户信息
	 */
	UserInfo checkLogin();
	
	/**
	 * 登出接口
	 * @param logoutRequest 登陆请求对象
	 * @return 登出结果
	 */
	RequestResult logout(LogoutRequest logoutRequest);

	/**
	 * 用户信息修改接口
	 * @param updateUserInfoRequest 用户信息修改请求对象
	 * @return 用户信息修改结果
	 */
	RequestResult updateUserInfo(UpdateUserInfoRequest updateUserInfoRequest);
	
	/**
	 * 请求发送SMS一次性口令
	 * @param phoneNumber 发送账号，可以为手机号码
	 * @return 请求结果
	 */
	RequestResult requestSMSCode(String phoneNumber);
	
	/**
	 * 播放鉴权接口
	 * 
	 * 
	 * @param content 播放对应的内容
	 * @param moId 某一个配器代号
	 * @param serverType 服务类型ContentServiceType.PLAY, DOWNLOAD
	 * @return
	 */
	public String playAuthorization(AbstractContent<?> content, String moId, ContentServiceType serverType);
	
	/**
	 * 
	 * 用POST方式发送鉴权数据来进行鉴权
	 * 播放鉴权接口
	 * @param content 播放对应的内容
	 * @param request 保存防盗信息的 <tt>AuthorizationRequest</tt> 对象
	 * @param runUrl 将用POST发送的地址，来处理鉴权信息
	 * @return
	 */
	public String playAuthorizationByPost(AbstractContent<?> content, 
			AuthorizationRequest request,String runUrl);
	
}
