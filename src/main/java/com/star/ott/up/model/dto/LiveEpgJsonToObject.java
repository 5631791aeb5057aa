/*
 * Pairs the return code with a LiveEpgSubData for a channel programme guide; both fields are
 * stored as received.
 */
package com.star.ott.up.model.dto;

/**
 * querySubData(频道节目单)的响应。
 */
public class LiveEpgJsonToObject {
	/**
	 * 返回码，"0000"或"0"表示成功
	 */
	private String code;

	private LiveEpgSubData subData;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public LiveEpgSubData getSubData() {
		return subData;
	}

	public void setSubData(LiveEpgSubData subData) {
		this.subData = subData;
	}
}
