/*
 * Pairs the return code with an AppSubData payload; both are stored as received, and either may be
 * null.
 */
package com.star.ott.up.model.dto;

/**
 * querySubData(栏目下应用内容)的响应。
 */
public class AppJsonToObject {
	/**
	 * 返回码，"0000"或"0"表示成功
	 */
	private String code;

	private AppSubData subData;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public AppSubData getSubData() {
		return subData;
	}

	public void setSubData(AppSubData subData) {
		this.subData = subData;
	}
}
