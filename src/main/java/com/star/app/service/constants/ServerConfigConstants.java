/*
 * Holds the server base addresses, endpoint paths, success codes and request parameter names that
 * the service classes join into request URLs. The paths have no leading slash and are appended
 * directly to a base URL that ends in a slash. VERSION_UPDATE_URL is computed once, when the class
 * initializes, so later reassigning SERVER_UP_URL does not change it.
 */
package com.star.app.service.constants;

/**
 * 服务器地址的异常码等
 * 
 */
public class ServerConfigConstants {

	/**
	 * Query-string fragments: the first begins with "?" and the second with "&", so after a path
	 * they must be appended in this order.
	 */
	public static final String ENTITLEMENTCODE = "?entitlementCode=";
	public static final String SESSIONID = "&onDemandSessionId=";

	// 服务器成功请求返回码
	public static final String SERVER_SUC_CODE1 = "0000";
	/**
	 * A reply is accepted when its code equals either string exactly; for example "00" or " 0"
	 * fails both checks.
	 */
	public static final String SERVER_SUC_CODE2 = "0";

	// 服务器地址
	public static final String SERVER_AUTH_URL = "http://server.example:8085/";
	public static final String SERVER_AAA_URL = "http://server.example:8085/";
	public static final String SERVER_SUBSCRIBER_URL = "http://server.example:8085/";
	/**
	 * Unlike the other base URLs this one is not final and can be reassigned at runtime; methods
	 * that concatenate it at call time pick up the new value.
	 */
	public static String SERVER_UP_URL = "http://server.example:8086/";

	// 服务器方法
	public static final String REPORT_PERSONAL_URL = "starott_aaa_client/subscriber/reportPersonalInfos";
	public static final String AUTHORIZATION_URL = "starott_aaa_client/aaa/Authorization";
	public static final String AUTHORIZATION_POST_URL = "starott_aaa_client/aaa/Authorization/2";
	public static final String SESSIONINFO_URL = "starott_up_client/up/getSession";
	public static final String LOGIN_URL = "starott_up_client/loginValidate";
	public static final String QUERY_SUBDATA_URL = "starott_up_client/up/querySubData";
	public static final String QUERY_DATA_URL = "starott_up_client/up/queryData";
	public static final String RECOMMEND_URL = "starott_up_client/up/recommendContents";
	public static final String ALLQUERY_PERSONAL_URL = "starott_up_client/up/queryAllPersonalData";

	public static final String SEARCH_BYTAG_URL = "starott_up_client/up/searchContentsByTags";
	public static final String SEARCH_BYLETTER_URL = "starott_up_client/up/searchContentsByLetter";
	public static final String METADATA_VERSION_URL = "starott_up_client/checkMetadataVersion";

	/**
	 * This path omits the starott_up_client prefix that the other UP paths carry.
	 */
	public static final String REPORTUSEAPPINFO = "up/reportUseAppInfo";

	// 检查版本更新
	public static String VERSION_UPDATE_URL = SERVER_UP_URL
			+ "starott_up_client/checkAppVersion";
	// 拼接在versionUpdateURL后的参数
	public static String VERSION_UPDATE_URL_PACKNAME = "?packname=com.star.starbox.display";
	// 手机版本更新的包名
	public static String PHONE_VERSION_UPDATE_URL_PACKNAME = "?packname=com.star.app.tvhelper.ui.shanxi";

	// 从服务器端获取时间的地址
	public static String TIME_SERVER_IP = "time.example";
	
	// 请求参数名
	public static final String USERNUMBER = "userNumber";
	public static final String USERTYPE = "userType";
	public static final String USERTOKEN = "userToken";

	public static final String TAG_UP_DB_VERSION = "TAG_UP_DB_VERSION";

	/**
	 * The four root category IDs, kept as plain strings in this order.
	 */
	public static final String[] APP_ROOT_CATEGORY_IDS = new String[] { "LIVE",
			"BACK", "ONDEMAND", "APP" };

}
