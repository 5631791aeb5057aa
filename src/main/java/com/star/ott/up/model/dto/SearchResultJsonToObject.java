/*
 * Search replies reuse the QueryAndRecommendData payload that RecommendJsonToObject uses, stored
 * under queryResultData next to the return code.
 */
package com.star.ott.up.model.dto;

/**
 * 按标签或首字母搜索的响应。
 */
public class SearchResultJsonToObject {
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
