package com.star.app.tvhelper.constants;

/**
 * The content classes of the personal data reports, the same numbers as ott.enums.PersonalDataType.
 */
public interface ContentClass {
	/**
	 * 直播频道
	 */
	Integer LIVECHANNEL = 0;
}
