package com.star.app.tvhelper.constants;

/**
 * 个人数据上报的内容分类, the same numbers as ott.enums.PersonalDataType.
 */
public interface ContentClass {
	/**
	 * 直播频道
	 */
	Integer LIVECHANNEL = 0;
}
