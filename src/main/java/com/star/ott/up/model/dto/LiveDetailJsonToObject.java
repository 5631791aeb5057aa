/*
 * Holds a channel-detail reply. Unlike the subData envelopes, its payload sits under
 * queryResultData, a QueryResultData whose liveContents carries the channels.
 */
package com.star.ott.up.model.dto;

/**
 * queryData(频道详情)的响应。
 */
public class LiveDetailJsonToObject {
	/**
	 * 返回码，"0000"或"0"表示成功
	 */
	private String code;

	private QueryResultData queryResultData;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public QueryResultData getQueryResultData() {
		return queryResultData;
	}

	public void setQueryResultData(QueryResultData queryResultData) {
		this.queryResultData = queryResultData;
	}
}
