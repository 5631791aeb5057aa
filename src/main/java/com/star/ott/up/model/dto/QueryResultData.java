/*
 * Adds two detail lists to QueryAndRecommendData: full Content records and full channel records.
 * LiveDetailJsonToObject holds it as its payload.
 */
package com.star.ott.up.model.dto;

import com.star.ott.up.model.Content;
import com.star.ott.up.model.LiveContent;

import java.util.List;

/**
 * queryData的查询结果：在QueryAndRecommendData的sumContents之外，带有内容详情或频道详情。
 */
public class QueryResultData extends QueryAndRecommendData {
	/**
	 * 点播内容详情
	 */
	private List<Content> contents;
	/**
	 * 频道详情
	 */
	private List<LiveContent> liveContents;

	/**
	 * Both lists are returned as stored, and either may be null.
	 */
	public List<Content> getContents() {
		return contents;
	}

	public void setContents(List<Content> contents) {
		this.contents = contents;
	}

	public List<LiveContent> getLiveContents() {
		return liveContents;
	}

	public void setLiveContents(List<LiveContent> liveContents) {
		this.liveContents = liveContents;
	}
}
