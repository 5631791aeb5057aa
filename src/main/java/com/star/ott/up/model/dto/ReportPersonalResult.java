package com.star.ott.up.model.dto;

import java.util.List;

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
	/**
	 * 每条上报数据的结果
	 */
	private List<ReportPersonalDetailResult> reportPersonalDetailResults;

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

	public List<ReportPersonalDetailResult> getReportPersonalDetailResults() {
		return reportPersonalDetailResults;
	}

	public void setReportPersonalDetailResults(List<ReportPersonalDetailResult> reportPersonalDetailResults) {
		this.reportPersonalDetailResults = reportPersonalDetailResults;
	}
}
