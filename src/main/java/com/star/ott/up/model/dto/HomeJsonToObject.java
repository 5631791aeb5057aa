/*
 * Wraps a home-page or advertisement reply: the return code and a HomeSubData payload, neither
 * checked here.
 */
package com.star.ott.up.model.dto;

/**
 * querySubData(首页、广告)的响应。
 */
public class HomeJsonToObject {
	/**
	 * 返回码，"0000"或"0"表示成功
	 */
	private String code;

	private HomeSubData subData;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public HomeSubData getSubData() {
		return subData;
	}

	public void setSubData(HomeSubData subData) {
		this.subData = subData;
	}
}
