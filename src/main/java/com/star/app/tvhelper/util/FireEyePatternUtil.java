/*
 * Checks that a string is a whole mainland mobile number; null gives false.
 */
package com.star.app.tvhelper.util;

import java.util.regex.Pattern;

/**
 * 格式校验.
 */
public class FireEyePatternUtil {

	/** Mainland mobile number: 11 digits, "1" then 3-9. */
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

	public static boolean isPhoneNum(String phone) {
		// matches needs the full string, so spaces or a "+86" prefix fail.
		return phone != null && PHONE.matcher(phone).matches();
	}
}
