/*
 * Outcome of reporting one personal data item: the content id, the report time, and an error
 * message when the report failed.
 */
package com.star.ott.up.model.dto;

public class ReportPersonalDetailResult {



	/**
	 * 内容ID
	 */
	private Long contentId;


	/**
	 * 上报时间
	 */
	private Long recordTime;

	
	/*
	 * 上报失败后的错误原因
	 */
	private String errorMessage;

	public Long getContentId() {
		return contentId;
	}

	public void setContentId(Long contentId) {
		this.contentId = contentId;
	}

	public Long getRecordTime() {
		return recordTime;
	}

	public void setRecordTime(Long recordTime) {
		this.recordTime = recordTime;
	}

	/**
	 * Null unless a caller sets it; the class does not tie it to contentId or recordTime.
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	
	
	

}
