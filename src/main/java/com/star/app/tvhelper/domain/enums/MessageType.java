/*
 * Integer codes for push messages: 0 for live reservation, 1 for on-demand follow.
 */
package com.star.app.tvhelper.domain.enums;

public interface MessageType {
	/**
	 * 直播预约
	 */
	Integer PUSHLIVESUBSCRIPTION = 0;
	
	/**
	 * 点播追看
	 */
	Integer PUSHVODFOLLOW = PUSHLIVESUBSCRIPTION + 1;
}
