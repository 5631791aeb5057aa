package com.star.app.tvhelper.interfaces;

/**
 * 返回码
 *
 */
public interface ErrorCodeType {

	/** 返回码（早版本） 请求成功 **/
	public final static String SUCCESS_OLD = "0";

	/** 返回码 请求成功 **/
	public final static String SUCCESS_NEW = "0000";

	/** 返回码 服务器无内容 **/
	public final static String SERVER_NO_CONTENTS = "0201";

	/** 返回码 密码错误 **/
	public final static String INVALID_PWD = "0102";

	/** 返回码 鉴权码错误 **/
	public final static String INVALID_AUTH_CODE = "0103";

	/** 返回码 token错误 **/
	public final static String INVALID_TOKEN = "0104";
	
	/** 返回码 收藏错误 **/
	public final static String COLLECTION_ERROR = "0402";
	
	/** 返回码 预约节目错误 **/
	public final static String LIVESUBSCRIPTION_ERROR = "0403";
}
