/*
 * Response wrapper pairing the return code with an APPDetailSubData. Both are plain, unvalidated
 * values, so either may be null.
 */
package com.star.ott.up.model.dto;

/**
 * queryData(应用详情、应用更新)的响应。
 */
public class APPDetailJsonToObject {
	/**
	 * 返回码，"0000"或"0"表示成功
	 */
	private String code;

	private APPDetailSubData subData;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public APPDetailSubData getSubData() {
		return subData;
	}

	public void setSubData(APPDetailSubData subData) {
		this.subData = subData;
	}
}
