/*
 * Envelope holding a return code and a CatAndChaSubData of categories and channels; neither field
 * is checked or given a default here.
 */
package com.star.ott.up.model.dto;

/**
 * querySubData(栏目和频道)的响应。
 */
public class CatAndChaJsonToObject {
	/**
	 * 返回码，"0000"或"0"表示成功
	 */
	private String code;

	private CatAndChaSubData subData;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public CatAndChaSubData getSubData() {
		return subData;
	}

	public void setSubData(CatAndChaSubData subData) {
		this.subData = subData;
	}
}
