/*
 * Receives the reply listing a category's VOD contents: the code field reports the outcome and
 * subData holds the listed contents.
 */
package com.star.ott.up.model.dto;

/**
 * querySubData(栏目下点播内容)的响应。
 */
public class VodJsonToObject {
	/**
	 * 返回码，"0000"或"0"表示成功
	 */
	private String code;

	private VodSubData subData;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public VodSubData getSubData() {
		return subData;
	}

	public void setSubData(VodSubData subData) {
		this.subData = subData;
	}
}
