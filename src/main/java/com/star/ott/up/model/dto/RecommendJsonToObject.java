/*
 * Response envelope for related recommendations. Its payload is typed as the base
 * QueryAndRecommendData, so the detail lists that QueryResultData adds cannot be reached through
 * it.
 */
package com.star.ott.up.model.dto;

/**
 * recommendContents(相关推荐)的响应。
 */
public class RecommendJsonToObject {
	/**
	 * 返回码，"0000"或"0"表示成功
	 */
	private String code;

	private QueryAndRecommendData queryResultData;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public QueryAndRecommendData getQueryResultData() {
		return queryResultData;
	}

	public void setQueryResultData(QueryAndRecommendData queryResultData) {
		this.queryResultData = queryResultData;
	}
}
