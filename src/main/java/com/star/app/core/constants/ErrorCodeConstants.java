package com.star.app.core.constants;

/**
 * Error code
 */
public class ErrorCodeConstants {


	/**
	 * 网络加载超时
	 */
	public static final int NETWORK_TIMEOUT = 0;

	/**
	 * 网络加载失败
	 */
	public static final int NETWORK_REQUEST_FAILED = 1;

	/**
	 * 服务器返回错误
	 */
	public static final int SERVER_ERROR = 2;

	/**
	 * 无网络连接
	 */
	public static final int NO_NETWORK = 3;

	/**
	 * 智能卡信息有误
	 */
	public static final int SMARTCARD_ERROR = 4;

	/**
	 * 未登录
	 */
	public static final int NOT_LOGIN = 5;

	/**
	 * 未购买
	 */
	public static final int NOT_BUY = 6;

	/**
	 * 收藏错误
	 */
	public static final int COLLECTION_ERROR = 7;

	/**
	 * token失效
	 */
	public static final int TOKEN_INVALIDATE = 8;

	/**
	 * 已经购买
	 */
	public static final int ALREADY_PURCHASE = 9;

	/**
	 * 未购买产品，不允许购买卡
	 */
	public static final int NOT_PURCHASE_PRODUCT = 10;

	/**
	 * 需要升级最新APK
	 */
	public static final int NEED_UPDATE_APK = 11;

	/**
	 * 已经购买该卡所对应的产品包的产品
	 */
	public static final int ALREADY_PURCHASE_PACKAGE = 12;

	/**
	 * 请求成功，但无数据
	 */
	public static int REQUESTSUCCNODATA = 200;


	/**
	 * 网络请求中
	 */
	public static int REQUESTINGNETWORK = 222;

}
