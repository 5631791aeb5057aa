package com.star.app.tvhelper.domain.enums;

/**
 * 
 *         0-UNDEFINE 1-INSTALL_APP 2-REGISTER 3-LOGIN 4-QUICKLOGIN 5-START
 *         6-QUIT_CUR_ACCOUNT 7-QUIT 8-UPDATE 9-UNINSTALL_APP
 *         10-VODWATCHING 11-CANCEL_VODWATCHING 12-LIVEWATCHING
 *         13-CANCEL_LIVEWATCHING 14-CATCHUP_WATCHING 15-CANCEL_CATCHUP_WATCHING
 *         16-PAUSE_CATCHUP_WATCHING 17-CONTINUE_CATCHUP_WATCH
 *         18-PAUSE_VOD_WATCHING 19-CONTINUE_VOD_WATCH
 *         20-LIVE_COLLECTION 21-CANCEL_LIVE_COLLECTION
 *         22-VOD_COLLECTION 23-CANCEL_VOD_COLLECTION
 *         24-FOLLOW 25-CANCEL_FOLLOW 26-SCAN
 *         27-CANCEL_SCAN 28-SUBSCRIPTION
 *         29-CANCEL_SUBSCRIPTION
 * 
 */
public interface UserOperationType {
	/**
	 * 未定义操作
	 */
	Integer UNDEFINE = 0;
	/**
	 * 安装应用
	 */
	Integer INSTALL_APP = UNDEFINE + 1;
	/**
	 * 注册操作
	 */
	Integer REGISTER = INSTALL_APP + 1;
	/**
	 * 登录操作
	 */
	Integer LOGIN = REGISTER + 1;
	
	/**
	 * 快速登录
	 */
	Integer QUICKLOGIN = LOGIN + 1;

	/**
	 * 开机操作
	 */
	Integer START = QUICKLOGIN + 1;
	
	/**
	 *当前账号登出
	 */
	Integer QUIT_CUR_ACCOUNT = START + 1;

	/**
	 * 关机操作
	 */
	Integer QUIT = QUIT_CUR_ACCOUNT + 1;

	/**
	 * 更新操作
	 */
	Integer UPDATE = QUIT + 1;

	/**
	 * 卸载应用
	 */
	Integer UNINSTALL_APP = UPDATE + 1;

	/**
	 * 观看点播
	 */
	Integer VODWATCHING = UNINSTALL_APP + 1;

	/**
	 * 取消观看点播
	 */
	Integer CANCEL_VODWATCHING = VODWATCHING + 1;

	/**
	 * 观看直播
	 */
	Integer LIVEWATCHING = CANCEL_VODWATCHING + 1;

	/**
	 * 取消观看直播
	 */
	Integer CANCEL_LIVEWATCHING = LIVEWATCHING + 1;

	/**
	 * 观看回看
	 */

	Integer CATCHUP_WATCHING = CANCEL_LIVEWATCHING + 1;

	/**
	 * 取消观看回看
	 */
	Integer CANCEL_CATCHUP_WATCHING = CATCHUP_WATCHING + 1;

	/**
	 * 暂停观看回看
	 */
	Integer PAUSE_CATCHUP_WATCHING = CANCEL_CATCHUP_WATCHING + 1;

	/**
	 * 继续观看回看
	 */
	Integer CONTINUE_CATCHUP_WATCH = PAUSE_CATCHUP_WATCHING + 1;

	/**
	 * 暂停观看点播
	 */
	Integer PAUSE_VOD_WATCHING = CONTINUE_CATCHUP_WATCH + 1;

	/**
	 * 继续观看点播
	 */
	Integer CONTINUE_VOD_WATCH = PAUSE_VOD_WATCHING + 1;

	/**
	 * 直播收藏
	 */
	Integer LIVE_COLLECTION = CONTINUE_VOD_WATCH + 1;

	/**
	 * 直播取消收藏
	 */
	Integer CANCEL_LIVE_COLLECTION = LIVE_COLLECTION + 1;

	/**
	 * 点播收藏
	 */
	Integer VOD_COLLECTION = CANCEL_LIVE_COLLECTION + 1;

	/**
	 * 点播取消收藏
	 */
	Integer CANCEL_VOD_COLLECTION = VOD_COLLECTION + 1;
	
	/**
	 * 追星
	 */
	Integer FOLLOW = CANCEL_VOD_COLLECTION + 1;
	
	/**
	 *取消追星
	 */
	Integer CANCEL_FOLLOW = FOLLOW + 1;
	
	/**
	 * 电视扫描
	 */
	Integer SCAN = CANCEL_FOLLOW + 1;
	
	/**
	 * 取消电视扫描
	 */
	Integer CANCEL_SCAN = SCAN + 1;
	
	/**
	 * TV订阅
	 */
	Integer SUBSCRIPTION = CANCEL_SCAN + 1;
	
	/**
	 * 取消TV订阅
	 */
	Integer CANCEL_SUBSCRIPTION = SUBSCRIPTION + 1;
	
	

}
