/*
 * Return code plus an error text. ReportPersonalResultUtil uses the code to choose between silence
 * and a toast, and shows a non-empty errorMessage unless the token is invalid.
 */
package com.star.ott.up.model.dto;

/**
 * reportPersonalInfos(个人数据上报)的响应，调用方自行判断返回码。
 */
public class ReportPersonalResult {
	/**
	 * 返回码，"0000"或"0"表示成功，"0403"表示预约节目已过期
	 */
	private String code;
	/**
	 * 上报失败后的错误原因
	 */
	private String errorMessage;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
